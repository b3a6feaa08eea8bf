/*
 * Holds regex patterns for text input, plus helpers that either install a pattern on an EditText
 * together with a length limit or test a string against a pattern.
 */
package crm.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFilters {

    public static String symbolPattern = "^[(\\u4e00-\\u9fa5.*)`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？_-]+$";

    public static String letterPattern = "^[a-zA-Z\u4E00-\u9FA5]*$";
    public static String emojiPattern = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";//删除大部分表情符号
    /**
     * Same as letterPattern, but digits are also allowed.
     */
    public static String alnumPattern="^[a-zA-Z0-9\u4E00-\u9FA5]*$";

    /**
     * 符号输入过滤
     */
    public static void setFilters(final Context context, EditText editText, String pattern, int maxLength, boolean invert) {
        // Delegates with a fixed default toast message.
        setFiltersWithMessage(context, editText, pattern, maxLength, invert, "暂不支持输入");
    }

    /**
     * 符号输入过滤
     */
    public static void setFiltersWithMessage(final Context context, EditText editText, String pattern, int maxLength, boolean invert,String message) {
        // Android applies filters in array order, so the pattern filter can reject text before the
        // length filter trims it.
        editText.setFilters(new InputFilter[]{
                new PatternInputFilter(pattern, invert,context,message),
                new InputFilter.LengthFilter(maxLength)});
    }

    public static boolean matches(String pattern, String content) {
        // Null or empty content never matches, even for patterns such as letterPattern that accept
        // an empty string.
        if (TextUtils.isEmpty(content))
            return false;
        // Compiles the pattern on every call and uses find, so an unanchored pattern such as
        // emojiPattern matches anywhere in the text.
        boolean isMatch = Pattern
                .compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(content).find();
        return isMatch;
    }

}
