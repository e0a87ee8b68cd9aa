// Stand-in for com.drake.net (Net): the request builder (obfuscated name NetRequest) holding the URL,
// method, headers, body and converter of one call; buildRequest() makes the OkHttp request.
package unnamed;

import com.drake.net.NetConfig;
import com.drake.net.convert.NetConverter;
import com.drake.net.request.Method;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetRequest {
    private final Request.Builder okHttpRequest = new Request.Builder();
    private final OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    private HttpUrl.Builder httpUrl;
    private Method method = Method.GET;
    private RequestBody body;
    private NetConverter converter = NetConfig.INSTANCE.getConverter();

    public void setPath(String path) {
        httpUrl = HttpUrl.get(path.startsWith("http") ? path : NetConfig.INSTANCE.getHost() + path).newBuilder();
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /** Nothing here cancels requests by group, so the group is not kept. */
    public void setGroup(Object group) {
    }

    public void setTag(Object tag) {
        okHttpRequest.tag(tag);
    }

    public void param(String name, String value) {
        httpUrl.addQueryParameter(name, value);
    }

    public void addHeader(String name, String value) {
        okHttpRequest.addHeader(name, value);
    }

    public void setHeader(String name, String value) {
        okHttpRequest.header(name, value);
    }

    public RequestBody getBody() {
        return body;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setConverter(NetConverter converter) {
        this.converter = converter;
    }

    public HttpUrl.Builder urlBuilder() {
        return httpUrl;
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Request buildRequest() {
        RequestBody sent = body != null || method == Method.GET ? body : RequestBody.create(new byte[0]);
        return okHttpRequest.method(method.name(), sent).url(httpUrl.build())
                .tag(NetConverter.class, converter).build();
    }
}
