/*
 * Toggles one picture record's selection when its select tag is tapped, editing the adapter's live
 * selected list directly. A selected record is removed. An unselected one is added unless nine are
 * already selected; in that case a hint message is shown instead. Either way the row is redrawn so
 * its check icon updates.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import app.util2.AppUtils;

public class PictureSelectListener implements View.OnClickListener {

    public final PictureRecordAdapter owner;

    public final int position;

    public PictureSelectListener(PictureRecordAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TChatPictureRecord record = (TChatPictureRecord) PictureRecordAdapter.getRecords(owner).get(position);
        if (PictureRecordAdapter.selectedOf(owner).contains(record)) {
            PictureRecordAdapter.selectedOf(owner).remove(record);
        } else {
            // Adding stops at nine, so the count never passes 9 and an equality check is enough.
            if (PictureRecordAdapter.selectedOf(owner).size() == 9) {
                AppUtils.showShortMessage(PictureRecordAdapter.getContext(owner), PictureRecordAdapter.getContext(owner).getResources().getString(R.string.chat_pr_max_count_hint));
            } else {
                PictureRecordAdapter.selectedOf(owner).add(record);
            }
        }
        owner.notifyItemChanged(position);
    }
}
