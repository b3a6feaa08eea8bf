/*
 * Validates UTF-8 byte ranges and decodes bytes as UTF-8 or, failing that, as GBK, with character
 * checks built on them. utf8Check skips leading ASCII and passes the rest to utf8ValidateBody,
 * which walks the multi-byte sequences. It returns 0 for valid input, -1 for a malformed sequence,
 * or another nonzero value when the range ends mid-sequence. decodeWithCharset uses this check to
 * pick a charset and can also require that the decoded text re-encodes to the same bytes.
 * repairEncoding applies it to strings whose characters all fit in Latin-1 and keeps the
 * re-decoded text only if isPrintableString accepts it.
 */
package app.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Utility class to validate and decode UTF-8
 */
public class Utf8Utils {

    public static int decodeCodePoint(byte[] bytes, int start, int end) {
        // start is the index just after the lead byte, so the lead is bytes[start-1], and
        // end-start counts the continuation bytes present, from 0 to 2.
        int b1 = bytes[start - 1];

        switch (end - start) {
            case 0:
                return leadByteOrNeg(b1);
            case 1:
                return combine2Bytes(b1, bytes[start]);
            case 2:
                return combine3Bytes(b1, bytes[start], bytes[start + 1]);
            default:
                throw new AssertionError();
        }
    }

    public static int leadByteOrNeg(int b) {
        // Comparisons are on signed bytes: (byte)0xF4 is -12, so only leads 0xF5 to 0xFF (-11 to
        // -1) yield -1.
        if (b > (byte)0xF4)
            return -1;
        return b;
    }

    public static int combine2Bytes(int b1, int b2) {
        // A byte above (byte)0xBF, that is 0xC0..0xFF or any ASCII value, is not a continuation
        // byte.
        if (b1 > (byte)0xF4 || b2 > (byte)0xBF)
            return -1;
        // Packs the bytes into one int with the lead byte in the low 8 bits; that byte is nonzero,
        // so the result is never 0 and still counts as invalid.
        return (b1 ^ (b2 << 8));
    }

    public static int combine3Bytes(int b1, int b2, int b3) {
        if (b1 > (byte)0xF4 || b2 > (byte)0xBF || b3 > (byte)0xBF)
            return -1;
        return (b1 ^ (b2 << 8) ^ (b3 << 16));
    }

    public static boolean isValidUtf8(byte[] buf, int offset, int end) {
        return utf8Check(buf, offset, end) == 0;
    }

    public static int utf8Check(byte[] buf, int offset, int end) {
        for (int i = offset; i < end; i++) {
            // The first negative byte (0x80 or above) starts full validation; pure ASCII returns 0
            // at once.
            if (buf[i] < 0) {
                return utf8ValidateBody(buf, i, end);
            }
        }
        return 0;
    }

    public static int utf8ValidateBody(byte[] buf, int pos, int end) {
        while (pos < end) {
            final int b1 = buf[pos++];

            if (b1 < 0) {
                // multi-byte case
                if (b1 < (byte)0xe0) {
                    // 2 bytes
                    if (pos >= end)
                        return b1;
                    // Leads 0xC0 and 0xC1 would only encode overlong forms, so they fail, and so
                    // does a second byte that is not a continuation byte; a lead in the last
                    // position returns the lead itself.
                    if (b1 < (byte)0xc2 || buf[pos++] > (byte)0xbf)
                        return -1;
                } else if (b1 < (byte)0xf0) {
                    // 3 bytes
                    if (pos >= (end - 1)) {
                        // Fewer than two bytes remain after the lead, so decodeCodePoint packs the
                        // partial sequence into a nonzero result.
                        return decodeCodePoint(buf, pos, end);
                    }
                    // After 0xE0 the second byte must be at least 0xA0 to exclude overlong forms,
                    // after 0xED it must be below 0xA0 to exclude surrogates, and the third byte
                    // must be a continuation byte.
                    if ((buf[pos++] > (byte)0xbf ||
                        (b1 == (byte)0xe0 && buf[pos-1] < (byte)0xa0) ||
                        // illegal surrogates
                        (b1 == (byte)0xed && buf[pos-1] >= (byte)0xa0))
                        || buf[pos++] > (byte)0xbf)
                        return -1;
                } else {
                    // 4 bytes
                    if (pos >= end - 2) {
                        // Fewer than three bytes remain after the lead, so decodeCodePoint packs
                        // the partial sequence into a nonzero value.
                        return decodeCodePoint(buf, pos, end);
                    }
                    // The shift combines the lead's low bits with the second byte: 0xF0 with a
                    // second byte below 0x90, 0xF4 with one above 0x8F, and any lead above 0xF4
                    // leave nonzero top bits, while 0xF0 with 0x90 gives 0 and passes.
                    if (buf[pos++] > (byte)0xbf ||
                        ((((b1 << 28) + (buf[pos-1] + 0x70)) >> 30) != 0) ||
                        buf[pos++] > (byte)0xbf ||
                        buf[pos++] > (byte)0xbf)
                        return -1;
                }
            }
        }
        return 0;
    }

