/*
 * Backs a list of out-of-office entries, each holding a type, a date, start and end times, and a
 * duration in minutes. getView builds each row and attaches click handlers that carry the row
 * position back to the adapter or to the host's selection listener. The host answers those
 * selections through the update methods. Those methods change the bean in place and then refresh
 * the list. Both listeners must be set before rows are clicked, because removeItem, updateItemTime
 * and the click handlers call them without a null check.
 */
package app.oa.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.home.popup.CustomDialog;
import app.util.text.StringUtils;

/**
 * Each row's type code is "0" or "1", and it picks the label at that index of typeOptions. Callers
 * register selectListener for picker requests and changeListener for edits that change totals.
 */
public class OutBusinessAdapter extends BaseAdapter {

    public Context context;
    public List<OutBusinessItemBean> items;
    public OutBusinessSelectListener selectListener;
    public OutBusinessChangeListener changeListener;
    public String currentType = "0";
    public String predates = "0";
    /**
     * Holds the two type labels; index 0 matches type code "0" and index 1 matches type code "1".
     */
    public ArrayList<String> typeOptions = new ArrayList<>();

    //构造函数
    public OutBusinessAdapter(Context context, List<OutBusinessItemBean> items) {
        typeOptions.add("因公外出");
        typeOptions.add("因私外出");
        this.context = context;
        this.items = items;
    }

    /**
     * Static accessor used by the row's type click handler to hand the label list to the host's
     * option picker.
     */
    public static ArrayList getTypeOptions(OutBusinessAdapter adapter) {
        return adapter.typeOptions;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each call binds all
        // views and listeners from scratch.
        OutBusinessItemBean info = items.get(position);
        //找到布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.view_outbusiness_item, parent, false);
        OutBusinessViewHolder holder = new OutBusinessViewHolder();
        holder.bz_tv = (TextView) view.findViewById(R.id.overwork_id_num);
        holder.delete_tv = (TextView) view.findViewById(R.id.overwork_id_del);
        holder.start_bt = (RelativeLayout) view.findViewById(R.id.start);
        holder.bg_rl = (RelativeLayout) view.findViewById(R.id.outbusiness_rl);
        holder.bg_date_rl = (RelativeLayout) view.findViewById(R.id.outbusiness_data_rl);
        holder.start_tv = (TextView) view.findViewById(R.id.overwork_id_start);
        holder.time_tv = (TextView) view.findViewById(R.id.outbusines_tv);
        holder.date_tv = (TextView) view.findViewById(R.id.outbusiness_date_tv);
        holder.end_bt = (RelativeLayout) view.findViewById(R.id.end);
        holder.end_tv = (TextView) view.findViewById(R.id.overwork_id_end);
        holder.hours_tv = (TextView) view.findViewById(R.id.oubusiness_id_time);
        holder.addImage_bt = (LinearLayout) view.findViewById(R.id.ll_add_image);
        // The row label shows the 1-based position, so the first row is numbered 1.
        holder.bz_tv.setText(String.format(context.getResources().getString(R.string.oa_overwork_detail), (position + 1) + ""));
        // Any type other than "1", including null, is shown as the first label and written back to
        // the bean as "0", so a bound item always ends up with code "0" or "1".
        if (info.getType() != null && "1".equals(info.getType())) {
            holder.time_tv.setText("因私外出");
        } else {
            holder.time_tv.setText("因公外出");
            items.get(position).setType("0");
        }
        // The delete control appears only when at least two rows exist, matching removeItem's
        // refusal to go below one item.
        if (getCount() > 1) {
            holder.delete_tv.setVisibility(View.VISIBLE);
            holder.delete_tv.setOnClickListener(new PositionClickListener(OutBusinessAdapter.this, position));
        } else {
            holder.delete_tv.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(info.getOutBusinessTime_start_time())) {
            holder.start_tv.setText("");
        } else {
            holder.start_tv.setText(info.getOutBusinessTime_start_time());
        }
        holder.start_bt.setOnClickListener(new OutBusinessEndClickListener(OutBusinessAdapter.this, info, position));
        holder.bg_date_rl.setOnClickListener(new OutBusinessDateClickListener(OutBusinessAdapter.this, info, position));
        holder.bg_rl.setOnClickListener(new OutTypeSelectListener(OutBusinessAdapter.this, position));
        // A non-empty outType text set by updateItemType replaces the label chosen from the type
        // code just above.
        if (!TextUtils.isEmpty(info.getOutType())) {
            holder.time_tv.setText(info.getOutType());
        }
        if (StringUtils.isEmpty(info.getOutBusinessTime_end_time())) {
            holder.end_tv.setText("");
        } else {
            holder.end_tv.setText(info.getOutBusinessTime_end_time());
        }

        // Duration is stored as whole minutes and must parse as an integer. With 90 it shows 1
        // hour 30 minutes, with 45 only minutes, and with 120 only hours. A value of 0 falls into
        // the hours-only branch and shows 0 hours.
        if (!TextUtils.isEmpty(info.getOutBusinessTime_duration())) {
            int mm = Integer.parseInt(info.getOutBusinessTime_duration());
            int hours, minutes;
            hours = mm / 60;
            minutes = mm % 60;
            if (hours == 0 || minutes == 0) {
                if (hours == 0 && minutes != 0) {
                    holder.hours_tv.setText(String.format("%s分钟", minutes));
                } else {
                    holder.hours_tv.setText(String.format("%s小时", hours));
                }
            } else {
                holder.hours_tv.setText(String.format("%s小时%s分钟", hours, minutes));
            }
        } else {
            holder.hours_tv.setText("");
        }
        holder.end_bt.setOnClickListener(new OutBusinessTimeClickListener(OutBusinessAdapter.this, info, position));
        holder.date_tv.setText(info.getOutBusinessTime_date());

        // The add control appears only on the last row, and only while there are fewer than ten
        // rows; with ten rows it is hidden everywhere.
        if (position == getCount() - 1 && getCount() < 10) {
            holder.addImage_bt.setVisibility(View.VISIBLE);
            holder.addImage_bt.setOnClickListener(new AddOutBusinessListener(OutBusinessAdapter.this));
        } else {
            holder.addImage_bt.setVisibility(View.GONE);
        }
        return view;
    }


