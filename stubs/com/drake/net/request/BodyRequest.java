// Stand-in for com.drake.net (Net): the receiver of Post blocks, a request with a body.
package com.drake.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.NetRequest;

public class BodyRequest extends NetRequest {
    private MediaType mediaType = MediaType.get("application/json; charset=utf-8");

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void json(String json) {
        setBody(RequestBody.create(json, mediaType));
    }
}
