/*
 * Binds announcement attachment files to list rows, showing each file name, hiding the divider
 * above the first row and giving each row a click listener that opens that file.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.ui.activity.GroupNoticeActivity;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class AnnouncementFileAdapter extends BaseListAdapter<TAnnouncementContent.AppendixFile> {
    public final GroupNoticeActivity activity;

    public AnnouncementFileAdapter(GroupNoticeActivity activity, Context context, List<TAnnouncementContent.AppendixFile> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    /**
     * getContext and getAdapterContext both return the same inherited context, which lets the
     * click listener reach it.
     */
    public static Context getContext(AnnouncementFileAdapter adapter) {
        return adapter.context;
    }

    public static Context getAdapterContext(AnnouncementFileAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TAnnouncementContent.AppendixFile data, int position) {
        holder.setText(R.id.tv_file_name, data.name);
        // Rows are recycled, so the divider is set on both branches; without the else, a reused
        // first-row view would keep its line hidden.
        if (position == 0) {
            holder.findView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
        holder.getItemView().setOnClickListener(new AnnouncementFileClickListener(this, data));
    }
}
