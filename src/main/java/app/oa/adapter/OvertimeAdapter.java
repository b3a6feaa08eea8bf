/*
 * Lists overtime records with bill code, apply time, total overtime and remaining time, and tracks
 * which ones are selected and how much time each contributes. A row click goes to
 * OvertimeItemClickListener, which toggles selection and recomputes the time. A click on the time
 * text goes to OvertimeDurationClickListener, which reports the remaining time to
 * OnSelectListener. selectItem stores a chosen amount for a position but refuses one above the
 * remaining time. Every selection change tells OnDataChangedListener and then redraws, so both
 * listeners must be set before rows are used.
 */
package app.oa.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;
import app.home.popup.CustomDialog;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OvertimeAdapter extends BaseAdapter {
    public Context context;
    public List<OWorkAbtItemBean> items;
    public OnSelectListener selectListener;
    /**
     * Called after each selection change and before the list redraws; it must be set before any
     * row click or any successful selectItem.
     */
    public OnDataChangedListener changeListener;

    public OvertimeAdapter(Context context) {
        this.context = context;
        // The adapter owns this list and setItems copies into it instead of replacing it, so the
        // list returned by getItems stays the live backing list.
        this.items = new ArrayList<>();
    }

    public static float selectedTimeOf(OvertimeAdapter adapter, OWorkAbtItemBean item) {
        return adapter.computeSelectedTime(item);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OvertimeViewHolder holder;
        // The item is read first; a null entry still gets a row, but that row is left as it was
        // and gets no listeners.
        OWorkAbtItemBean item = items.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.usable_overtime, viewGroup, false);
            holder = new OvertimeViewHolder();

            // 初始化显示view
            holder.checkIcon = convertView.findViewById(R.id.isSelect_img);
            holder.billCodeText = convertView.findViewById(R.id.bill_code);
            holder.startTimeText = convertView.findViewById(R.id.start_time);
            holder.sumTimeText = convertView.findViewById(R.id.sum_time);
            holder.lastTimeText = convertView.findViewById(R.id.last_time);
            holder.usableTimeText = convertView.findViewById(R.id.usable_time);

            convertView.setTag(holder);
        } else {
            holder = (OvertimeViewHolder) convertView.getTag();
        }

        if (item != null) {
            // 选择状态改变
            if (item.isSelect()) {
                holder.checkIcon.setImageResource(R.mipmap.oa_pitch);
                holder.usableTimeText.setText(String.format(context.getString(R.string.this_time),
                        String.format("%.1f", item.getSelectedTime())));
            } else {
                holder.checkIcon.setImageResource(R.mipmap.oa_tolerant);
                holder.usableTimeText.setText(context.getString(R.string.this_no_time));
                // Each bind resets an unselected item's time, because computeSelectedTime returns
                // 0 when the item is not selected.
                item.setSelectedTime(computeSelectedTime(item));
            }

            // 设置单号
            if (StringUtils.isEmpty(item.getBillCode())) {
                holder.billCodeText.setVisibility(View.GONE);
            } else {
                holder.billCodeText.setVisibility(View.VISIBLE);
                holder.billCodeText.setText(item.getBillCode());
            }

            // 设置申请时间
            if (StringUtils.isEmpty(item.getDtApplyTime())) {
                holder.startTimeText.setVisibility(View.GONE);
            } else {
                holder.startTimeText.setVisibility(View.VISIBLE);
                holder.startTimeText.setText(String.format(context.getString(R.string.apply_overtime_time),
                        item.getDtApplyTime()));
            }

            // 设置加班总时间
            if (StringUtils.isEmpty(item.getiOvertime())) {
                holder.sumTimeText.setVisibility(View.GONE);
            } else {
                holder.sumTimeText.setVisibility(View.VISIBLE);
                holder.sumTimeText.setText(String.format(context.getString(R.string.sum_overtime_time),
                        item.getRangeTime()));
            }

            // 设置剩余时间
            if (StringUtils.isEmpty(item.getiDates())) {
                holder.lastTimeText.setVisibility(View.GONE);
            } else {
                holder.lastTimeText.setVisibility(View.VISIBLE);
                holder.lastTimeText.setText(String.format(context.getString(R.string.last_overtime_time),
                        item.getiDates()));
            }

            // 控件事件
            convertView.setOnClickListener(new OvertimeItemClickListener(this, item));
            holder.usableTimeText.setOnClickListener(new OvertimeDurationClickListener(this, item, position));
        }

        return convertView;
    }

    /**
     * For a selected item, returns the whole remaining time parsed from getiDates; for an
     * unselected one, returns 0. A parse failure, including a null value, is caught and leaves 0,
     * so "3.5" gives 3.5 and "" gives 0.
     */
    public final float computeSelectedTime(OWorkAbtItemBean item) {
        float t = 0;
        try {
            if (item.isSelect()) {
                t = Float.valueOf(item.getiDates());
            } else {
                t = 0;
            }
        } catch (Throwable e) {
        }
        return t;
    }

    /**
     * With a remaining time of 5, an amount of 6 opens a dialog and changes nothing, while 4 marks
     * the item selected with 4, tells the change listener and redraws. A position past the end is
     * ignored.
     */
    public void selectItem(float time, int position) {
        // size >= position + 1 is the same test as position < size.
        if (null != items && items.size() >= position + 1) {
            OWorkAbtItemBean item = items.get(position);
            if (time > Float.valueOf(item.getiDates())) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("本次调休时间大于剩余可调休时间！");
                builder.setPositiveButton("确定", null);
                builder.setCancelable(false);
                Dialog dialog = builder.createSimple();
                // Outside touches don't close the dialog, so the message stays until its button is
                // pressed.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }

            item.setSelect(true);
            item.setSelectedTime(time);
            // The item is already the object in the list, so set stores the same reference back.
            items.set(position, item);
            changeListener.onDataChanged();
            notifyDataSetChanged();
        }
    }

    public List<OWorkAbtItemBean> getItems() {
        return items;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list go
     * unseen; the argument must not be null, since addAll rejects null.
     */
    public void setItems(List<OWorkAbtItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnDataChangedListener(OnDataChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public static class OvertimeViewHolder {
        public ImageView checkIcon;
        public TextView billCodeText;
        public TextView startTimeText;
        public TextView sumTimeText;
        public TextView lastTimeText;
        public TextView usableTimeText;
    }

    /**
     * Receives the item's parsed remaining time and its row position when the time text is
     * clicked.
     */
    public interface OnSelectListener {
        void onSelected(float duration, int position);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
