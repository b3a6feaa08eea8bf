/*
 * Renders a row of tabs from a JSON array whose entries are objects with a "name" field, and
 * tracks which tab is selected. Binding shortens long names and sizes each tab, either with a
 * fixed dp width or as an equal share of the screen width. It also colors and underlines the tab
 * at selectedPosition. A tap goes through ItemSelectClickListener, which updates selectedPosition,
 * reports the position to the OnItemSelectedListener and redraws every tab. The screen width is
 * measured once and kept in screenWidth.
 */
package app.oa.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementHolder> {

    /**
     * Must be non-null, since getItemCount reads its length. Each entry should be a JSON object,
     * because optJSONObject yields null for anything else and binding then calls optString on that
     * null.
     */
    public JSONArray data;
    public Context context;
    public OnItemSelectedListener listener;
    /**
     * Setting -1 shows no tab as selected, because the bind check skips -1.
     */
    public int selectedPosition = 0; // 0被选中,默认选中第一个
    /**
     * Pixel width cached by getScreenWidth; 0 means it has not been measured yet.
     */
    public int screenWidth = 0;

    @Override
    public int getItemCount() {
        return data.length();
    }

    public AnnouncementAdapter(JSONArray data, Context context, OnItemSelectedListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AnnouncementAdapter.AnnouncementHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement, null);
        return new AnnouncementAdapter.AnnouncementHolder(view);

    }

    @Override
    public void onBindViewHolder(AnnouncementAdapter.AnnouncementHolder holder, final int position) {

        JSONObject object = data.optJSONObject(position);
        // Names over four characters keep their first four and gain "...", so a six-character name
        // shows as four characters plus "...". A missing name gives an empty string from
        // optString.
        if (object.optString("name").length() > 4) {
            holder.titleView.setText(object.optString("name").substring(0, 4) + "...");
        } else {
            holder.titleView.setText(object.optString("name"));
        }
        // With more than 3 tabs, each tab has a fixed width of 112dp, or 96dp otherwise. The test
        // is on the name length, not on the number of JSON fields. With 3 or fewer tabs, the
        // screen width is shared evenly, for example 1080px / 3 = 360px.
        if (data.length() > 3) {
            if (object.optString("name").length() > 4) {
                ViewGroup.LayoutParams params_linear = holder.container.getLayoutParams();
                params_linear.width = dpToPx(112f);
                holder.container.setLayoutParams(params_linear);
            } else {
                ViewGroup.LayoutParams params_linear = holder.container.getLayoutParams();
                params_linear.width = dpToPx(96f);
                holder.container.setLayoutParams(params_linear);
            }
        } else {
            ViewGroup.LayoutParams params_linear = holder.container.getLayoutParams();
            screenWidth = getScreenWidth(context);
            params_linear.width = screenWidth / data.length();
            holder.container.setLayoutParams(params_linear);
        }
        // 设置选中状态
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.angle_color));
            holder.underlineView.setVisibility(View.VISIBLE);
        } else {
            holder.underlineView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.form_detail_font));
        }

        // Each bind makes a fresh listener that captures the current position and replaces the one
        // set when the holder showed another tab.
        holder.container.setOnClickListener(new ItemSelectClickListener(this, position));
    }

    static class AnnouncementHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout container;
        public TextView underlineView;

        public AnnouncementHolder(View itemView) {
            super(itemView);
            Object tag = itemView.getTag();
            // Views from onCreateViewHolder arrive untagged, so this branch runs, looks up the
            // child views and tags the view with the holder.
            if (tag == null) {
                Log.e("ViewHolder", "ViewHolder111111111111111");
                titleView = itemView.findViewById(R.id.announcement_tv);
                container = itemView.findViewById(R.id.announcement_rl);
                underlineView = itemView.findViewById(R.id.announcement_underline);
                itemView.setTag(this);
            } else {
                itemView.getTag();
            }
        }
    }

    // 定义一个点击事件监听接口
    public interface OnItemSelectedListener {
        /**
         * Called with the tapped position after selectedPosition is updated and before the list is
         * redrawn.
         */
        void onSelected(int position);
    }


    /***
     * 获取屏幕的宽度
     *
     * @param context
     * @return 像素px
     */
    public final int getScreenWidth(Context context) {
        // Only the first call reads the default display; later calls return the value from that
        // first measurement.
        if (screenWidth == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    /**
     * dp转px
     */
    public int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 112dp at
        // density 1.33 gives 148.96 + 0.5 = 149.46, which becomes 149.
        return (int) (dpValue * scale + 0.5f);
    }
}
