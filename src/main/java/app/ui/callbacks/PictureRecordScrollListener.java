/*
 * Keeps a floating time header in step with scrolling on the picture-record grid. A change in
 * scroll state stores the header's height as the push threshold. Each scroll checks the first
 * fully visible item and, when it is a time title, moves the header up by its overlap. When the
 * first visible position changes, the header text is refreshed and its offset reset.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

public class PictureRecordScrollListener extends RecyclerView.OnScrollListener
{
    public final ChatPictureRecordAct activity;

    public PictureRecordScrollListener(ChatPictureRecordAct act)
    {
        this.activity = act;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // The stored scroll value is the bar's height: the top offset below which a title row
        // starts pushing the bar.
        ChatPictureRecordAct.setScrollY(activity, ChatPictureRecordAct.getSuspensionBar(activity).getHeight());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        int firstPos = ChatPictureRecordAct.getLayoutManager(activity).findFirstCompletelyVisibleItemPosition();
        View viewBar = ChatPictureRecordAct.getLayoutManager(activity).findViewByPosition(firstPos);
        if (viewBar != null && firstPos < ChatPictureRecordAct.getAdapter(activity).getRecordList().size()) {
            TChatPictureRecord record = ChatPictureRecordAct.getAdapter(activity).getRecordList().get(firstPos);
            // A title row has time text and no image message; any other row puts the bar back at
            // rest.
            if (!TextUtils.isEmpty(record.getTime()) && record.getImageMessage() == null) {
                // 时间标题项顶到悬浮 bar 时将其向上推出
                if (viewBar.getTop() <= ChatPictureRecordAct.getScrollY(activity)) {
                    ChatPictureRecordAct.getSuspensionBar(activity).setY(-(ChatPictureRecordAct.getScrollY(activity) - viewBar.getTop()));
                } else {
                    ChatPictureRecordAct.getSuspensionBar(activity).setY(0);
                }
            } else {
                ChatPictureRecordAct.getSuspensionBar(activity).setY(0);// 复位悬浮 bar
            }
        }

        // The comparison uses the first visible position, which may be partly hidden, not the
        // fully visible one used above.
        if (ChatPictureRecordAct.getPosition(activity) != ChatPictureRecordAct.getLayoutManager(activity).findFirstVisibleItemPosition()) {
            // 两次位置不同进行刷新
            ChatPictureRecordAct.setPosition(activity,ChatPictureRecordAct.getLayoutManager(activity).findFirstVisibleItemPosition());
            ChatPictureRecordAct.refreshTime(activity); // 刷新时间区域
            ChatPictureRecordAct.getSuspensionBar(activity).setY(0);// 复位悬浮 bar
        }
    }
}
