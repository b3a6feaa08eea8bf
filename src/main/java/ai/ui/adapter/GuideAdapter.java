/*
 * Lists TaskInfo entries in a RecyclerView, showing each entry's name and its guide text in
 * quotation marks. The list is null until setItems is first called, and a listener can be stored
 * for guide clicks.
 */
package ai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;

import ai.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    public Context context;
    public GuideClickListener listener;
    public List<TaskInfo> items;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ai_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so items is non-null here and position is
        // within range.
        holder.setName(items.get(position).name);
        holder.setDetail(items.get(position).guide);
    }

    @Override
    public int getItemCount() {
        // Before setItems has run, items is null and the list shows no rows.
        if (items == null) return 0;
        return items.size();
    }

    public void setItems(List<TaskInfo> guide) {
        // A null argument becomes an empty list, so items is never null after this call. A
        // non-null list is kept by reference rather than copied.
        this.items = (guide == null) ? new ArrayList<>() : guide;
        // Rebinds every visible row, because the whole list may have changed.
        this.notifyDataSetChanged();
    }

    public void setListener(GuideClickListener listener) {
        this.listener = listener;
    }


    public interface GuideClickListener {

    }

    class GuideViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public GuideViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Wraps the text in typographic double quotes. A null detail is formatted as the word null
         * inside the quotes.
         */
        public void setDetail(String detail) {
            ((TextView) itemView.findViewById(R.id.guide_detail))
                    .setText(String.format("“%s”", detail));
        }

        public void setName(String name) {
            ((TextView) itemView.findViewById(R.id.name))
                    .setText(name);
        }
    }
}
