package unnamed;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 *
 * HttpResponse contains an HTTP status code, headers, and a body given either as a stream or as bytes.
 *
 */
public final class HttpResponse2 {
    private final int code;
    private final List<Header> headers;
    private final int contentLength;
    @Nullable private final InputStream stream;
    @Nullable private final byte[] bytes;

    public HttpResponse2(int code, List<Header> headers) {
        // A response with no body: content length -1, and both getStream and getBytes return null.
        this(code, headers, -1, null);
    }

    /**
     * HTTP response parameters.
     *
     * @param code  response code
     * @param headers headers
     * @param contentLength content length
     * @param stream content
     */
    public HttpResponse2(int code, List<Header> headers, int contentLength, InputStream stream) {
        this.code = code;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        this.bytes = null;
    }

    public HttpResponse2(int code, List<Header> headers, byte[] bytes) {
        this.code = code;
        this.headers = headers;
        // Length comes from the array, so a null array throws NullPointerException here.
        this.contentLength = bytes.length;
        this.bytes = bytes;
        this.stream = null;
    }
    public final int getCode() {
        return code;
    }

    public final List<Header> getHeaders() {
        // A read-only view; later changes to the list passed in still show through.
        return Collections.unmodifiableList(headers);
    }

    public final int getContentLength() {
        return contentLength;
    }

    @Nullable
    public final InputStream getStream() {
        // A stream-backed response returns the same stream object on every call.
        if (stream != null) {
            return stream;

        }
        // return a cached buffer
        if (bytes != null) {
            // A new stream on each call, so every reader starts at the first byte.
            return new ByteArrayInputStream(bytes);
        }
        return null;
    }

    @Nullable
    public final byte[] getBytes() {
        // The internal array, not a copy; null for stream-backed responses.
        return bytes;
    }

}
