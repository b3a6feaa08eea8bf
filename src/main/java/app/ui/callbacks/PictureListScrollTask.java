/*
 * Jumps the chat picture record list to its last item and turns the right title text white. A
 * posted step then stores the first visible position and refreshes the time label.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

public class PictureListScrollTask implements Runnable {
    
	public final ChatPictureRecordAct activity;

	public PictureListScrollTask(ChatPictureRecordAct act) {
		this.activity = act;
	}

	@Override
	public void run() {
		// With an empty adapter this asks for position -1.
		ChatPictureRecordAct.getRecyclerView(this.activity).scrollToPosition(ChatPictureRecordAct.getAdapter(this.activity).getItemCount() - 1);
		ChatPictureRecordAct.getRightText(this.activity).setTextColor(this.activity.getResources().getColor(R.color.white));
		// Posted so the first visible position is read on a later pass, after the scroll request
		// has had a chance to take effect; read at once, it could still be the old position.
		ChatPictureRecordAct.getRecyclerView(this.activity).post(new Runnable() {
			@Override
			public void run() {
				ChatPictureRecordAct.setPosition(PictureListScrollTask.this.activity, ChatPictureRecordAct.getLayoutManager(PictureListScrollTask.this.activity).findFirstVisibleItemPosition());
				ChatPictureRecordAct.refreshTime(PictureListScrollTask.this.activity);
			}
		});
	}
}
