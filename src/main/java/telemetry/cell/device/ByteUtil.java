package telemetry.cell.device;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {

    /** The UTF-8 bytes of the text; an empty array for null. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
