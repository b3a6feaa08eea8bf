/*
 * Binds each message of a merged multi-message view into a list row. The avatar URL and name text
 * are read from lists held by the activity, at the same position as the message. The header part
 * of the row is filled here: divider, avatar, name and time. The body goes to one of the
 * activity's bind methods, chosen by message subclass: image, video, file icon, position icon,
 * masked web link or plain text. The instanceof chain is tested in order, so the first matching
 * branch wins.
 */
package app.ui.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.DeleteMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.media.picker.DurationFormatter;
import app.ui.adapter.BaseListAdapter;

public class ShowMultiMessageAdapter extends BaseListAdapter<MessageEntity> {
    public final ShowMultiMessageActivity activity;

    public ShowMultiMessageAdapter(ShowMultiMessageActivity activity,
                                   Context context, List<MessageEntity> list, int resourceId) {
        super(context, list, resourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, final MessageEntity item, final int position) {
        // The divider is set to INVISIBLE rather than GONE on the first row, so that row keeps the
        // same height as the others.
        itemViewHolder.findView(R.id.depart).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The avatar and content lists must have at least as many entries as the adapter has
        // messages, since both are read by position.
        String avatarUrl = ShowMultiMessageActivity.getAvatars(activity).get(position);
        ImageView avatarView = (GifImageView) itemViewHolder.findView(R.id.user_avatar);
        // A null or empty URL hides the avatar as INVISIBLE, so the names stay aligned with rows
        // that show an avatar.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(avatarView, avatarUrl);
        }
        itemViewHolder.setText(R.id.name, (CharSequence) ShowMultiMessageActivity.getContents(activity).get(position));
        // The created value is cast to long before it is formatted as a session time.
        itemViewHolder.setText(com.jalverix.quarolor.R.id.time,
                (CharSequence) TextFormatUtils.formatSessionTime((long) item.getCreated()));
        if (item instanceof ImageMessage) {
            String url = ((ImageMessage) item).getUrl(true);
            activity.bindImageItem(itemViewHolder, url);
        } else if (item instanceof VideoMessage) {
            VideoMessage videoMessage = (VideoMessage) item;
            String duration = DurationFormatter.formatDuration(videoMessage.getTimelen());
            activity.bindVideoItem(itemViewHolder, videoMessage, duration);
        } else if (item instanceof FileMessage) {
            // The file label uses file_name and falls back to name when file_name is null or
            // empty. The size text comes from FileDownLoadActivity's formatter.
            TFileContent fileContent = ((FileMessage) item).getTContent();
            String tag = fileContent.getFile_name();
            if (TextUtils.isEmpty(tag))
                tag = fileContent.getName();
            activity.bindIconItem(itemViewHolder, fileContent.ImgResource,
                    tag, FileDownLoadActivity.getFileSize(fileContent.getFile_size()));
        } else if (item instanceof PositionMessage) {
            // When the content cannot be parsed into a position, the secondary line is an empty
            // string.
            TPositionContent positionContent = TPositionContent.getTPositionContent(item.getContent());
            String other = positionContent != null ? positionContent.getLocInfo() : "";
            activity.bindIconItem(itemViewHolder, R.mipmap.icon_mul_position,
                    item.getSummary(false), other);
        } else if (item instanceof WebPageUrlMessage) {
            String url = item.getSummary(true);
            // Web links show their summary through the masked text binding, with 1 and false as
            // its options.
            activity.bindTextItemWithMask(itemViewHolder, url, 1, false);
        } else if (item instanceof TextMessage || item instanceof CancelMessage) {
            // Text and cancel messages share the same parsing of the raw content, with the true
            // option, before plain text binding.
            String text = TextContent.parseContent(item.getContent(), true);
            activity.bindTextItem(itemViewHolder, text, true);
        } else if (item instanceof DeleteMessage) {
            // Deleted messages show a fixed placeholder, passing false where the other text rows
            // pass true.
            activity.bindTextItem(itemViewHolder, "[消息已删除]", false);
        } else {
            // Any other message type falls back to its summary text.
            activity.bindTextItem(itemViewHolder, item.getSummary(true), true);
        }
    }
}
