/*
 * Runs when removal of the person at a list position is confirmed. It drops that person from the
 * selector's selected map and clears their selected mark, recording their code when they were not
 * newly added. It then updates the confirm button and redraws the list.
 */
package app.crm.customer;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

public class TrackPersonRemoveListener implements DialogInterface.OnClickListener {
    public final TrackPersonSelector selector;
    public final int position;

    public TrackPersonRemoveListener(TrackPersonSelector selector, int position) {
        this.selector = selector;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackPersonListBean removed = (TrackPersonListBean) TrackPersonSelector.getSelectedMap(selector)
                .remove(TrackPersonSelector.getView(selector).getData().get(position).getCODE());
        TrackPersonSelector.getView(selector).getData().get(position).setSelected(false);

        // Codes are appended with a trailing comma: removing 12 and then 34 gives "12,34,". People
        // marked new by markSelected are only dropped from the map.
        if (!removed.isNewData()) {
            TrackPersonSelector.getRemovedIds(selector).append(removed.getCODE()).append(",");
        }
        TrackPersonSelector.getView(selector).setRightTextState(TrackPersonSelector.getSelectedMap(selector).size() > 0);
        TrackPersonSelector.getView(selector).refreRv(TrackPersonSelector.getView(selector).getData());
        dialog.dismiss();
    }
}
