package app.home.popup;

import com.jalverix.quarolor.view.NBanner;

/**
 * Moves the banner one page on and posts itself again for the next slide.
 */
public class AutoSlideTask implements Runnable {
    public final NBanner banner;

    public AutoSlideTask(NBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.autoScrolling && banner.banners.size() > 1) {
            banner.currentPosition = banner.currentPosition % (banner.banners.size() + 1) + 1;
            banner.viewPager.setCurrentItem(banner.currentPosition, true);
            banner.postDelayed(this, 5000);
        }
    }
}
