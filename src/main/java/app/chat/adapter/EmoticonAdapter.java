/*
 * Feeds a list with emoticon cells built in code: each cell is a white root layout holding a
 * padded, clickable inner layout holding one GIF-capable image. getView builds a holder for a
 * fresh cell and stores it as the view's tag so recycled cells can reuse it. It then either loads
 * the emoticon's url into the image or shows a default icon for a null slot. Cell sizes come from
 * the columns value and from spacing and padding, which the constructor converts from dp, so all
 * three must be set before any cell is built.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TEmoBean;

import pl.droidsonroids.gif.GifImageView;
import app.util2.AppContext;
import app.chat.export.ImageUtils;
import app.util.DensityUtil;

public class EmoticonAdapter
        extends BaseAdapter {
    public Context context = null;
    /**
     * Used as a pixel size rather than a count: it is halved for the image load size and, after
     * padding is subtracted, halved again for the row height.
     */
    public int columns;
    public int spacing;
    public int padding;
    public TEmoBean[] emoticons = null;

    public EmoticonAdapter(Context context, TEmoBean[] emoticons, int columns) {
        this.context = context;
        this.emoticons = emoticons;
        this.columns = columns;
        // Converted once at construction: spacing of 4dp pads the inner layout on every side, and
        // 12dp of padding is taken off the row height.
        this.spacing = DensityUtil.dpToPx(this.context, 4.0F);
        this.padding = DensityUtil.dpToPx(this.context, 12.0F);
    }

    @Override
    public int getCount() {
        // Null entries in the array are counted and get a placeholder cell; a null array throws
        // here.
        return this.emoticons.length;
    }

    @Override
    public Object getItem(int position) {
        return this.emoticons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            EmoticonViewHolder viewHolder;
            View view;
            // A new cell is built only when nothing is offered for reuse; otherwise the holder is
            // read back from the recycled view's tag.
            if ((convertView == null) && (this.context != null)) {
                viewHolder = new EmoticonViewHolder();
                view = viewHolder.rootLayout;
                // The root layout stays null only if the holder constructor threw; then no tag is
                // set and getView returns null.
                if (view != null) {
                    view.setTag(viewHolder);
                }
            } else {
                viewHolder = (EmoticonViewHolder) convertView.getTag();
                view = convertView;
            }
            if ((viewHolder != null) && (view != null)) {
                // A null slot is drawn with a fixed default icon instead of being loaded.
                if (this.emoticons[position] == null) {
                    viewHolder.image.setImageResource(R.mipmap.def_emo_setting);
                } else {
                    // The image is requested at a quarter of the screen width and columns / 2
                    // high, with an error image if loading fails.
                    ImageUtils.loadImageResized(this.emoticons[position].url, viewHolder.image, R.mipmap.im_image_error,AppContext.getScreenWidth()/4 , this.columns / 2);
                }
                return view;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the whole cell hierarchy in its constructor. An exception there is swallowed and
     * leaves the later fields null.
     */
    public class EmoticonViewHolder {
        public LinearLayout itemLayout;
        public GifImageView image;
        public LinearLayout rootLayout;

        public EmoticonViewHolder() {
            try {
                this.image = new GifImageView(EmoticonAdapter.this.context);
                this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.image.setLayoutParams(layoutParams);
                // The inner layout sits inside a LinearLayout, so it needs LinearLayout
                // parameters.
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.itemLayout = new LinearLayout(EmoticonAdapter.this.context);
                this.itemLayout.setBackgroundResource(R.drawable.item_click_background);
                this.itemLayout.setPadding(EmoticonAdapter.this.spacing, EmoticonAdapter.this.spacing, EmoticonAdapter.this.spacing, EmoticonAdapter.this.spacing);
                this.itemLayout.setLayoutParams(layoutParams);
                this.itemLayout.setOrientation(LinearLayout.VERTICAL);
                this.itemLayout.setGravity(Gravity.CENTER);
                this.itemLayout.addView(this.image);
                // The root is the list's direct child, so it needs AbsListView parameters. Its
                // height is (columns - padding) / 2, for example (200 - 36) / 2 = 82 pixels.
                AbsListView.LayoutParams rootParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (EmoticonAdapter.this.columns - EmoticonAdapter.this.padding) / 2);
                this.rootLayout = new LinearLayout(EmoticonAdapter.this.context);
                this.rootLayout.setBackgroundResource(R.color.white);
                this.rootLayout.setLayoutParams(rootParams);
                this.rootLayout.setOrientation(LinearLayout.VERTICAL);
                this.rootLayout.setGravity(Gravity.CENTER);
                this.rootLayout.addView(this.itemLayout);
            } catch (Exception e) {
            }
        }
    }
}
