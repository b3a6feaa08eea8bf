/*
 * RecyclerView holder that caches child views by id and offers helpers to set text, colors, click
 * listeners and images on them. findView does the lookup, and the text helpers catch any
 * exception, so a missing or mismatched view leaves the row unchanged instead of crashing the
 * bind.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.export.ImageLoader;
import app.chat.export.ImageUtils;
import app.util.DensityUtil;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id, filled lazily by findView.
     */
    public final SparseArray<View> views;

    public float alpha;


    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // Looks up the cache first and falls back to findViewById only on a miss; a null result is
        // stored but still counts as a miss next time.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setTextAndColor(int viewId, final String content, int color) {
        // A missing view (null) or a view that is not a TextView raises inside the try, and the
        // exception is only printed.
        try {
            TextView textView = findView(viewId);
            textView.setText(content);
            textView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(int viewId, CharSequence data) {
        try {
            TextView textView = findView(viewId);
            textView.setText(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextAndClick(int viewId, String content, View.OnClickListener listener) {
        try {
            TextView textView = findView(viewId);
            textView.setText(content);
            textView.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(int viewId, String url) {
        // Unlike the text helpers this one has no try, so a wrong id or type throws to the caller.
        ImageView imageView = findView(viewId);
        ImageLoader.loadImageSimple(imageView, url);
    }

    public void loadImageSized(int viewId, final String url, int roundPixel) {
        try {
            ImageView imageView = findView(viewId);
            int[] size = DensityUtil.getViewSize(imageView);
            // The resized load runs only when both entries of the size array are above zero;
            // otherwise the plain load is used with the same rounding value.
            if (size[0] > 0 && size[1] > 0) {
                ImageUtils.loadImageResized(url, imageView, roundPixel, size[0], size[1]);
            } else {
                ImageUtils.loadImage(url, imageView, roundPixel);
            }
        } catch (Exception e) {
            // Any exception on the way falls through to setImageResource, with roundPixel passed
            // as the resource id.
            setImageResource(viewId, roundPixel);
        }
    }

    public void setImageResource(int viewId, int imageResId) {
        ImageView imageView = findView(viewId);
        ImageLoader.loadResourceImage(imageView, imageResId);
    }
}
