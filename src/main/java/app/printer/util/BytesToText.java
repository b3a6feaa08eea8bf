package app.printer.util;

/**
 * Hex text for the printer library's logs and codes: bytes to "1B 40 0A" and back.
 */
public class BytesToText {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toText(byte[] data) {
        return data == null ? "" : toText(data, data.length);
    }

    /**
     * Packed raster values, each taken as one byte (null as 00).
     */
    public static String toText(Integer[] values) {
        if (values == null) {
            return "";
        }
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = values[i] == null ? 0 : values[i].byteValue();
        }
        return toText(data, data.length);
    }

    /**
     * The first length bytes as upper-case hex pairs, separated by spaces.
     */
    public static String toText(byte[] data, int length) {
        if (data == null) {
            return "";
        }
        int count = Math.min(length, data.length);
        StringBuilder text = new StringBuilder(count * 3);
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return text.toString();
    }

    /**
     * Reads hex pairs, skipping anything that is not a hex digit (spaces, colons, dashes), so
     * "AA:BB:CC" gives three bytes; an odd last digit is dropped.
     */
    public static byte[] toBytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (Character.digit(text.charAt(i), 16) >= 0) {
                digits.append(text.charAt(i));
            }
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
