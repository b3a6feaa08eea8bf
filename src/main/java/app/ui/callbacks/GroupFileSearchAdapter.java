/*
 * Binds group-file search results. Each row gets a pin flag, an icon, the creation date, a folder
 * arrow, a size-and-creator line and the file name. bindItem reads the keyword and the cached name
 * width from GroupFileSearchActivity and asks the activity to measure the width once if it is
 * still 0. When the name contains the keyword, highlightKeyword tries layouts that keep a match
 * visible within that width. If it returns false, the whole name is highlighted with a middle
 * ellipsis instead.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.util2.FileUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GroupFileSearchAdapter extends BaseListAdapter<GroupFile> {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchAdapter(GroupFileSearchActivity activity, Context context, List<GroupFile> files, int layoutRes) {
        super(context, files, layoutRes);
        this.activity = activity;
    }

    public final String formatFileInfo(GroupFile file) {
        // Prefers the group display name of a cached user, and falls back to the raw creator id
        // when the user is not cached.
        UserEntity user = UserCache.getInstance().findUserByIdText(file.getCreator());
        String creatorName;
        if (user == null) {
            creatorName = file.getCreator();
        } else {
            creatorName = IMGroupManager.instance().getShowName(GroupFileSearchActivity.getGroupId(activity), user);
        }
        String sizeInfo;
        if (file.isFolder()) {
            sizeInfo = "文件夹";
        } else {
            // The size string is parsed as a long, so a non-numeric size throws
            // NumberFormatException here.
            sizeInfo = FileUtils.formatFileSize(Long.parseLong(file.getSize()));
        }

        return String.format(Locale.CHINESE, "%s %s", sizeInfo, creatorName);
    }

    public boolean matchesPattern(String input, String pattern) {
        try {
            // LITERAL makes the keyword's regex metacharacters match as plain text (for example,
            // "a.b" only matches "a.b"), and CASE_INSENSITIVE ignores letter case.
            Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            Matcher matcher = regex.matcher(input);
            return matcher.find();
        } catch (PatternSyntaxException e){
            return false;
        }
    }

    /**
     * Returns true only when it has set the text and ellipsize itself. It returns false when the
     * width is unknown, the whole name fits, the keyword is over 10 characters and about as wide
     * as the field, or no fitting layout is found.
     */
    public final boolean highlightKeyword(TextView nameView, String html, boolean isFolder, int maxNameWidth) {
        if (maxNameWidth == 0) {
            return false;
        }

        TextPaint paint = nameView.getPaint();
        float htmlViewLength = paint.measureText(html);
        if (htmlViewLength <= maxNameWidth || (GroupFileSearchActivity.getKeyword(activity).length() > 10 && paint.measureText(GroupFileSearchActivity.getKeyword(activity)) >= maxNameWidth - 10)) {
            return false;
        }

        Matcher matcher = Pattern.compile(GroupFileSearchActivity.getKeyword(activity), Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(html);
        SpannableString spannableString = new SpannableString(html);
        float ellipseLength = paint.measureText("...");
        int firstMatchStart = -1;
        // Strategy 1: take the first match whose tail, from the match to the end, fits beside a
        // leading "...". Start-ellipsize the text and colour that match and every later one.
        while (matcher.find()) {
            //高亮关键信息后长度小于maxNameWidth，从头部隐藏
            float length = paint.measureText(spannableString, matcher.start(), spannableString.length());
            if (length < maxNameWidth - ellipseLength) {
                nameView.setEllipsize(TextUtils.TruncateAt.START);

                do {
                    spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x82, 0x01)),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } while (matcher.find());

                nameView.setText(spannableString);
                return true;
            }
            // Remembers where the earliest match starts, for the cut used in strategy 3.
            if (firstMatchStart == -1){
                firstMatchStart = matcher.start();
            }
        }

        String extension;
        if (isFolder) {
            extension = "";
        } else {
            extension = FileUtils.getFileExtension(html);
        }
        // Strategy 2: folders and names without an extension are delegated to TextFormatUtils with
        // an end ellipsis.
        if (extension.isEmpty()) {
            nameView.setText(TextFormatUtils.highlightMatchWithEllipsis(html, GroupFileSearchActivity.getKeyword(activity), "...", paint, maxNameWidth));
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            return true;
        } else {
            // Strategy 3 first drops the text before the first match and replaces it with "...",
            // but only when more than 3 characters precede it. For example, a match at index 8
            // turns the name into "..." plus the text from index 8.
            if (firstMatchStart > 3) {
                spannableString = new SpannableString(String.format("...%s", spannableString.subSequence(firstMatchStart, spannableString.length())));
            }

            //关键信息后隐藏
            matcher.reset(spannableString);
            // Room is reserved for four dots plus the extension, which is always appended to the
            // shown text.
            String extStr = String.format("....%s", extension);
            int i;
            float extensionLength = paint.measureText(extStr);
            // When the loop breaks, i is still the end of the last match that fit, because the
            // update step is skipped on break. If even the first match does not fit, i stays 0.
            for (i = 0; matcher.find(); i = matcher.end()) {
                spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x82, 0x01)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                float length = paint.measureText(spannableString, 0, matcher.end());
                if (!(length < maxNameWidth - extensionLength)) {
                    break;
                }
            }

            if (i > 0) {
                // Extends the kept prefix two characters at a time while it still fits beside the
                // extension text.
                while (paint.measureText(spannableString, 0, i + 2) < maxNameWidth - extensionLength) {
                    i += 2;
                }

                // Only plain text is kept here. Highlighting is redone on the final string by
                // TextFormatUtils.highlightKeyword.
                String preShowText = spannableString.subSequence(0, i).toString() + extStr;
                nameView.setText(TextFormatUtils.highlightKeyword(preShowText, GroupFileSearchActivity.getKeyword(activity)));
                nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                return true;
            }
        }

        return false;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, GroupFile item, int index) {
        View topFlagView = holder.findView(R.id.iv_align_top);
        // A non-zero toptime marks the file as pinned. INVISIBLE keeps the flag's space, so rows
        // stay aligned.
        topFlagView.setVisibility(item.getToptime() != 0? View.VISIBLE: View.INVISIBLE);

        ImageView iconView = (ImageView) holder.findView(R.id.iv_icon);
        if (item.isFolder()) {
            iconView.setImageResource(FileUtils.getFolderIconResource());
        } else {
            iconView.setImageResource(FileUtils.getFileIconResource(item.getName()));
        }

        TextView nameView = (TextView) holder.findView(R.id.tv_text);
        // createtime is treated as seconds and scaled to milliseconds before formatting.
        holder.setText(R.id.tv_time, (CharSequence) (" " + TextFormatUtils.formatDate(item.getCreatetime() * 1000L)));
        holder.findView(R.id.iv_right_arrow).setVisibility(item.isFolder()? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_info, (CharSequence) formatFileInfo(item));
        holder.findView(R.id.tv_info).requestLayout();

        String name = item.getName();

        // A width of 0 means the name field has not been measured yet. highlightKeyword also
        // treats 0 as "cannot fit", so it bails out until the width is measured.
        if (GroupFileSearchActivity.getNameMaxWidth(activity) == 0) {
            activity.measureNameWidth(nameView);
        }
        if (!TextUtils.isEmpty(GroupFileSearchActivity.getKeyword(activity))
                && matchesPattern(name, GroupFileSearchActivity.getKeyword(activity))) {
            if (!highlightKeyword(nameView, item.getName(), item.isFolder(), GroupFileSearchActivity.getNameMaxWidth(activity))) {
                nameView.setText(TextFormatUtils.highlightKeyword(name, GroupFileSearchActivity.getKeyword(activity)));
                nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        } else {
            nameView.setText(name);
            nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }
}
