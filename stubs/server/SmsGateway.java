/*
 * Stand-in for the app's HTTP servers (see Main): the SMS gateway and the picture check codes of the
 * user centre. No text message can leave this machine, so a "sent" code goes to an outbox instead:
 * it is written to the server's log and kept, and a test reads it back through the debug path
 * /_standin/sms?mobile=... (tests only; the app never calls it), as a person would read it off the
 * phone. Codes are random, six digits, valid for ten minutes. The picture code the app shows before
 * it asks for an SMS (createVCode) is drawn as a PNG; its text is likewise readable through
 * /_standin/captcha?mobile=...
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class SmsGateway {
    public static final long VALID_MS = 10 * 60 * 1000L;
    private static final String OUTBOX = "smsOutbox";

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new HashMap<>();
    private final boolean quiet;

    public SmsGateway(Store store, boolean quiet) {
        this.store = store;
        this.quiet = quiet;
    }

    /** "Sends" a new six-digit code to the mobile for a purpose ("register", "findPassword", ...). */
    public synchronized String send(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.insert(OUTBOX, Json.obj("mobile", mobile, "purpose", purpose, "code", code,
                "sentAt", System.currentTimeMillis()));
        if (!quiet) {
            System.out.println("[sms] to " + mobile + " (" + purpose + "): " + code);
        }
        return code;
    }

    /** The last code sent to the mobile and still valid, or null. */
    public synchronized JsonObject last(String mobile) {
        List<JsonObject> sent = store.where(OUTBOX, "mobile", mobile);
        for (int i = sent.size() - 1; i >= 0; i--) {
            JsonObject m = sent.get(i);
            if (System.currentTimeMillis() - Json.lng(m, "sentAt", 0) <= VALID_MS) {
                return m;
            }
        }
        return null;
    }

    /**
     * Whether the code (as typed, or as the MD5 text the app sends in some requests) is the last valid
     * one sent to the mobile. A purpose, when given, must match the one it was sent for.
     */
    public synchronized boolean check(String mobile, String code, String purpose) {
        JsonObject m = last(mobile);
        if (m == null || code == null || code.isEmpty()) {
            return false;
        }
        if (purpose != null && !purpose.isEmpty() && !purpose.equals(Json.str(m, "purpose"))) {
            return false;
        }
        String sent = Json.str(m, "code");
        return sent.equals(code) || md5(sent).equalsIgnoreCase(code);
    }

    /** A new four-digit picture code for the mobile (the old one is dropped). */
    public synchronized String newCaptcha(String mobile) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(mobile, text);
        return text;
    }

    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Whether the typed picture code is the one shown for the mobile; a match uses it up. */
    public synchronized boolean checkCaptcha(String mobile, String typed) {
        String text = captchas.get(mobile);
        if (text != null && text.equalsIgnoreCase(typed == null ? "" : typed.trim())) {
            captchas.remove(mobile);
            return true;
        }
        return false;
    }

    public static String md5(String text) {
        try {
            MessageDigest d = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : d.digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- the picture: digits drawn from a 3x5 font, written as a grey-scale PNG ---

    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The digits as a PNG picture (dark digits on a light ground). */
    public static byte[] png(String digits) {
        int scale = 6;
        int pad = 4;
        int w = pad * 2 + digits.length() * 4 * scale;
        int h = pad * 2 + 5 * scale;
        byte[][] img = new byte[h][w];
        for (byte[] row : img) {
            java.util.Arrays.fill(row, (byte) 0xEE);
        }
        for (int d = 0; d < digits.length(); d++) {
            char c = digits.charAt(d);
            if (c < '0' || c > '9') {
                continue;
            }
            String glyph = FONT[c - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int y = 0; y < scale; y++) {
                            for (int x = 0; x < scale; x++) {
                                img[pad + gy * scale + y][pad + d * 4 * scale + gx * scale + x] = (byte) 0x30;
                            }
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (byte[] row : img) {
                    z.write(0);
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w);
            ih.writeInt(h);
            ih.write(new byte[]{8, 0, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
