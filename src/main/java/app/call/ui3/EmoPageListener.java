/*
 * Keeps a DefEmoLayout's dots in step with its pager. Each newly selected page is passed to
 * selectDot, and the scroll callbacks do nothing.
 */
package app.call.ui3;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.im.ui.widget.DefEmoLayout;

public class EmoPageListener implements ViewPager.OnPageChangeListener {

    public final DefEmoLayout layout;

    public EmoPageListener(DefEmoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        DefEmoLayout.selectDot(layout, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
