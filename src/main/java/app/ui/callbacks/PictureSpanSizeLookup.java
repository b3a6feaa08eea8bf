/*
 * Tells the grid how many columns each picture-record item spans by returning the adapter's view
 * type for that position, so view type values double as span counts.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

public class PictureSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public final ChatPictureRecordAct activity;

    public PictureSpanSizeLookup(ChatPictureRecordAct act)
    {
        this.activity = act;
    }

    @Override
    public int getSpanSize(int position)
    {
        return ChatPictureRecordAct.getAdapter(activity).getItemViewType(position);
    }
}
