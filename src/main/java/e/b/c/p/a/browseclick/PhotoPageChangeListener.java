/*
 * Tracks page changes in the photo pager: it logs scroll events, frees the video player when a
 * video page is left, and keeps the position and title counter in step.
 */
package e.b.c.p.a.browseclick;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;
import com.zenratec.widget.PinchImageViewPager;

public class PhotoPageChangeListener implements PinchImageViewPager.PageChangeListener {
    public final BigPicBrowseAct activity;

    public PhotoPageChangeListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BigPicBrowseAct.getLogger().debug("onPageScrollStateChanged------>%s", state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        BigPicBrowseAct.getLogger().debug("onPageScrolled------>%s", position);
    }

    @Override
    public void onPageSelected(int position) {
        BigPicBrowseAct.getLogger().debug("onPageSelected------>%s", position);
        // 滑走视频页，需要释放播放器
        if (BigPicBrowseAct.getPicList(activity).get(BigPicBrowseAct.getPosition(activity)) instanceof VideoMessage) {
            BigPicBrowseAct.getAdapter(activity).getCurrentFragment().release();
        }
        // The new position must be saved before the title is built, because the title reads it
        // back.
        BigPicBrowseAct.setPosition(activity, position);
        if (BigPicBrowseAct.getTitleView(activity) != null && BigPicBrowseAct.getTitleView(activity).isShown()) {
            // The title is one-based, for example position 2 in a list of 5 shows "3/5".
            String title = String.format("%s/%s", BigPicBrowseAct.getPosition(activity) + 1, BigPicBrowseAct.getPicList(activity).size());
            BigPicBrowseAct.getTitleView(activity).setText(title);
        }
    }
}