    /***
     * 是否为可打印字符
     */
    public static boolean isPrintableChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Accepts ASCII below 0x7F except control characters other than tab, LF and CR, plus
            // CJK ideographs 0x4E00 to 0x9FA5; 0x7F, 'é' (0xE9) and full-width punctuation all
            // return false.
            if (ch < 0x7f) {
                if (ch <= 0x1F) {
                    if (ch != 9 && ch != 13 && ch != 10) {
                        return false;
                    }
                }
            } else if (ch < 0x4E00 || ch > 0x9FA5) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPrintableString(String s) {
        return isPrintableChars(s.toCharArray());
    }

    /***
     * 是否为拉丁1
     */
    public static boolean isLatin1Chars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // Latin-1 here means each char is below 0x100, so each char maps to exactly one byte
            // in ISO-8859-1.
            if (chars[i] >= 0x100) {
                return false;
            }
        }

        return true;
    }

    public static boolean isLatin1String(String s) {
        return isLatin1Chars(s.toCharArray());
    }

    /***
     * 前缀
     */
    public static boolean prefixEquals(byte[] bytes,
                                       byte[] other,
                                       int len) {
        // A len longer than either array returns false instead of throwing; len 0 returns true.
        if (len > bytes.length || len > other.length) {
            return false;
        }

        for (int i = 0; i < len; ++i) {
            if (bytes[i] != other[i]) {
                return false;
            }
        }

        return true;
    }

    public static String decodeWithCharset(byte[] bytes,
                                           int offset,
                                           int length,
                                           boolean isCheck) throws UnsupportedEncodingException  {

        try {
            // Both wrappers pass offset 0, so the UTF-8 check and the decode cover the same bytes.
            if (isValidUtf8(bytes, offset, length)) {
                String result = new String(bytes, offset, length, "utf8");

                if (!isCheck) {
                    return result;
                }

                // With isCheck set, the text must re-encode to the identical bytes; a decode that
                // changed any byte falls through to GBK.
                byte[] chk = result.getBytes("utf8");
                if (chk.length == length && prefixEquals(chk, bytes, length)) {
                    return result;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // GBK is tried when UTF-8 validation fails, when the UTF-8 round trip differs, or when
            // UTF-8 decoding throws; without isCheck, any GBK decode is returned as it is.
            String result = new String(bytes, offset, length, "gbk");

            if (!isCheck) {
                return result;
            }

            byte[] chk = result.getBytes("gbk");
            if (chk.length == length && prefixEquals(chk, bytes, length)) {
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when isCheck is set and neither charset round-trips, or when the GBK decode
        // throws.
        throw new UnsupportedEncodingException("is not gbk or utf-8");
    }

    public static String decodeBytes(byte[] bytes) throws UnsupportedEncodingException {
        return decodeWithCharset(bytes, 0, bytes.length, false);
    }

    public static String decodeBytesChecked(byte[] bytes, boolean isCheck) throws UnsupportedEncodingException {
        return decodeWithCharset(bytes, 0, bytes.length, isCheck);
    }

    public static String repairEncoding(String input, String charset) {
        // Only text whose chars all fit in one byte is re-decoded; empty input and text with any
        // char at 0x100 or above come back unchanged.
        if (TextUtils.isEmpty(input) ||!Utf8Utils.isLatin1String(input)) {
            return input;
        }

        try {
            // Re-encodes with the given charset, so "ISO-8859-1" turns each char back into its
            // byte, then decodes those bytes as UTF-8 or GBK with the round-trip check; an unknown
            // charset name or bytes that fit neither charset throw UnsupportedEncodingException,
            // an IOException caught below.
            String strRepaired = decodeBytesChecked(input.getBytes(charset), true);
            // The repaired text is kept only if isPrintableString accepts every char; otherwise
            // the original input is returned.
            if (Utf8Utils.isPrintableString(strRepaired)) {
                return strRepaired;
            }
        } catch (IOException e) {
            // ignored
        }

        return input;
    }


}
