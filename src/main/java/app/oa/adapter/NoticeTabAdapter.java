package app.oa.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The horizontal strip of notice categories on the announcement screen. Each entry of the JSON
 * array is one category ({"id", "name"}); entry 0 is "全部". The picked tab is drawn in orange and
 * reported to the listener.
 */
public class NoticeTabAdapter extends RecyclerView.Adapter<NoticeTabAdapter.TabHolder> {

    /** Told the position of the tab the user picked. */
    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    public final JSONArray categories;
    public final AnnouncementAct activity;
    public final OnItemSelectedListener listener;
    public int selectedPosition = 0;

    public NoticeTabAdapter(JSONArray categories, AnnouncementAct activity, OnItemSelectedListener listener) {
        this.categories = categories;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_tab, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        JSONObject category = categories.optJSONObject(position);
        holder.name.setText(category == null ? "" : category.optString("name"));
        holder.name.setTextColor(position == selectedPosition ? Color.parseColor("#FE8604") : Color.parseColor("#4A4A4A"));
        holder.itemView.setOnClickListener(new TabClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.length();
    }

    /** Marks the tab picked and tells the listener, unless it already was the picked one. */
    public void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public TabHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_tab_name);
        }
    }

    public static class TabClickListener implements View.OnClickListener {
        public final NoticeTabAdapter adapter;
        public final int position;

        public TabClickListener(NoticeTabAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.select(position);
        }
    }
}
