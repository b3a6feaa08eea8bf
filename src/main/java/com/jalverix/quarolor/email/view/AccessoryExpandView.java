/*
 * Shows a list of email attachments as one expandable group whose header shows the file count and
 * whose children show each file's icon, name and size. setAccessories creates or updates the inner
 * adapter and must run before refresh, which otherwise throws. The adapter keeps no data-set
 * observers, so after the list changes callers use refresh, which collapses and re-expands the
 * group to rebuild its rows. The direction decides whether a row shows an open control or a delete
 * icon, and taps on a row's right-hand area go to an AccessoryItemClickListener built with the
 * adapter and the row position.
 */
package com.jalverix.quarolor.email.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailFile;

import app.email.listeners.AccessoryItemClickListener;

import app.util2.FileUtils;

import java.util.List;

public class AccessoryExpandView extends ExpandableListView {
    
    /**
     * Created on the first setAccessories call and reused after that.
     */
    public AccessoryListAdapter adapter;
    /**
     * Points to the upload label of the most recently built child row, since every getChildView
     * call overwrites it.
     */
    public TextView uploadView;
    public OnRightClickListener rightListener;
    
    public AccessoryExpandView(Context context) {
        super(context);
    }
    
    public AccessoryExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AccessoryExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits,
        // leaving 30 bits for the size; this is the largest bound that still fits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
    public void setRightListener(OnRightClickListener rightListener) {
        this.rightListener = rightListener;
    }
    
    /**
     * Reuses an existing adapter by swapping its file list and mode, ignoring the context argument
     * in that case; setAdapter runs either way so the list rebinds to the new data. Passing null
     * for the indicator hides the default expand arrow.
     */
    public void setAccessories(Context context, List<EmailFile> files, Direction mode) {
        setGroupIndicator(null);
        if (adapter == null) {
            adapter = new AccessoryListAdapter(context, files, mode);
        } else {
            adapter.files = files;
            adapter.mode = mode;
        }
        setAdapter(adapter);
    }
    
    /**
     * Collapsing and expanding group 0 makes the list rebuild every child row from the adapter's
     * current files.
     */
    public void refresh() {
        if (adapter == null) {
            throw new RuntimeException("adapter is null");
        } else {
            collapseGroup(0);
            expandGroup(0);
        }
    }
    
    public class AccessoryListAdapter implements ExpandableListAdapter {
        
        public final AccessoryExpandView outer = AccessoryExpandView.this;
        public List<EmailFile> files;
        public Context context;
        public LayoutInflater inflater;
        public Direction mode;
        
        public AccessoryListAdapter(Context context, List<EmailFile> files, Direction mode) {
            this.context = context;
            this.files = files;
            this.mode = mode;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        
        }
        
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        
        }
        
        @Override
        public int getGroupCount() {
            // All attachments sit under this single group.
            return 1;
        }
        
        @Override
        public int getChildrenCount(int groupPosition) {
            return files.size();
        }
        
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }
        
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Ignores groupPosition since there is only one group; childPosition indexes straight
            // into files.
            return files.get(childPosition);
        }
        
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }
        
        @Override
        public boolean hasStableIds() {
            return false;
        }
        
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a fresh layout on each call instead of reusing convertView, so each header
            // reflects the current count and expanded state.
            convertView = inflater.inflate(R.layout.view_accessory_group, null);
            TextView sizeView = (TextView) convertView.findViewById(R.id.size);
            // The count fills the email_accessory_size format string, for example 3 files put 3
            // into its placeholder.
            sizeView.setText(String.format(context.getString(R.string.email_accessory_size), files.size()));
            ImageView imageView = (ImageView) convertView.findViewById(R.id.state);
            if (isExpanded) {
                imageView.setImageResource(R.mipmap.accessory_open);
            } else {
                imageView.setImageResource(R.mipmap.accessory_close);
            }
            return convertView;
        }
        
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            EmailFile file = files.get(childPosition);
            // A new row is inflated for every child, so no state from a previously shown file
            // carries over.
            convertView = inflater.inflate(R.layout.view_accessory_child, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            uploadView = (TextView) convertView.findViewById(R.id.upload);
            TextView nameView = (TextView) convertView.findViewById(R.id.name);
            TextView sizeView = (TextView) convertView.findViewById(R.id.size);
            image.setImageResource(FileUtils.getFileIconResource(file.getName()));
            uploadView.setVisibility(View.GONE);
            nameView.setText(file.getName());
            sizeView.setText(file.getSizeStr());
            // receive shows the open control and hides the delete icon; send does the reverse.
            switch (mode) {
                case receive:
                    convertView.findViewById(R.id.open).setVisibility(VISIBLE);
                    convertView.findViewById(R.id.del_icon).setVisibility(GONE);
                    break;
                case send:
                    convertView.findViewById(R.id.open).setVisibility(GONE);
                    convertView.findViewById(R.id.del_icon).setVisibility(VISIBLE);
                    break;
            }
            convertView.findViewById(R.id.right).setOnClickListener(new AccessoryItemClickListener(this, childPosition));
            return convertView;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
        
        @Override
        public boolean isEmpty() {
            // Reports non-empty even when files is empty; the group count stays 1 either way.
            return false;
        }
        
        @Override
        public void onGroupExpanded(int groupPosition) {
        
        }
        
        @Override
        public void onGroupCollapsed(int groupPosition) {
        
        }
        
        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }
        
        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }
    
    /**
     * Returns the listener given to setRightListener, or null if none was set.
     */
    public static OnRightClickListener getRightListener(AccessoryExpandView view) {
        return view.rightListener;
    }

    public interface OnRightClickListener {
        void onRightClick(int position);
    }
    
    public enum Direction {
        receive,
        send
    }
    
}
