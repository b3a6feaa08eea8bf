/*
 * Backs a list of overtime entries, at most 10, each holding a start time, an end time and a
 * duration in hours. Every row is built fresh and wired to helper listeners for deleting, picking
 * times, editing the duration and adding a row. The delete button shows only when there is more
 * than one row, and the add button only on the last row while fewer than 10 exist. updateTime
 * stores a picked time and, once both ends are set, derives the duration rounded down to half or
 * whole hours. Data changes report through dataListener, which must be set before removeItem or a
 * successful updateTime.
 */
package app.oa.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;

import app.home.popup.CustomDialog;
import app.timewheel.WheelDataFactory;
import app.util.DateUtils;
import app.util.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 加班填写
 */
public class OverWorkAdapter extends BaseAdapter {
    public Context context;
    public List<OverWorkItemBean> items;
    /**
     * Read by helpers through getMode. updateTime rounds to whole hours only when its own mode
     * argument is "1.0".
     */
    public String mode = "0";
    public OnTimeChangedListener timeListener;
    public OnDataChangedListener dataListener;
    /**
     * Only read and written through the static accessors below; it starts as "0".
     */
    public String totalDuration = "0";

    public OverWorkAdapter(Context context, List<OverWorkItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final OverWorkItemBean item = items.get(position);
        // convertView is ignored and a new row is inflated each time, so the TextWatcher added
        // below never piles up on a reused EditText.
        view = LayoutInflater.from(context).inflate(R.layout.view_overwork_item, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.numberView = view.findViewById(R.id.overwork_id_num);
        holder.deleteView = view.findViewById(R.id.overwork_id_del);
        holder.startContainer = view.findViewById(R.id.start);
        holder.startView = view.findViewById(R.id.overwork_id_start);
        holder.endContainer = view.findViewById(R.id.end);
        holder.endView = view.findViewById(R.id.overwork_id_end);
        holder.durationEdit = view.findViewById(R.id.overwork_id_time);
        holder.addImageContainer = view.findViewById(R.id.ll_add_image);
        String patternStr = context.getResources().getString(R.string.oa_overwork_detail);
        // Row numbers are 1-based, so position 0 fills the pattern with "1".
        holder.numberView.setText(String.format(patternStr, (position + 1) + ""));
        /**
         * 只有一条加班填写记录的时候隐藏删除按钮
         */
        if (getCount() > 1) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new OverWorkDeleteClickListener(this, position));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        /**
         * 开始时间
         */
        if (StringUtils.isEmpty(item.getOvertime_start_time())) {
            holder.startView.setText("");
        } else {
            holder.startView.setText(item.getOvertime_start_time());
        }
        holder.startContainer.setOnClickListener(new OverWorkEndTimeClickListener(this, item, position));
        /**
         * 结束时间
         */
        if (StringUtils.isEmpty(item.getOvertime_end_time())) {
            holder.endView.setText("");
        } else {
            holder.endView.setText(item.getOvertime_end_time());
        }
        holder.endContainer.setOnClickListener(new OverWorkStartTimeClickListener(this, item, position));
        /**
         * 加班时长
         */
        if (StringUtils.isEmpty(item.getOvertime_duration()) || item.getOvertime_duration().equals("0")) {
            holder.durationEdit.setText("");
        } else {
            holder.durationEdit.setText(item.getOvertime_duration());
        }
        holder.durationEdit.addTextChangedListener(new OverWorkHoursTextWatcher(this, holder, position));
        /**
         * 添加按钮控制
         */
        if (position == getCount() - 1 && getCount() < 10) {
            holder.addImageContainer.setVisibility(View.VISIBLE);
            holder.addImageContainer.setOnClickListener(new AddOverWorkListener(this));
        } else {
            holder.addImageContainer.setVisibility(View.GONE);
        }
        return view;
    }

    public List<OverWorkItemBean> getItems() {
        return items;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 增加一条加班详情
     */
    public void addItem() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Calls beyond 10 entries are ignored without redrawing.
        if (items.size() >= 10) {
            return;
        }
        items.add(new OverWorkItemBean());
        notifyDataSetChanged();
    }

    /**
     * 删除一条加班详情
     */
    public void removeItem(int position) {
        // Nothing is removed when one or no entries remain, or when position is past the end.
        if (items == null || items.size() < 2 || items.size() < position + 1) {
            return;
        }
        items.remove(position);
        dataListener.onDataChanged();
        notifyDataSetChanged();
    }


