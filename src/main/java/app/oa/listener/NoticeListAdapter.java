/*
 * Binds each notice row: creation time, title, notice text and employee description, then lets the
 * activity add its own binding and wires the row click. It also keeps every scalable view in step
 * with the adapter's text scale, using the holder's alpha field to remember the scale last applied
 * to that holder.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWholeTextView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.jalverix.quarolor.R;

import java.util.List;

public class NoticeListAdapter extends LoadMoreAdapter<OANoticeItemV2> {

    public final OANoticeActV2 activity;
    public final String currentYear;

    public NoticeListAdapter(OANoticeActV2 activity, Context context, List<OANoticeItemV2> models, int layoutId, String currentYear) {
        super(context, models, layoutId);
        this.activity = activity;
        this.currentYear = currentYear;
    }

    @Override
    public void bindItem(BaseViewHolder holder, OANoticeItemV2 model, int position) {
        // currentYear must be a four-digit year string; rows from that year show month, day and
        // time, rows from any other year show the full date without time.
        if (currentYear.equals(DateUtils.formatTime(model.getDtCreateTime(), "yyyy"))) {
            ((ChangeWordTextView) holder.findView(R.id.time)).setText(DateUtils.formatTime(model.getDtCreateTime(), "MM月dd日 HH:mm"));
        } else {
            ((ChangeWordTextView) holder.findView(R.id.time)).setText(DateUtils.formatTime(model.getDtCreateTime(), "yyyy年MM月dd日"));
        }
        ((ChangeWordTextView) holder.findView(R.id.title)).setMaxLines(2);
        // Both branches set visibility, so the title's state never depends on an earlier bind of
        // the same holder.
        if (model.getTitle() == null || model.getTitle().isEmpty()) {
            holder.findView(R.id.title).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.title).setVisibility(View.VISIBLE);
            ((ChangeWordTextView) holder.findView(R.id.title)).setText(model.getTitle());
        }
        ((ChangeWholeTextView) holder.findView(com.jalverix.quarolor.R.id.state)).getSize();
        ((ChangeWholeTextView) holder.findView(com.jalverix.quarolor.R.id.state)).setText(model.getNotice());
        ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.remark)).setText(model.getEmpDescribe());
        ((ChangeRelativeLayout) holder.findView(com.jalverix.quarolor.R.id.detail_layout)).getSize();
        TextView titleTextView = (TextView) holder.findView(R.id.title);
        // setFlags(0) clears every paint flag at once, including anti-alias and any underline or
        // strike-through.
        titleTextView.getPaint().setFlags(0);

        // Runs after the fields above are set, so anything it writes to the same views takes
        // precedence.
        OANoticeActV2.bindItemViewProxy(activity, currentYear, holder, model, position);

        holder.findView(com.jalverix.quarolor.R.id.layout).setOnClickListener(new NoticeItemClickListener(this, model));

        // re-apply the text scale when it changed since this holder was last bound
        if (holder.alpha != scale) {
            ((ChangeWordTextView) holder.findView(R.id.time)).onOffset(holder.alpha, scale);
            ((ChangeWholeTextView) holder.findView(com.jalverix.quarolor.R.id.state)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.remark)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(R.id.title)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.tv_meet_time)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.tv_meet_place)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.tv_meet_cancel)).onOffset(holder.alpha, scale);
            ((ChangeRelativeLayout) holder.findView(com.jalverix.quarolor.R.id.detail_layout)).onOffset(holder.alpha, scale);
            ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.detail_tv)).onOffset(holder.alpha, scale);
            // alpha is updated only after all views, so each receives the same old and new pair;
            // example: bound at 1.0 with scale now 1.2, every view gets onOffset(1.0, 1.2) and the
            // next bind at 1.2 skips the block.
            holder.alpha = scale;
        }
    }

}
