// Stand-in for com.drake.net (Net): the receiver of Get blocks (obfuscated name pe3), a request that
// can save its reply as a file; the short names are the ones the obfuscated call sites use.
package unnamed;

import com.drake.net.request.Method;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class pe3 extends NetRequest {
    /** The converter saves a File reply into this directory. */
    public void setDownloadDir(String dir) {
        getOkHttpRequest().tag(File.class, new File(dir));
    }

    public void SPx(String dir) {
        setDownloadDir(dir);
    }

    public void WY0ay(String path) {
        setPath(path);
    }

    public void hO8D5(Method method) {
        setMethod(method);
    }

    public void OAU(Object group) {
        setGroup(group);
    }

    public void U3ri(Object tag) {
        setTag(tag);
    }

    public Request.Builder vrQQ() {
        return getOkHttpRequest();
    }

    public Request SPC() {
        return buildRequest();
    }

    public OkHttpClient S73d() {
        return getOkHttpClient();
    }
}
