/*
 * Supplies list or grid cells that each show an image decoded from an array of drawable resource
 * ids. Each cell is an ImageView centred inside a vertical LinearLayout whose height is a third of
 * the given width. getView builds an ImageHolder for a new cell and stores it as the view tag, so
 * a recycled view brings its holder back. loadBitmap decodes the resource again on every bind.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResourceImageAdapter extends BaseAdapter {
    public Context context = null;
    /**
     * getItem and getItemId both return the resource id itself, so position i maps directly to
     * resourceIds[i].
     */
    public int[] resourceIds = null;
    /**
     * Used only for the row height, width / 3 with integer division: for example, 300 px gives 100
     * px rows and 100 px gives 33 px.
     */
    public int width;

    public ResourceImageAdapter(Context context, int[] resourceIds, int width) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.width = width;
    }


    //声明一个控件持有者
    public class ImageHolder {
        public ImageView imageView;
        public LinearLayout container;

        public ImageHolder() {
            try {
                //计算imageview的宽、高
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 3);
                container = new LinearLayout(context);
                imageView = new ImageView(context);

                //设置布局参数
                container.setLayoutParams(params);
                //设置容器内控件排列方式
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                //将imageview添加到容器中
                container.addView(imageView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object getItem(int position) {
        return resourceIds[position];
    }

    @Override
    public long getItemId(int position) {
        return resourceIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View view;
            ImageHolder holder;

            // A holder is built only when there is no view to recycle and a context exists.
            // Otherwise the recycled convertView is expected to carry the holder tag set below.
            if (null == convertView && null != context) {
                holder = new ImageHolder();
                view = holder.container;
                //将view的标签设置为holder，从而做到holder的复用
                if (null != view) {
                    view.setTag(holder);
                }
            } else {
                //获取view的复用标签
                holder = (ImageHolder) convertView.getTag();
                view = convertView;
            }
            if (null != holder && null != view) {
                // The bitmap is decoded on each bind with no caching. If decoding fails, null is
                // passed, which clears the image.
                holder.imageView.setImageBitmap(loadBitmap(position));
                //计算imgview的布局参数
                if (position == (resourceIds.length - 1)) {
                    LinearLayout.LayoutParams layPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.imageView.setLayoutParams(layPara);
                }
                return view;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Bitmap loadBitmap(int position) {
        Bitmap bitmap = null;
        try {
            // Any exception thrown while decoding leaves bitmap null, and that null is what the
            // caller receives.
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds[position]);
        } catch (Exception e) {
        }
        return bitmap;
    }
}
