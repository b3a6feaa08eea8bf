/*
 * Base RecyclerView adapter that inflates a single layout per row into a BaseViewHolder and hands
 * each item to bindItem. At bind time it sets a PositionClickListener on the row's root, but only
 * while an ItemClickListener is set. The static accessors let that listener read the adapter's
 * current click listener and list at the moment of the click.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public Context context;
    public List<T> items;
    public int layoutRes;
    /**
     * Kept in step with itemClickListener by setItemClickListener: true exactly when a listener is
     * set.
     */
    public boolean hasClickListener;
    public ItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutRes) {
        hasClickListener = false;
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    /**
     * Clears the list before copying, so the argument must be a list other than items itself.
     */
    public void replaceItems(final List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);

        // The listener is set only at bind time, so rows bound before setItemClickListener get no
        // click handling until they are bound again.
        if (hasClickListener) {
            // The position is captured now; PositionClickListener looks up the item in the list
            // only when the click happens.
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        }
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        // Passing null turns off click binding for rows bound from now on; rows that already have
        // a listener find no ItemClickListener and do nothing.
        hasClickListener = itemClickListener != null;
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindItem(BaseViewHolder holder, T item, int position);


    /**
     * 用于子视图的点击事件
     *
     * @param <T>
     */
    public interface ItemClickListener<T> {
        void onItemClick(int position, T item, List<T> items);
    }

    public static ItemClickListener getItemClickListener(BaseRecyclerAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static List getItemsOf(BaseRecyclerAdapter adapter) {
        return adapter.items;
    }
}
