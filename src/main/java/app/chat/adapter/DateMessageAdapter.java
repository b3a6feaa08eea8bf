/*
 * Calendar-style RecyclerView adapter over TSearchDateMessage rows, where each row's getType()
 * becomes its view type. Type 7 rows show a month label; the other rows are day cells a seventh of
 * the screen wide. A day cell's color depends on whether entityMap holds a MessageEntity under its
 * day key, and the cell is marked when that key equals today's. Tapping a day cell goes through
 * DayClickListener.
 */
package app.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseViewHolder;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util2.AppContext;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TSearchDateMessage;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;
import java.util.Map;

public class DateMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    public List<TSearchDateMessage> dateList;
    public Map<Integer, MessageEntity> entityMap;

    public DateMessageAdapter(Context context, Map<Integer, MessageEntity> entityMap, List<TSearchDateMessage> dateList) {
        this.context = context;
        this.entityMap = entityMap;
        this.dateList = dateList;
    }

    public static Context getContext(DateMessageAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dateList.get(position).getType();
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TSearchDateMessage search = dateList.get(position);
        if (getItemViewType(position) == 7) {
            holder.setText(R.id.tv_ym, search.getYmStr());
            return;
        }
        int day = search.getDay();
        TextView tv_day_num = (TextView) holder.findView(R.id.tv_day_num);
        TextView tv_today = (TextView) holder.findView(R.id.tv_today);
        // A day of 0 hides the number with INVISIBLE rather than GONE, so the cell keeps its space
        // in the grid.
        if (search.getDay() == 0) {
            tv_day_num.setVisibility(View.INVISIBLE);
        } else {
            tv_day_num.setVisibility(View.VISIBLE);
            tv_day_num.setText("" + day);
        }
        int ymdKey = search.getYMDKey(day);
        // Today's key is the current time formatted as yyyyMMdd and parsed to an int. It matches
        // ymdKey only when getYMDKey yields the same eight-digit form.
        int today_key = Integer.parseInt(DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd"));

        MessageEntity messageEntity = entityMap.get(ymdKey);

        int color;
        if (messageEntity != null) {
            color = R.color.textcolour2c;
        } else {
            color = R.color.text_color_9B;
        }

        tv_day_num.setTextColor(this.context.getResources().getColor(color));
        // For today's cell the label shows, and the number gets a drawable background and white
        // text, overriding the color chosen above.
        tv_today.setVisibility(ymdKey == today_key ? View.VISIBLE : View.GONE);
        tv_day_num.setBackground(ymdKey == today_key ? this.context.getDrawable(R.drawable.adver_bg_s) : null);
        tv_day_num.setTextColor(this.context.getResources().getColor(ymdKey == today_key ? R.color.white : color));
        // The listener is set even when messageEntity is null; DayClickListener then does nothing
        // on tap.
        tv_day_num.setOnClickListener(new DayClickListener(this,messageEntity));
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 7) {
            View view = View.inflate(this.context, R.layout.item_date_message_month, null);
            return new BaseViewHolder(view);
        }
        int extraHeight = 0;
        // Example: a 720 px screen at density 2 gives size 102, dp21 42 and freeSpace 18. That
        // makes extraHeight 24 and the cell 102 by 126. Cells stay square once the width reaches
        // three times 21dp.
        int size = AppContext.getScreenWidth() / 7;
        int dp21 = DensityUtil.dpToPx(context, 21.0F);
        int freeSpace = size - (dp21 * 2);
        // Make the cell taller when its width leaves less than 21dp of free space
        if (freeSpace < dp21) {
            extraHeight = dp21 - freeSpace;
        }
        View view = View.inflate(this.context, R.layout.item_date_message_day, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size,size + extraHeight);
        view.setLayoutParams(lp);
        return new BaseViewHolder(view);
    }
}
