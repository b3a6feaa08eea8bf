/*
 * Feeds an Android list with DateAttendRecord rows, each showing a record's name, bill code and
 * status. A view holder kept in each row's tag lets recycled rows skip the findViewById lookups.
 * With two or more records, getCount shows only maxCount rows; setVisibleCount or setMaxCount
 * change that cap. The static accessors give other classes in the package the records, context and
 * employee passed to the constructor.
 */
package app.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.kaoqin.DateAttendRecord;

import java.util.List;

public class AttendRecordAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<DateAttendRecord> records;
    /**
     * Row cap, read only while there are two or more records; starting at 1 means a longer list
     * first shows a single row.
     */
    public int maxCount = 1;
    public EmployeeInfoBean employee;

    public AttendRecordAdapter(Context context, List<DateAttendRecord> records, EmployeeInfoBean employee) {
        super();
        this.records = records;
        this.context = context;
        this.employee = employee;
        this.inflater = LayoutInflater.from(this.context);
    }

    public static List recordsOf(AttendRecordAdapter adapter) {
        return adapter.records;
    }

    public static Context contextOf(AttendRecordAdapter adapter) {
        return adapter.context;
    }

    public static EmployeeInfoBean employeeOf(AttendRecordAdapter adapter) {
        return adapter.employee;
    }

    @Override
    public int getCount() {
        // With two or more records the cap is returned instead of the size, so five records and
        // the default cap give one row; zero or one record returns the real size, so an empty list
        // shows nothing.
        if (records.size() > 1) {
            return maxCount;
        } else {
            return records.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendViewHolder holder;
        // With no recycled row, a new one is inflated and its child views are cached in a holder
        // stored as its tag; otherwise the holder is read back from that tag.
        if (convertView == null) {
            holder = new AttendViewHolder();
            convertView = this.inflater.inflate(R.layout.item_oa_attend_list, null);
            //初始化
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_bill_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_bill_numb);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_bill_state);
            holder.linesView = convertView.findViewById(R.id.view_lines);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.detail_TableRow);

            convertView.setTag(holder);
        } else {
            holder = (AttendViewHolder) convertView.getTag();
        }

        //设置显示和事件监听
        if (position == 0) {
            holder.linesView.setVisibility(View.GONE);
        } else {
            holder.linesView.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(records.get(position).getRname());
        holder.codeText.setText(records.get(position).getBillCode());
        holder.stateText.setText(records.get(position).getStatues());
        // A new listener bound to this adapter and position replaces the previous one on every
        // bind, so a recycled row never keeps an old position.
        holder.rowLayout.setOnClickListener(new RecordClickListener2(this, position));

        return convertView;
    }

    /**
     * Only stores the cap; the list picks it up the next time it asks getCount, after the adapter
     * reports a change.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    class AttendViewHolder {
        public View linesView;
        public TextView nameText;
        public TextView codeText;
        public TextView stateText;
        public RelativeLayout rowLayout;

    }

    /** How many days of records are listed (1 when collapsed). */
    public void setVisibleCount(int count) {
        // Same effect as setMaxCount; the cap only matters while two or more records are present.
        setMaxCount(count);
    }
}
