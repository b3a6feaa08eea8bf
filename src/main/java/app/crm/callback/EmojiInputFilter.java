/*
 * Input filter for the notes screen that refuses any inserted text containing a character from the
 * pattern's ranges. It shows a toast saying emoji input is not supported and drops the whole
 * insertion.
 */
package app.crm.callback;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.jalverix.quarolor.crm.activity.OtherNotesAct;

import java.util.regex.Pattern;

import app.crm.util.CommonUtils;

public class EmojiInputFilter implements InputFilter {
    public final OtherNotesAct act;
    public Pattern emojiPattern;

    public EmojiInputFilter(OtherNotesAct act) {
        this.act = act;
        // The first two alternatives match surrogate pairs led by D83C or D83D, which are code
        // points above the basic plane; the third matches the single-char range U+2600 to U+27FF.
        emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        // Returning "" discards the entire inserted chunk, so pasting "ab" plus one matching
        // character inserts nothing at all; returning null keeps the input unchanged. An empty
        // source skips the regex.
        if (!TextUtils.isEmpty(charSequence) && emojiPattern.matcher(charSequence).find()) {
            CommonUtils.showTextToast(act.mContext, "暂不支持输入表情");
            return "";
        } else {
            return null;
        }
    }
}
