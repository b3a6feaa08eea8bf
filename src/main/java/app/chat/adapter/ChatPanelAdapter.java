/*
 * Supplies the grid of chat input panel buttons. Four fixed entries come first, and call and
 * favorite entries are added depending on call permission and a feature switch. updatePanels
 * rebuilds the list from the current items and sets the height. setPanelHeight only changes the
 * height. When a height is known, bindItem gives each item half of it.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TPanelBean;
import app.call.CallManager;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.DensityUtil;
import app.core.common.config.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class ChatPanelAdapter extends BaseRecyclerAdapter<TPanelBean> {
	private int panelHeight;
	/**
	 * The optional panels are built once and kept, so updatePanels can remove the same instances
	 * before adding them again without creating duplicates.
	 */
	private final TPanelBean audioPanel, videoPanel;
	private final TPanelBean voicePanel;
	private final TPanelBean favoritePanel;

	public ChatPanelAdapter(Context context) {
		super(context, buildDefaultPanels(context), R.layout.item_chat_panel);
		audioPanel = new TPanelBean(R.drawable.im_audio_call_bg, context.getString(R.string.im_audio_btn));
		videoPanel = new TPanelBean(R.drawable.im_video_call_bg, context.getString(R.string.im_video_btn));
		// The voice panel reuses the audio button title and differs only in its drawable.
		voicePanel = new TPanelBean(R.drawable.im_voice_call_bg, context.getString(R.string.im_audio_btn));
		favoritePanel = new TPanelBean(R.drawable.im_favorite_bg, context.getString(R.string.im_favorite_btn));
	}

	public static List<TPanelBean> buildDefaultPanels(Context context) {
		List<TPanelBean> list = new ArrayList<TPanelBean>();
		list.add(new TPanelBean(R.drawable.im_album_bg, context.getString(R.string.photo_album_btn)));
		list.add(new TPanelBean(R.drawable.im_camera_bg, context.getString(R.string.take_photo_btn)));
		list.add(new TPanelBean(R.drawable.im_contacts_bg, context.getString(R.string.business_card_btn)));
		list.add(new TPanelBean(R.drawable.im_position_bg, context.getString(R.string.im_position_btn)));
		return list;
	}

	@Override
	public void bindItem(BaseViewHolder helper, TPanelBean item, int pos) {
		// While panelHeight is zero or negative, the item keeps the height from its layout.
		if (panelHeight > 0) {
			ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
			// For example, newHeight 500px at a density where 20dp is 40px gives panelHeight 460
			// and items 230px tall.
			param.height = panelHeight / 2;
			helper.itemView.setLayoutParams(param);
		}
		helper.setImageResource(R.id.panel_image, item.getmImgId());
		helper.setText(R.id.panel_title, (CharSequence) item.getTitle());
	}

	public void updatePanels(boolean configVoice, boolean hideCall, int newHeight) {
		List<TPanelBean> newPanels = new ArrayList<>(getItems());
		// If calls are not allowed, any call panels already in the list are left untouched.
		if (CallManager.getInstance().isCallAllowed()) {
			// video/audio
			newPanels.remove(audioPanel);
			newPanels.remove(videoPanel);
			newPanels.remove(voicePanel);
			// configVoice takes priority. With configVoice false and hideCall true, no call panel
			// is shown.
			if (configVoice) {
				newPanels.add(voicePanel);
			} else if (!hideCall) {
				newPanels.add(audioPanel);
				newPanels.add(videoPanel);
			}
		}
		if (FeatureSwitch.isFavoriteEnabled()) {
			// favorite
			newPanels.remove(favoritePanel);
			newPanels.add(favoritePanel);
		}
		// 20dp is taken off the given height before it is halved per item in bindItem.
		this.panelHeight = newHeight - DensityUtil.dpToPx(context, 20.0F);
		replaceItems(newPanels);
	}

	public void addPanel(TPanelBean panel) {
		// Appends to the list returned by getItems and redraws every item.
		getItems().add(panel);
		notifyDataSetChanged();
	}

	public void setPanelHeight(int newHeight) {
		this.panelHeight = newHeight - DensityUtil.dpToPx(context, 20.0F);
		this.notifyDataSetChanged();
	}

}