    public List<OutBusinessItemBean> getItems() {
        return items;
    }

    /**
     * Creates the list lazily if it is null. It silently ignores the call once ten items exist.
     */
    public void addItem(String date) {
        if (items == null) {
            items = new ArrayList<>();
        }
        //只能最多加十天外出
        if (items.size() >= 10) {
            return;
        }
        OutBusinessItemBean item = new OutBusinessItemBean(date);
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes only when at least two items remain and the position is in range, so the list never
     * drops below one entry; changeListener must already be set.
     */
    public void removeItem(int position) {
        if (items != null && items.size() >= 2) {
            if (items.size() >= position + 1) {
                items.remove(position);
                changeListener.onChanged();
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Writes the date onto the existing bean in place; a position past the end or a null list
     * leaves everything unchanged.
     */
    public void updateItemDate(int position, String date) {
        if (items == null) {
            return;
        }
        if (items.size() >= position + 1) {
            OutBusinessItemBean item = items.get(position);
            item.setOutBusinessTime_date(date);
            items.set(position, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores both the display text and the numeric type code, so the row shows the text while the
     * code stays "0" or "1" for getView.
     */
    public void updateItemType(int position, String result, int type) {
        if (items == null) {
            return;
        }
        if (items.size() >= position + 1) {
            OutBusinessItemBean item = items.get(position);
            item.setOutType(result);
            items.get(position).setType(type + "");
            items.set(position, item);
            notifyDataSetChanged();
        }
    }

    /**
     * When isEnd is true, time is handled as the start time and paired with the stored end time.
     * When isEnd is false, time is handled as the end time and paired with the stored start time.
     * A duration is computed only when the other time is already present.
     */
    public void updateItemTime(int position, boolean isEnd, String time, String date) {
        if (items == null) {
            return;
        }
        if (items.size() >= position + 1) {
            String startime, endtime;
            if (isEnd) {
                startime = time;
                endtime = items.get(position).getOutBusinessTime_end_time();
            } else {
                startime = items.get(position).getOutBusinessTime_start_time();
                endtime = time;
            }

            // If the stored partner time is empty there is nothing to measure yet, so only the new
            // time is saved and no duration is set.
            if ((isEnd && StringUtils.isEmpty(endtime)) || (!isEnd && StringUtils.isEmpty(startime))) {
                if (isEnd) {
                    items.get(position).setOutBusinessTime_start_time(time);
                } else {
                    items.get(position).setOutBusinessTime_end_time(time);
                }
            } else {
                // Both times are parsed as "HH:mm" on the same day and turned into minutes. For
                // example, 09:00 and 10:30 give 5400 seconds, which is 90 minutes.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    long smsg = 0, emsg = 0;
                    smsg = sdf.parse(startime).getTime() / 1000;
                    emsg = sdf.parse(endtime).getTime() / 1000;
                    long ra = (emsg - smsg) / 60;
                    // A zero or negative span shows a blocking dialog and returns without saving
                    // the new time and without refreshing. When the new value was the end time,
                    // the stored end time is also cleared.
                    if (ra <= 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage(R.string.oa_leave_timeSelect);
                        builder.setPositiveButton("确定",null);
                        builder.setCancelable(false);
                        Dialog dialog = builder.createSimple();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        if (!isEnd) {
                            items.get(position).setOutBusinessTime_end_time("");
                        }
                        return;
                    } else {
                        items.get(position).setOutBusinessTime_duration((ra) + "");
                    }
                    if (isEnd) {
                        items.get(position).setOutBusinessTime_start_time(time);
                    } else {
                        items.get(position).setOutBusinessTime_end_time(time);
                    }
                    changeListener.onChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Copies into the existing list rather than replacing it, so this.items must already be
     * non-null when a non-null list is passed. A null argument only triggers a refresh.
     */
    public void setItems(List<OutBusinessItemBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(OutBusinessSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setChangeListener(OutBusinessChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Implemented by the host to open a time picker or an option picker for a row and then report
     * the choice back through the update methods.
     */
    public interface OutBusinessSelectListener {
        void onTimeSelected(boolean isEnd, String selectTime, int position);

        void onTypeSelected(String selectTime, int position);

        void onOptionSelected(ArrayList<String> options, int position);
    }

    /**
     * Called after a row is removed or a valid duration is computed.
     */
    public interface OutBusinessChangeListener {
        void onChanged();
    }

    public static class OutBusinessViewHolder{
        public LinearLayout addImage_bt;
        public TextView bz_tv;
        public TextView delete_tv;
        public RelativeLayout start_bt;
        public RelativeLayout end_bt;
        public RelativeLayout bg_rl;
        public TextView start_tv;
        public TextView time_tv;
        public TextView date_tv;
        public TextView end_tv;
        public TextView hours_tv;
        public RelativeLayout bg_date_rl;

    }
}
