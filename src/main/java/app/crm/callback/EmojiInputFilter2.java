/*
 * Rejects typed or pasted text containing characters in the pattern's emoji and symbol ranges,
 * telling the user with a toast.
 */
package app.crm.callback;

import android.text.InputFilter;
import android.text.Spanned;

import app.crm.util.CommonUtils;

import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;

import java.util.regex.Pattern;

public class EmojiInputFilter2 implements InputFilter {

    public final CrmRiskRatingAct activity;

    public Pattern emojiPattern;

    public EmojiInputFilter2(CrmRiskRatingAct activity) {
        this.activity = activity;
        emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is searched, not just start to end; a match drops the entire insertion
        // by returning empty text, while null accepts the input unchanged.
        if (emojiPattern.matcher(source).find()) {
            CommonUtils.showTextToast(activity.mContext, "暂不支持输入表情");
            return "";
        }
        return null;
    }
}
