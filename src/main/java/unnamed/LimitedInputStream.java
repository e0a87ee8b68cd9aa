/*
 * Wraps another InputStream and forwards reads, skip, mark, reset and close to it unchanged, while
 * available() reports the length given to the constructor. That reported length stays fixed as
 * bytes are consumed, so it does not track what remains in the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 包装数据流，available() 返回构造时指定的长度
 */
public class LimitedInputStream extends InputStream {

    private final InputStream stream;
    /**
     * Value returned by available(), set once and never updated.
     */
    private final int length;

    public LimitedInputStream(InputStream stream, int length) {
        super();
        this.stream = stream;
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // This length parameter is the read count for this call, not the field.
        return stream.read(buffer, offset, length);
    }

    @Override
    public int available() {
        // 注意：修改长度数据
        return length;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }

}
