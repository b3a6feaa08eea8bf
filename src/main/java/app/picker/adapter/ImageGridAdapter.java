/*
 * Fills a grid with image and video thumbnails for picking media, each tile carrying a
 * tap-to-select icon. setData loads the entries. getView binds a tile: a video badge with its
 * duration, a thumbnail through ImageLoader, and the selected or unselected icon. Each icon gets
 * an ItemClickListener for its position, which asks the SelectionCallback to accept or refuse the
 * change; only an accepted change swaps the icon.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.picker.DurationFormatter;
import app.media.picker.ImageLoader;
import app.media.picker.SelectionCallback;

import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    public ArrayList<TMediaInfo> mediaList;
    public LayoutInflater inflater;
    public SelectionCallback selectionCallback;

    public Context context;
    /**
     * Drawable resource ids for the two states of the select icon, used both when binding a tile
     * and when a tap is accepted.
     */
    public int selectedIconRes;
    public int unselectedIconRes;

    public ImageGridAdapter(Context context, int selectedIconRes, int unselectedIconRes) {
        mediaList = null;
        selectionCallback = null;
        inflater = LayoutInflater.from(context);
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public TMediaInfo getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_grid_item, null);

            holder = new GridViewHolder();

            holder.imageView = (ImageView)convertView.findViewById(R.id.imgQueue);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.cb_select_tag);
            holder.selectedFrame = convertView.findViewById(R.id.v_selected_frame);
            holder.videoLayout = convertView.findViewById(R.id.ll_video);
            holder.durationText = convertView.findViewById(R.id.tv_video_duration);

            convertView.setTag(holder);
        } else{
            holder = (GridViewHolder) convertView.getTag();
            // A recycled tile still holds the listener for its previous position; it is dropped
            // here and a new one is attached further down.
            holder.selectIcon.setOnClickListener(null);
        }

        try{
            // String.valueOf turns a missing type into "null", which falls to the default branch
            // and hides the video badge.
            switch (String.valueOf(mediaList.get(position).getImageType())) {
                case "video": //视频
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    // The duration is divided by 1000 before formatting, e.g. 65000 becomes 65.
                    String formatDuration = DurationFormatter.formatDuration(mediaList.get(position).getDuration() / 1000L);
                    holder.durationText.setText(formatDuration);
                    break;
                default:
                    holder.videoLayout.setVisibility(View.GONE);
                    break;
            }
            TMediaInfo videoInfo = mediaList.get(position);
            if("video".equals(mediaList.get(position).getImageType())){
                ImageLoader.loadVideoThumbnail(holder.imageView, "file://" + mediaList.get(position).getPath());
            }else{
                ImageLoader.loadImage(holder.imageView, "file://" + mediaList.get(position).getPath());
            }

            // On every bind the icon follows the item's isSeleted flag, not the last tap on the
            // tile.
            if(mediaList.get(position).isSeleted()){
                holder.selectIcon.setImageResource(selectedIconRes);
            }else {
                holder.selectIcon.setImageResource(unselectedIconRes);
            }

            holder.selectIcon.setOnClickListener(new ItemClickListener(position));

        }catch (Exception e){
            // An exception while binding one tile is printed and the view is still returned, so
            // the grid goes on drawing the other tiles.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Copies the entries into the adapter's own list and redraws; addAll throws if data is null.
     */
    public void setData(ArrayList<TMediaInfo> data){
        if(mediaList == null){
            mediaList = new ArrayList<TMediaInfo>();
        }
        mediaList.clear();
        mediaList.addAll(data);

        notifyDataSetChanged();
    }

    public void setSelectionCallback(SelectionCallback callback){
        selectionCallback = callback;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }

    private class ItemClickListener implements  View.OnClickListener{

        /**
         * Fixed when the tile is bound; each bind attaches a fresh listener, so the position
         * matches the item the tile currently shows.
         */
        public int position = -1;

        public  ItemClickListener(int pos){
            position = pos;
        }

        @Override
        public void onClick(View v) {

            TMediaInfo item = null;
            // With no callback set, a tap changes nothing.
            if(selectionCallback == null){
                return ;
            }

            item = getItem(position);
            //取消选择
            if( item.isSeleted()){
                // A false result refuses the deselection and the icon stays as it is.
                boolean flag = selectionCallback.onCancelSelect(item, position);
                if(!flag){
                    return ;
                }

                ((ImageView) v).setImageResource(unselectedIconRes);
                return ;
            }

            // A false result refuses the selection. Only the icon is changed here; the item's
            // isSeleted flag is left to the callback, and the next getView shows whatever that
            // flag holds.
            boolean retFlag = selectionCallback.onSelected(getItem(position), position);
            if(!retFlag){
                return ;
            }

            ((ImageView) v).setImageResource(selectedIconRes);

        }
    }

    /**
     * Views of one tile, found once when it is inflated and reused through the tile's tag.
     */
    public static class GridViewHolder{
        public ImageView imageView;
        public ImageView selectIcon;
        public View selectedFrame;
        public LinearLayout videoLayout;
        public TextView durationText;
    }
}
