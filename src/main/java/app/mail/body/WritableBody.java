package app.mail.body;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A buffer a mail part is written into and then read back from. */
interface WritableBody {
    OutputStream getOutputStream() throws IOException;

    InputStream getInputStream() throws IOException;
}