    /**
     * 更新时间
     */
    public void updateTime(int position, boolean updateAll, String timeStr, String mode) {
        // When updateAll is true, timeStr is the new start time; when false, it is the new end
        // time. The other end is taken from the stored entry.
        if (items == null || items.size() < position + 1) {
            return;
        }
        String startTimeStr;
        String endTimeStr;
        if (updateAll) {
            startTimeStr = timeStr;
            endTimeStr = items.get(position).getOvertime_end_time();
        } else {
            startTimeStr = items.get(position).getOvertime_start_time();
            endTimeStr = timeStr;
        }
        /**
         * 防止更新两个数据一个还没赋值的情况
         */
        if ((!updateAll && StringUtils.isEmpty(startTimeStr)) || (updateAll && StringUtils.isEmpty(endTimeStr))) {
            if (updateAll) {
                items.get(position).setOvertime_start_time(timeStr);
            } else {
                items.get(position).setOvertime_end_time(timeStr);
            }
            this.notifyDataSetChanged();
            return;
        }
        try {
            /**
             *计算
             */
            long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTimeStr).getTime() / 1000;
            long endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTimeStr).getTime() / 1000;
            long seconds = endTime - startTime;
            long hours = seconds / 3600;    // 得到相差的小时
            float time = hours;
            // Integer division gives the whole hours and whether at least 30 minutes remain. For
            // example, 18:00 to 20:40 is 9600 s, so hours is 2 and min is 1 (2400 / 1800).
            float min = (seconds % 3600) / 1800;//得到相差的半小时
            String timeStrTmp = String.format("%.1f", time);
            /**
             * 最小单位规整
             */
            if ("1.0".equals(mode)) {
                timeStrTmp = hours + ".0";
            } else if (min == 1) {
                timeStrTmp = timeStrTmp.substring(0, timeStrTmp.length() - 1) + "5";
            } else {
                timeStrTmp = timeStrTmp.substring(0, timeStrTmp.length() - 1) + "0";
            }
            // Spans under 30 minutes, or ending at or before the start, show a dialog and return
            // without storing the time or redrawing. For example, a 29-minute span gives hours 0
            // and min 0.
            if (time <= 0 && min <= 0) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage(R.string.oa_leave_timeSelect);
                builder.setPositiveButton("确定", null);
                builder.setCancelable(false);
                Dialog mDialog = builder.createSimple();
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                return;
            }
            if (updateAll) {
                items.get(position).setOvertime_start_time(timeStr);
            } else {
                items.get(position).setOvertime_end_time(timeStr);
            }
            if (time <= 0 && min <= 0) {
                items.get(position).setOvertime_duration("");
            } else {
                items.get(position).setOvertime_duration(timeStrTmp);
            }
            // Reached only after a valid span, so listeners see the new time and duration.
            dataListener.onDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs after a caught exception, so the row is redrawn either way.
        notifyDataSetChanged();
    }

    public void replaceItems(List<OverWorkItemBean> items, int isWeek, int canSelDay) {
        // When isWeek is non-zero, any incoming entry whose start falls before the day start given
        // by WheelDataFactory for canSelDay has its start, end and duration cleared.
        if (isWeek != 0) {
            long startDateMill = WheelDataFactory.getDayStartMillis(canSelDay);
            for (OverWorkItemBean item : items) {
                OverWorkItemBean bean = item;
                long beanStartDateMill = DateUtils.parseTime(bean.getOvertime_start_time(), "yyy-MM-dd HH:mm");
                if (beanStartDateMill < startDateMill) {
                    bean.setOvertime_start_time("");
                    bean.setOvertime_end_time("");
                    bean.setOvertime_duration("");
                }
            }
        }
        if (items != null) {
            // The existing list object is kept and refilled, so a reference taken earlier from
            // getItems sees the new entries.
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearExpiredItems(int isWeek, int canSelDay) {
        // Clears entries the same way as replaceItems, but in place on the current entries; the
        // redraw only happens when this check passes.
        if (isWeek != 0 && !items.isEmpty()) {
            long startDateMill = WheelDataFactory.getDayStartMillis(canSelDay);
            for (OverWorkItemBean bean : items) {
                long beanStartDateMill = DateUtils.parseTime(bean.getOvertime_start_time(), "yyy-MM-dd HH:mm");
                if (beanStartDateMill < startDateMill) {
                    bean.setOvertime_start_time("");
                    bean.setOvertime_end_time("");
                    bean.setOvertime_duration("");
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setTimeListener(OnTimeChangedListener listener) {
        timeListener = listener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(boolean isEnd, String timeStr, int position);
    }

    public void setDataListener(OnDataChangedListener listener) {
        dataListener = listener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public static class ViewHolder {
        public TextView numberView;
        public TextView deleteView;
        public RelativeLayout startContainer;
        public TextView startView;
        public RelativeLayout endContainer;
        public TextView endView;
        public EditText durationEdit;
        public LinearLayout addImageContainer;
    }

    public static String getTotalDuration(OverWorkAdapter adapter) { return adapter.totalDuration; }
    public static String getMode(OverWorkAdapter adapter) { return adapter.mode; }
    public static Context getContext(OverWorkAdapter adapter) { return adapter.context; }
    public static void setTotalDuration(OverWorkAdapter adapter, String duration) { adapter.totalDuration = duration; }
    public static List<OverWorkItemBean> getItemsOf(OverWorkAdapter adapter) { return adapter.items; }
}
