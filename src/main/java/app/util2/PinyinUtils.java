/*
 * Finds the upper-case initial letter of a text's first character, using the first pinyin reading
 * for Chinese characters. getInitialOrDefault handles null or empty text and passes the first
 * character to getInitialLetter.
 */
package app.util2;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {

    public static char getInitialOrDefault(String source, char defaultValue) {
        if (TextUtils.isEmpty(source)) {
            return defaultValue;
        }
        return getInitialLetter(source.charAt(0), defaultValue);
    }

    public static char getInitialLetter(char c, char defaultValue) {
        char initialLetter;
        // Only the range 4E00–9FA5 is looked up. '中' reads "zhong1" and gives 'Z', 'b' gives 'B',
        // and '1' or a character without a reading gives defaultValue.
        if (c >= '\u4e00' && c <= '\u9fa5') {
            String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
            if (array == null || array.length == 0 || array[0].isEmpty()) {
                return defaultValue;
            }
            initialLetter = Character.toUpperCase(array[0].charAt(0));
        } else {
            initialLetter = Character.toUpperCase(c);
        }
        // Only A to Z pass, so letters that upper-case outside that range also give defaultValue.
        if (initialLetter >= 'A' && initialLetter <= 'Z') {
            return initialLetter;
        }
        return defaultValue;
    }

}
