package app.view.home;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.view.home.TaxBannerView;

/** Turns the banner to its next page and plans the following turn. */
public class BannerAutoScroll implements Runnable {
    public final TaxBannerView bannerView;

    public BannerAutoScroll(TaxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        ViewPager pager = TaxBannerView.getPager(bannerView);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
            return;
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        bannerView.startAutoScroll();
    }
}
