// Stand-in for com.drake.net (Net): the receiver of Get blocks (obfuscated name pe3), a request that
// can save its reply as a file.
package unnamed;

import java.io.File;

public class pe3 extends NetRequest {
    /** The converter saves a File reply into this directory. */
    public void setDownloadDir(String dir) {
        getOkHttpRequest().tag(File.class, new File(dir));
    }
}
