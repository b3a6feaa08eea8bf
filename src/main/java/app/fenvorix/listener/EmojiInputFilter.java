/*
 * Input filter that rejects an entire edit when the offered text contains a character from the
 * emoji ranges below, showing a toast instead of inserting it.
 */
package app.fenvorix.listener;

import android.text.InputFilter;
import android.text.Spanned;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 屏蔽表情输入类
 */

public class EmojiInputFilter implements InputFilter {
    public final DCRiskRatingAct activity;
    /**
     * emojiPattern为表情图片的正则表达式
     */
    public Pattern emojiPattern;

    public EmojiInputFilter(DCRiskRatingAct activity) {
        super();
        this.activity = activity;
        /**
         * 模式匹配
         */
        emojiPattern = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // The matcher scans all of source, not only start..end, so a match anywhere in the offered
        // text drops it; returning an empty string discards the insertion, while returning null
        // keeps it unchanged, per the InputFilter contract.
        Matcher emojiMatcher = emojiPattern.matcher(source);
        // 利用正则表达式来逐个屏蔽是否是表情
        if (emojiMatcher.find()) {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext, "暂不支持输入表情");
            return "";
        }
        return null;
    }
}
