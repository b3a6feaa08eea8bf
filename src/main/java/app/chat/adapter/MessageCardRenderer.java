/*
 * Binds file, position and card messages in a favorites row. Each case sets the ellipsizing of
 * tv_text and then fills the row through one of the FavoriteAdapter bind helpers. Messages of any
 * other type leave the row as it is.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TCardContent;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.quarolor.data.entity.MessageEntity;
import app.ui.adapter.BaseViewHolder;
import app.util2.FileUtils;

public class MessageCardRenderer extends FavoriteAdapter.ItemBinder {
	private final FavoriteAdapter renderer;

	public MessageCardRenderer(FavoriteAdapter renderer, int type, int layout) {
		super(type, layout);
		this.renderer = renderer;
	}

	@Override
	public void bindViewHolder(BaseViewHolder helper, FavoriteEntity entity, MessageEntity msg, int position) {
		if (msg instanceof FileMessage) {
			TFileContent tContent = ((FileMessage) msg).getTContent();
			String name = tContent.getFile_name();
			// An empty file_name falls back to the content's name field.
			if (TextUtils.isEmpty(name)) {
				name = tContent.getName();
			}
			TextView textView = (TextView) helper.findView(R.id.tv_text);
			// A middle ellipsis keeps both the start of the name and its extension visible.
			textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			// The subtitle is the extension and the formatted file size, separated by one space.
			renderer.bindIconTextItem(helper, tContent.ImgResource, name
					, String.format("%s %s", FileUtils.getFileExtension(name), FileDownLoadActivity.getFileSize(tContent.getFile_size())));
		} else if (msg instanceof PositionMessage) {
			TPositionContent tPositionContent = TPositionContent.getTPositionContent(msg.getContent());
			// If the content cannot be parsed into position content, the address shows as an empty
			// string.
			String address = tPositionContent != null ? tPositionContent.getLocInfo() : "";
			((TextView) helper.findView(R.id.tv_text)).setEllipsize(TextUtils.TruncateAt.END);
			renderer.bindIconTextItem(helper, R.mipmap.icon_mul_position, msg.getSummary(false), address);
		} else if (msg instanceof CardMessage) {
			((TextView) helper.findView(R.id.tv_text)).setEllipsize(TextUtils.TruncateAt.END);
			// Card rows show the card image, with default_head passed alongside it, the card name
			// as the title and the mobile number as the subtitle.
			TCardContent tCardContent = new TCardContent(msg.getContent());
			renderer.bindPlainItem(helper, tCardContent.getCardimgurl(), R.mipmap.default_head
					, tCardContent.getCardname(), tCardContent.getCardmobile());
		}
	}
}
