package app.mail.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps a large mail part in a temporary file, which is deleted once the read is closed. */
class FileBody implements WritableBody {
    private File file;

    @Override
    public OutputStream getOutputStream() throws IOException {
        file = File.createTempFile("mailpart", ".tmp");
        return new FileOutputStream(file);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        final File source = file;
        return new FilterInputStream(new FileInputStream(source)) {
            @Override
            public void close() throws IOException {
                super.close();
                source.delete();
            }
        };
    }
}
