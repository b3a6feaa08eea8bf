/*
 * Resets the list's padding on the picture-record screen when an animation ends; the start and
 * repeat events need no work.
 */
package app.ui.callbacks;

import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

public class PictureRecordAnimationListener implements Animation.AnimationListener
{
    public final ChatPictureRecordAct activity;

    public PictureRecordAnimationListener(ChatPictureRecordAct act)
    {
        this.activity = act;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    /**
     * Top and right padding become zero, left padding is kept, and bottom padding equals the
     * bottom layout's height at the moment the animation ends, so the last rows can scroll clear
     * of that layout.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 恢复 RecyclerView 底部 padding
        ChatPictureRecordAct.getRecyclerView(activity).setPadding(
                ChatPictureRecordAct.getRecyclerView(activity).getPaddingLeft(),
                0,
                0,
                ChatPictureRecordAct.getBottomLayout(activity).getHeight()
        );
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
