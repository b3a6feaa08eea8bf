/*
 * Binds schedule entries into list rows. Data type 0 rows show a title, a type tag, a location and
 * a time label. Data type 1 rows show only a prompt text, and other data types leave the row views
 * unchanged. Every row root gets a click listener that opens the entry. For an entry that spans
 * days, the time label depends on fastInTime, the day the list shows. setItemsWithFastInTime
 * stores that day before replacing the items, so rebinding sees the new day.
 */
package oa.schedule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.DateUtils;
import app.core.common.oa.schedule.widget.calendar.CalendarUtils;

import java.util.List;

/**
 * 日程列表adapter
 */
public class ScheduleListAdapter extends BaseRecyclerAdapter<ScheduleListItemBean> {
    /**
     * Day being shown, parsed from yyyy-MM-dd; zero or less means unset, and binding then falls
     * back to today.
     */
    public long fastInTime;

    public ScheduleListAdapter(Context mContext, List<ScheduleListItemBean> dataList, int itemLayoutId) {
        super(mContext, dataList, itemLayoutId);
    }

    /**
     * Static accessor that lets click listeners reach the adapter's context.
     */
    public static Context getResourceContext(ScheduleListAdapter adapter) {
        return adapter.context;
    }







    /**
     * The time is stored before replaceItems so rows bound after the replacement already use it.
     */
    public void setItemsWithFastInTime(List<ScheduleListItemBean> items,long fastInTime){
        this.fastInTime = fastInTime;
        replaceItems(items);
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final ScheduleListItemBean item, int position) {
        View ll_root = holder.findView(R.id.ll_root);
        View ll_top = holder.findView(R.id.ll_top);
        View ll_info = holder.findView(R.id.ll_info);
        TextView tv_empty = (TextView) holder.findView(R.id.tv_empty);
        final int itemDataType = item.getDataType();
        // Row views are reused, so data types 0 and 1 each set the background and all three
        // visibilities.
        switch (itemDataType){
            case 0:// 0展示日程内容
                ll_root.setBackground(context.getResources().getDrawable(R.drawable.schedule_list_item_bg));
                ll_top.setVisibility(View.VISIBLE);
                ll_info.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);

                bindScheduleContent(holder, item);
                break;
            case 1:// 1展示没有内容数据
                ll_root.setBackground(null);
                ll_top.setVisibility(View.GONE);
                ll_info.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);

                tv_empty.setText("新建日程…");
                break;
            case 2:// 2  展示提示新建日程
                break;
            default:
                break;
        }
        // A new listener is attached on every bind so it refers to the item now shown in this row.
        ll_root.setOnClickListener(new ScheduleItemClickListener(this,item));
    }

    /**
     * 绑定日程的标题、类型、地点和时间
     */
    public final void bindScheduleContent(BaseViewHolder holder, ScheduleListItemBean item) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_type = (TextView) holder.findView(R.id.tv_type);
        TextView tv_time = (TextView) holder.findView(R.id.tv_time);
        TextView tv_location = (TextView) holder.findView(R.id.tv_location);

        tv_title.setText(item.getTitle());
        // Hidden first so a reused row that showed a type 1 or type 2 tag loses it when the type
        // is 0 or unknown.
        tv_type.setVisibility(View.GONE);
        // 日程类型 0常量、1表示会议、2表示北森
        int type = item.getType();
        switch (type) {
            case 0:

                break;
            case 1:
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("会议");
                tv_type.setTextColor(context.getResources().getColor(R.color.text_tab_meeting));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.text_tab_meeting_bg));
                break;
            case 2:
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("北森");
                tv_type.setTextColor(context.getResources().getColor(R.color.text_tab_bs));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.text_tab_bs_bg));
                break;
            default:
                break;
        }

        tv_location.setVisibility(TextUtils.isEmpty(item.getLocation()) ? View.GONE : View.VISIBLE);
        if (tv_location.getVisibility() == View.VISIBLE) {
            tv_location.setText(item.getLocation());
        }
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        String formatTime;
        // Time strings are read as a date and a time split by one space, with hours and minutes as
        // the first two colon parts, e.g. a time part 09:30:00 gives 09:30.
        if (item.isAllDayFlag() == true){
            formatTime = "全天";
        } else if(isCrossDay(item)){
            // An unset fastInTime falls back to today and is stored, so later rows reuse that
            // value.
            if(fastInTime<=0){
                fastInTime = CalendarUtils.getTodayTime();
            }
            String endT = endTime.split(" ")[0];
            long longEndT = DateUtils.parseTime(endT, "yyyy-MM-dd");
            // On the day the entry ends, only its end time is shown, e.g. 18:00 plus 结束; on any
            // other shown day, its start time is shown with 开始.
            if(fastInTime == longEndT){//时间选择。结束日期返回 仅写结束时间
                String[] endTi = endTime.split(" ")[1].split(":");
                formatTime = String.format("%s:%s结束",endTi[0],endTi[1]);
            }else{//否则为开始
                String[] startTi = startTime.split(" ")[1].split(":");
                formatTime = String.format("%s:%s开始",startTi[0],startTi[1]);
            }
        }else{
            String[] startTi = startTime.split(" ")[1].split(":");
            String[] endTi = endTime.split(" ")[1].split(":");
            formatTime = String.format("%s:%s~%s:%s",startTi[0],startTi[1],endTi[0],endTi[1]);
        }
        tv_time.setText(formatTime);
    }

    /**
     * 是否跨天事件
     * @param item
     * @return
     */
    public final boolean isCrossDay(ScheduleListItemBean item){
        // Meeting entries (type 1) never count as spanning days, so unless they are all-day they
        // get the start~end form.
        if(item.getType() == 1){
            return false;
        }else{
            String startD = item.getStartTime().split(" ")[0];
            String endD = item.getEndTime().split(" ")[0];
            // The full dates are compared, so 1 Jan to 1 Feb counts as cross day.
            return !TextUtils.equals(startD,endD);
        }
    }
}
