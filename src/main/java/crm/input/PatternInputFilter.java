/*
 * An InputFilter that tests each inserted text against one regex. When the text is rejected, it
 * shows a toast and drops the insertion.
 */
package crm.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.crm.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternInputFilter implements InputFilter {

    public Pattern pattern;
    public final String regex;
    public final boolean invert;
    public final Context context;
    public final String message;

    public PatternInputFilter(String regex, boolean invert,Context context,String message) {
        this.regex = regex;
        this.invert = invert;
        this.context=context;
        this.message=message;
        // Compiled once here, with the same case-insensitive flags as InputFilters.matches.
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // Empty source, as with deletions, is always accepted.
        if (!TextUtils.isEmpty(source)) {
            Matcher matcher = pattern.matcher(source);
            // With invert false, text containing a match is rejected. With invert true, text with
            // no match is rejected, so letterPattern with invert true blocks typing "1".
            if (invert != matcher.find()) {
                CommonUtils.showTextToast(context,message);
                return "";
            }
        }
        // Returning an empty string discards the insertion, while null keeps it unchanged.
        return null;
    }
}
