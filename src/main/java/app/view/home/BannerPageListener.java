package app.view.home;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.view.home.TaxBannerView;

/**
 * Keeps the looping banner going round: its pages are [last, 1..n, first], so on reaching a copy
 * at either end the pager jumps, without animation, to the real page, and the dot follows the
 * real index.
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final TaxBannerView bannerView;

    public BannerPageListener(TaxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = TaxBannerView.getBanners(bannerView).size();
        int index = position;
        if (count > 1) {
            if (position == 0) {
                index = count - 1;
            } else if (position == count + 1) {
                index = 0;
            } else {
                index = position - 1;
            }
        }
        TaxBannerView.setCurrentIndex(bannerView, index);
        TaxBannerView.getIndicator(bannerView).setIndex(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int count = TaxBannerView.getBanners(bannerView).size();
        if (count <= 1) {
            return;
        }
        ViewPager pager = TaxBannerView.getPager(bannerView);
        int current = pager.getCurrentItem();
        if (current == 0) {
            pager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            pager.setCurrentItem(1, false);
        }
    }
}
