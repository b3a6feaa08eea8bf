package app.chat.core.im.ui.widget;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.im.ui.widget.EmoLayout;

/**
 * Moves the page dot of the emoji panel to the page shown.
 */
public class EmoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final EmoLayout layout;

    public EmoPageChangeListener(EmoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        EmoLayout.selectDot(layout, position);
    }
}
