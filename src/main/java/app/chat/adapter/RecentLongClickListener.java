package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.RecentInfo;

public class RecentLongClickListener implements View.OnLongClickListener {

    public final RecentListAdapter owner;

    public final RecentInfo info;

    public RecentLongClickListener(RecentListAdapter owner, RecentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    /**
     * Returning true consumes the long press so the normal click does not fire.
     */
    public boolean onLongClick(View v) {
        this.owner.callback.onItemLongClick(this.info);
        return true;
    }
}
