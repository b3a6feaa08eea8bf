package app.printer.template;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Encodes the printer library's named commands as ESC/POS bytes. Every supported model takes the
 * same set; the model name is kept for models that differ. An unknown command, or a command
 * without the parameters it needs, gives null.
 */
public class BarcodeTemplate {

    public byte[] encode(String deviceName, String command, Integer[] parameters, String text, String encoding) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (command) {
            case "labelstartascii":
                // ESC @: initialise, standard mode
                write(out, 0x1B, 0x40);
                break;
            case "labelstartpage": {
                // ESC @, ESC L page mode, GS W print area width; the width is the last parameter
                if (parameters == null || parameters.length == 0) {
                    return null;
                }
                int width = parameters[parameters.length - 1];
                write(out, 0x1B, 0x40, 0x1B, 0x4C, 0x1D, 0x57, width & 0xFF, (width >> 8) & 0xFF);
                break;
            }
            case "labelend":
                // FF: print the page and return to standard mode
                write(out, 0x0C);
                break;
            case "align":
                // ESC a n: 0 left, 1 centre, 2 right
                if (parameters == null || parameters.length < 1) {
                    return null;
                }
                write(out, 0x1B, 0x61, parameters[0]);
                break;
            case "margin": {
                // GS L left margin, GS W print width, both in dots
                if (parameters == null || parameters.length < 2) {
                    return null;
                }
                int left = parameters[0];
                int width = parameters[1];
                write(out, 0x1D, 0x4C, left & 0xFF, (left >> 8) & 0xFF, 0x1D, 0x57, width & 0xFF, (width >> 8) & 0xFF);
                break;
            }
            case "text": {
                // GS ! size, ESC E bold, ESC - underline, ESC M font, the text, then bold and
                // underline off again
                if (parameters == null || parameters.length < 5 || text == null) {
                    return null;
                }
                int size = ((parameters[0] & 0x07) << 4) | (parameters[1] & 0x07);
                write(out, 0x1D, 0x21, size, 0x1B, 0x45, parameters[2], 0x1B, 0x2D, parameters[3], 0x1B, 0x4D, parameters[4]);
                if (!writeText(out, text, encoding)) {
                    return null;
                }
                write(out, 0x1B, 0x45, 0x00, 0x1B, 0x2D, 0x00);
                break;
            }
            case "feedlines":
                // ESC d n
                if (parameters == null || parameters.length < 1) {
                    return null;
                }
                write(out, 0x1B, 0x64, parameters[0]);
                break;
            case "cutpaper":
                // GS V m n
                if (parameters == null || parameters.length < 2) {
                    return null;
                }
                write(out, 0x1D, 0x56, parameters[0], parameters[1]);
                break;
            case "qrcode": {
                // GS ( k: model 2, module size, error level, store the data, print it
                if (parameters == null || parameters.length < 2 || text == null) {
                    return null;
                }
                byte[] data = bytes(text, encoding);
                if (data == null) {
                    return null;
                }
                write(out, 0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00);
                write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, parameters[0]);
                write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x30 + parameters[1]);
                int length = data.length + 3;
                write(out, 0x1D, 0x28, 0x6B, length & 0xFF, (length >> 8) & 0xFF, 0x31, 0x50, 0x30);
                out.write(data, 0, data.length);
                write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30);
                break;
            }
            case "barcode": {
                // GS w module width, GS h height, GS k 73 (CODE128) with the data
                if (parameters == null || parameters.length < 2 || text == null) {
                    return null;
                }
                byte[] data = bytes(text, encoding);
                if (data == null) {
                    return null;
                }
                write(out, 0x1D, 0x77, parameters[0], 0x1D, 0x68, parameters[1], 0x1D, 0x6B, 0x49, data.length);
                out.write(data, 0, data.length);
                break;
            }
            default:
                return null;
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value & 0xFF);
        }
    }

    private static boolean writeText(ByteArrayOutputStream out, String text, String encoding) {
        byte[] data = bytes(text, encoding);
        if (data == null) {
            return false;
        }
        out.write(data, 0, data.length);
        return true;
    }

    private static byte[] bytes(String text, String encoding) {
        try {
            return encoding == null ? text.getBytes() : text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
