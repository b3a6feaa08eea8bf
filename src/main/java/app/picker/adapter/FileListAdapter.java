/*
 * Shows media entries as rows of file names in an Android list view. setData copies the given
 * entries into the adapter's own list and asks the view to redraw. getView then inflates a new row
 * or reuses a recycled one, keeping the name label in a holder stored as the row's tag so it is
 * looked up only once per inflated row.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TMediaInfo> mediaList;

    public FileListAdapter(Context context) {
        mediaList = null;
        this.context = context;
    }

    /**
     * The entries are added to the adapter's own list rather than keeping the caller's list, so
     * later changes to the caller's list only show after setData runs again.
     */
    public void setData(ArrayList<TMediaInfo> data){
        if(mediaList == null){
            mediaList = new ArrayList<TMediaInfo>();
        }
        mediaList.clear();
        mediaList.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setData the list is null, and the view is told there are no rows.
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
        FileViewHolder holder;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // holder attached; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pdf, null);
            holder = new FileViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mediaList.get(position).getFileName());
        return convertView;
    }

    public class FileViewHolder {
        public TextView nameView;
    }
}
