/*
 * Supplies rows for an Android AdapterView from a list of items, inflating one layout per row and
 * leaving the binding of each item to subclasses through bindItem. getView asks
 * ItemViewHolder.obtain for a holder, which is either freshly inflated or recovered from a
 * recycled view's tag. It then passes that holder and the item to bindItem and returns the
 * holder's root view. The holder caches child views by id so repeated binds skip findViewById, and
 * its chaining setters let a subclass fill several fields in one expression. Changes to the
 * selection, to the scale from offset callbacks and to the item list all end in
 * notifyDataSetChanged, so every visible row is bound again with the new state.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import app.view.callback.OffsetListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Adapter的一个基类，子Adapter只需要实现bindItem方法即可
 *
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements OffsetListener {

    public static Logger logger = Logger.getLogger(BaseListAdapter.class);
    /**
     * Backing list. setItems and addItems change this list in place, so a list passed to the first
     * constructor is modified by those calls.
     */
    public List<T> items;
    public Context context;
    public int itemLayoutRes;
    public LayoutInflater inflater;
    /**
     * A value of -1 means no row is selected; subclasses can compare it with the position in
     * bindItem.
     */
    public int selectedPosition = -1;

    /**
     * Last scale received through onOffset; nothing in this class reads it, so it is there for
     * bindItem in subclasses.
     */
    public float scale;

    /**
     * Redraws the whole list, so both the previously selected row and the new one are bound again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * @param context
     * @param items
     * @param itemLayoutRes 每一个Item的布局
     */
    public BaseListAdapter(Context context, List<T> items,
                              int itemLayoutRes) {
        this.items = items;
        this.context = context;
        // With the no-argument constructor, context and itemLayoutRes must be assigned before the
        // first getView, because ItemViewHolder.obtain inflates with them.
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * Starts with an empty list of items.
     */
    public BaseListAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the item when items
        // are inserted or removed.
        return position;
    }

    /**
     * 把数据绑定到视图上
     *
     * @param holder
     * @param item
     * @param position
     */
    public abstract void bindItem(ItemViewHolder holder, T item,
                                     int position);

    public List<T> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs whether the row is being built new (null) or recycled.
        logger.debug("getView --> %d %s", position, convertView != null ? convertView.toString() : "null");
        ItemViewHolder viewHolderObj = ItemViewHolder.obtain(context, convertView, parent, itemLayoutRes, position);
        bindItem(viewHolderObj, getItem(position), position);

        // The returned root carries the holder as its tag, which is what lets the next obtain call
        // on this view reuse it.
        return viewHolderObj.getItemView();
    }

    /**
     * Per-row holder: the inflated root, a cache of its child views and the row position it
     * currently shows.
     */
    public static class ItemViewHolder {
        public SparseArray<View> views;
        public View itemView;
        public int position;

        public float alpha;
        /**
         * Stays 0 until measureHeight runs; setHeightRatio does nothing while it is 0.
         */
        public float measuredHeight;

        public ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.position = position;
            this.views = new SparseArray<>();
            this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The holder stores itself as the root's tag; obtain relies on this to recover it from
            // a recycled convertView.
            this.itemView.setTag(this);
        }

        public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                             int layoutId, int position) {
            // With no recycled view a new row is inflated; otherwise the holder is read back from
            // the tag, which assumes the view was created by this class.
            if (convertView == null) {
                return new ItemViewHolder(context, parent, layoutId, position);
            } else {
                ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
                // A recycled holder last served some other row, so its position is overwritten
                // before binding.
                viewHolder.position = position;
                return viewHolder;
            }
        }

        @SuppressWarnings("unchecked")
        public  <T extends View> T findView(int viewId) {
            // Looks up the cache first and falls back to findViewById only on a miss; a null
            // result is stored but still counts as a miss next time, because get returns null for
            // it.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the caller assigns the result.
            return (T) view;
        }

        public void measureHeight() {
            // Measures only once; later calls keep the first height even if the row's content
            // changes.
            if (measuredHeight > 0) {
                return;
            }
            // UNSPECIFIED in both directions lets the row report its natural size, free of any
            // parent limits.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.measuredHeight = itemView.getMeasuredHeight();
        }

        public ItemViewHolder setVisibility(int viewId, int visibility) {
            findView(viewId).setVisibility(visibility);
            return this;
        }

        public ItemViewHolder showView(int viewId) {
            findView(viewId).setVisibility(View.VISIBLE);
            return this;
        }

        public ItemViewHolder setText(int viewId, CharSequence content) {
            TextView textView = findView(viewId);
            textView.setText(content);
            return this;
        }

        public ItemViewHolder setTextAndClick(int viewId, String content, View.OnClickListener listener) {
            TextView textView = findView(viewId);
            textView.setText(content);
            textView.setOnClickListener(listener);
            return this;
        }

        public ItemViewHolder setTextColor(int viewId, int textColor) {
            TextView textView = findView(viewId);
            textView.setTextColor(textColor);
            return this;
        }

        public ItemViewHolder setImageResource(int viewId, int imageResId) {
            ImageView imageView = findView(viewId);
            imageView.setImageResource(imageResId);
            return this;
        }

        public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            findView(viewId).setOnClickListener(listener);
            return this;
        }

        public ItemViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            findView(viewId).setOnLongClickListener(listener);
            return this;
        }


        /**
         * Scales the measured height and rounds it to the nearest pixel: with measuredHeight 101
         * and ratio 0.5, 50.5 + 0.5 = 51.0 and the height becomes 51.
         */
        public void setHeightRatio(float ratio) {
            if (measuredHeight > 0) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = (int) (measuredHeight * ratio + 0.5);
                itemView.setLayoutParams(layoutParams);
            }
        }

        public View getItemView() {
            return itemView;
        }

        public ItemViewHolder loadImage(int viewId, String url) {
            ImageView imageView = findView(viewId);
            // Glide ties the request to the ImageView, so a new load on a recycled row takes the
            // place of the request that row had before.
            Glide.with(imageView).load(url).into(imageView);
            return this;
        }

        public ItemViewHolder loadImageFitXY(int viewId, String url) {
            ImageView imageView = findView(viewId);
            // FIT_XY stretches the image to the view and ignores its aspect ratio; the scale type
            // stays on the view when the row is recycled.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView).load(url).into(imageView);

            return this;
        }

        public ItemViewHolder loadImageWithOptions(int viewId, String url, RequestOptions options) {
            ImageView imageView = findView(viewId);
            Glide.with(imageView).load(url).apply(options).into(imageView);
            return this;
        }
    }

    @Override
    public void onOffset(float offset, float scale) {
        // Only the scale is kept; offset is ignored, and the whole list is bound again.
        this.scale = scale;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; a null argument makes addAll throw.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // A null list is ignored and leaves the current items as they are.
        if (items == null) {
            return;
        }
        // When the caller passes the adapter's own list, clear is skipped, because clearing would
        // empty that list before addAll could copy it.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
