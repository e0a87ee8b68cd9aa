// Stand-in for com.drake.net (Net): the receiver of Post blocks, a request with a body; the short
// names are the ones the obfuscated call sites use.
package com.drake.net.request;

import com.drake.net.convert.NetConverter;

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

    public void e(RequestBody body) {
        setBody(body);
    }

    public void BGK(NetConverter converter) {
        setConverter(converter);
    }

    public void Y558(String name, String value) {
        param(name, value);
    }

    public void DA3(String name, String value) {
        addHeader(name, value);
    }

    public void g(MediaType mediaType) {
        setMediaType(mediaType);
    }
}
