/*
 * Lists files of one chosen type by name and lets the user pick them up to a count and size limit.
 * filterByImageType rebuilds filteredList from a full list, while selectedList keeps the picks
 * across filter changes. MediaSelectListener reads and changes both lists, and getView attaches
 * one to each row. A row shows its check icon when any picked entry has the same path, so matching
 * is by path, not by object.
 */
package app.picker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;

public class MediaAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TMediaInfo> filteredList;
    /**
     * MediaSelectListener reaches this list through getSelectedList, which hands out the list
     * itself, so its changes land here directly.
     */
    public ArrayList<TMediaInfo> selectedList; // 存储选择的文件


    /**
     * 默认文件数量
     */
    public int maxSelectCount = 5;


    /**
     * 最大文件大小，单位M
     */
    public int maxFileSize = 10;


    /**
     * Both limits replace the field defaults and are read back by MediaSelectListener on each tap.
     */
    public MediaAdapter(Context context, int maxSelectCount, int maxFileSize) {
        this.filteredList = null;
        selectedList = new ArrayList<>();
        this.context = context;
        this.maxSelectCount = maxSelectCount;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public int getCount() {
        // Before the first filterByImageType the list is null, and the view is told there are no
        // rows.
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public TMediaInfo getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pdf, null);
            holder = new MediaViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);
            holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_file_rl);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.file_select_img);
            convertView.setTag(holder);
        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, so a recycled row carries the position it now
        // shows.
        holder.itemContainer.setOnClickListener(new MediaSelectListener(this, position));
        boolean isSelected = false;
        // Scans the whole pick list for each row drawn and treats equal paths as a match, so a
        // file picked under another filter is still marked when it reappears.
        for (int i = 0; i < selectedList.size(); i++) {
            if (TextUtils.equals(filteredList.get(position).getPath(),selectedList.get(i).getPath())) {
                // 选中
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.nameText.setText(filteredList.get(position).getFileName());
        return convertView;
    }


    public class MediaViewHolder {
        public TextView nameText;
        public RelativeLayout itemContainer;
        public ImageView selectedIcon;
    }

    /**
     * Keeps only entries whose type equals type exactly, so "pdf" does not match "PDF", and a null
     * type matches only entries with a null type. The pick list is not touched.
     */
    public void filterByImageType(ArrayList<TMediaInfo> mediaList, String type) {
        if (filteredList == null) {
            filteredList = new ArrayList<>();
        }
        filteredList.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            if (TextUtils.equals(type, mediaList.get(i).getImageType())) {
                filteredList.add(mediaList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<TMediaInfo> getSelectedList() {
        return selectedList;
    }

    /** The paths of the chosen files, in the order they were chosen. */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (selectedList != null) {
            for (TMediaInfo info : selectedList) {
                paths.add(info.getPath());
            }
        }
        return paths;
    }

    public ArrayList<TMediaInfo> getFilteredList() {
        return filteredList;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }
}
