package app.mail.body;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps a small mail part in memory. */
class MemoryBody implements WritableBody {
    private final ByteArrayOutputStream buffer;

    MemoryBody(int size) {
        buffer = new ByteArrayOutputStream(Math.max(size, 32));
    }

    @Override
    public OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(buffer.toByteArray());
    }
}
