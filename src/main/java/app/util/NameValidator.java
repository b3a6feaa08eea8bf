/*
 * Reports whether a name contains anything other than ASCII letters and CJK ideographs U+4E00 to
 * U+9FA5. Digits, spaces and punctuation all return true. Because the pattern ends with *, an
 * empty string matches and returns false.
 */
package app.util;

import java.util.regex.Pattern;

public class NameValidator {
    public static NameValidator instance;

    public static NameValidator getInstance() {
        if (null == instance) {
            instance = new NameValidator();
        }
        return instance;
    }

    /**
     * 验证字符串的正确性
     */
    public boolean containsNonLetter(String text) {
        Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]*");
        return !p.matcher(text).matches();
    }
}
