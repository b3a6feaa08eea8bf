/*
 * Handles taps in a favourite detail screen's bottom menu by mapping the tapped index to a menu
 * title, the title to an operation code, and the code to forwarding, image saving or deletion.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.FavoriteMessageUtils;
import app.chat.export.IntentNavigator;
import app.home.popup.ActionMenu;
import app.prefs.LoginPrefs;
import app.push.message.PushMessage2;
import app.session.proto.SessionKeys;
import app.util2.AppUtils;

// ==================== ShowFavoriteDetailActivity 独立类 ====================

/** ShowFavoriteDetailActivity 菜单点击监听 */
public class FavoriteDetailPopClickListener implements ActionMenu.BottomPopClickListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final ShowFavoriteDetailActivity activity;

	public FavoriteDetailPopClickListener(ShowFavoriteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtomPopClick(int popIndex) {
		// The index is shifted down by one before the range check, so 1 selects the first title
		// and 0 is ignored.
		popIndex--;
		if (popIndex >= 0 && popIndex < ShowFavoriteDetailActivity.getMenuTitles(activity).size()) {
			String title = ShowFavoriteDetailActivity.getMenuTitles(activity).get(popIndex);
			int op = -1;
			// Matching by title keeps each action tied to its label whatever the menu order; an
			// unknown title leaves op at -1 and does nothing.
			switch (title) {
				case "转发": op = 0; break;
				case "保存图片": op = 1; break;
				case "保存": op = 2; break;
				case "删除": op = 3; break;
			}
			switch (op) {
				case 0:
					// Forwarding needs an employee id other than "-1" and a loaded message entity,
					// and opens the chooser only when the converted message is non-null.
					if (!"-1".equals(LoginPrefs.getCurrentUser(activity.mContext).getEmployeeId())
							&& ShowFavoriteDetailActivity.getMessageEntity(activity) != null) {
						MessageEntity forwardEntity = FavoriteMessageUtils.favoriteToMessage(
								FavoriteMessageUtils.buildForwardFromFavorite(
										ShowFavoriteDetailActivity.getFavoriteEntity(activity)),
								SessionKeys.buildSessionKey(0, 1));
						if (forwardEntity != null) {
							IntentNavigator.openChooseSend(activity.mContext, forwardEntity, activity.getString(R.string.title_change_chat), 1);
						}
					}
					break;
				case 1:
				case 2:
					if (ShowFavoriteDetailActivity.getMessageEntity(activity) instanceof PushMessage2) {
						AppUtils.cacheImage(activity.mContext,
								((PushMessage2) ShowFavoriteDetailActivity.getMessageEntity(activity)).getUrl(true));
					}
					break;
				case 3:
					ShowFavoriteDetailActivity.deleteFavoriteOf(activity);
					break;
			}
		}
	}
}
