// Stand-in piece of the ad SDK (com.polestar.core): its SimpleRequest, under the name the app's copies use.
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/** A GET of a URL through Volley, the answer as a String. */
public class SimpleRequest {
    private static RequestQueue queue;
    private final Context context;
    private final StringRequest request;

    private SimpleRequest(Builder builder) {
        context = builder.context;
        request = new StringRequest(builder.url, builder.onSuccess, builder.onFail);
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public void send() {
        synchronized (SimpleRequest.class) {
            if (queue == null) queue = Volley.newRequestQueue(context);
        }
        queue.add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> onSuccess;
        private Response.ErrorListener onFail;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder onSuccess(Response.Listener<String> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder onFail(Response.ErrorListener onFail) {
            this.onFail = onFail;
            return this;
        }

        public SimpleRequest build() {
            return new SimpleRequest(this);
        }
    }
}
