package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Checks of what users type: phone numbers, mail addresses, passwords, tax numbers, links. */
public class Validator {

    public static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    public static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    public static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);
    /** A taxpayer number: 15, 18 or 20 digits and capital letters. */
    public static final Pattern TAX_CODE = Pattern.compile("^[0-9A-Z]{15}$|^[0-9A-Z]{18}$|^[0-9A-Z]{20}$");
    public static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(CharSequence text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isUrl(CharSequence text) {
        return text != null && URL.matcher(text).matches();
    }

    public static boolean isDigitsOnly(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isAlphanumericCode(CharSequence text) {
        return text != null && TAX_CODE.matcher(text).matches();
    }

    public static boolean containsChinese(CharSequence text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** Characters XML cannot carry: controls other than tab, line feed and carriage return. */
    public static boolean containsInvalidXmlChar(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' || c == 0xFFFE || c == 0xFFFF) {
                return true;
            }
        }
        return false;
    }

    /** Any character outside ASCII (full-width letters, symbols, emoji, ...). */
    public static boolean hasMultiByteChars(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7F) {
                return true;
            }
        }
        return false;
    }

    /** At least three of: capital letters, small letters, digits, other symbols. */
    public static boolean isStrongPassword(CharSequence text) {
        if (text == null) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, symbol = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                symbol = true;
            }
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 3;
    }
}
