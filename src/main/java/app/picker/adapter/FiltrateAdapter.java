/*
 * Draws a row of filter tabs in a RecyclerView, highlights one selected tab and reports taps to a
 * FiltrateSelectListener. Each bind shortens long labels and sizes the tab either to a fixed width
 * or to an equal share of the screen. It also attaches a FiltrateClickListener that carries the
 * bound position. That listener updates selectedPosition, calls back, and redraws every tab, so
 * the highlight moves on the next bind.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.List;

public class FiltrateAdapter extends RecyclerView.Adapter<FiltrateAdapter.FiltrateViewHolder> {
    public List<String> items;
    public Context context;
    /**
     * Starts at 0, so the first tab shows as selected before any tap; -1 leaves every tab
     * unhighlighted.
     */
    public int selectedPosition = 0;
    public int cachedWidth = 0; // 缓存屏幕宽度

    public FiltrateSelectListener listener;

    public FiltrateAdapter(List<String> items, Context context, FiltrateSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public FiltrateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filefiltrate, null);
        return new FiltrateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FiltrateViewHolder holder, int position) {
        String itemText = items.get(position);
        // Labels longer than four characters show their first four plus an ellipsis, e.g.
        // "Documents" becomes "Docu...".
        if (itemText.length() > 4) {
            holder.titleView.setText(itemText.substring(0, 4)+"...");
        }else {
            holder.titleView.setText(itemText);
        }

        // 计算 item 宽度
        if (items.size() > 3) {
            // With more than three tabs each one gets a fixed width instead of a share of the
            // screen: 112 dp for a shortened label and 96 dp for a short one.
            if (itemText.length() > 4) {
                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                layoutParams.width = dpToPx(112);
                holder.container.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                layoutParams.width = dpToPx(96);
                holder.container.setLayoutParams(layoutParams);
            }
        } else {
            // With three or fewer tabs the screen width is split equally, e.g. 1080 px over 3 tabs
            // gives 360 px each.
            ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
            cachedWidth = getScreenWidth(context);
            layoutParams.width = cachedWidth / items.size();
            holder.container.setLayoutParams(layoutParams);

        }
        // Colour and underline are set for every row here, because a recycled holder still shows
        // the state of the tab it last displayed.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.titleView.setTextColor(Color.parseColor("#FE8604"));
            holder.underline.setVisibility(View.VISIBLE);
        } else {
            holder.underline.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(Color.parseColor("#2C2C2C"));
        }

        // 设置点击监听器
        holder.container.setOnClickListener(new FiltrateClickListener(this, position));
    }

    // 工具方法：获取屏幕宽度
    public final int getScreenWidth(Context context) {
        // The display is queried only while the cache is 0; once set, later binds reuse the stored
        // width.
        if (cachedWidth == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            cachedWidth = size.x;
        }
        return cachedWidth;
    }
    static class FiltrateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout container;
        public TextView underline;

        public FiltrateViewHolder(View itemView) {
            super(itemView);
            if (itemView.getTag() == null) {
                Log.e("ViewHolder", "ViewHolder111111111111111");

                titleView = itemView.findViewById(R.id.announcement_tv);
                container = itemView.findViewById(R.id.announcement_rl);
                underline = itemView.findViewById(R.id.announcement_underline);
                itemView.setTag(this);
            } else {
                itemView.getTag();
            }
        }
    }

    // 将 dp 转为 px
    public int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 112 dp at density 2.0
        // gives 224.5, stored as 224.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // 四舍五入
    }

    public FiltrateSelectListener getListener() {
        return listener;
    }

    /**
     * Called with the tapped position after selectedPosition has been updated and before the tabs
     * are redrawn.
     */
    public interface FiltrateSelectListener {
        void  onItemSelected(int position);
    }
}
