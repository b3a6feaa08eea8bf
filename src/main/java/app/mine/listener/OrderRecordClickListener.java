/*
 * Opens SODetailInfoActivity for a tapped order record, passing the record's question id and org
 * id as the extras "questionId" and "orgid".
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.activity.SODetailInfoActivity;
import com.jalverix.quarolor.bean.OrderRecordItem;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;

public class OrderRecordClickListener implements View.OnClickListener {

    public final AppointRecordAdapter adapter;
    public final OrderRecordItem item;

    public OrderRecordClickListener(AppointRecordAdapter adapter, OrderRecordItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener holds no activity of its own. It reaches the activity through the adapter's
        // public field, both for the context here and for startActivity below.
        Intent intent = new Intent(AppointRecordAct.getContext(adapter.activity), SODetailInfoActivity.class);
        intent.putExtra("questionId", item.getQuestionId());
        intent.putExtra("orgid", item.getOrgid());
        adapter.activity.startActivity(intent);
    }
}
