package app.view.home;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.view.home.TaxAppView;

/** Moves the dot under the tax bureau's app grid to the page shown. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TaxAppView appView;

    public PageChangeListener(TaxAppView appView) {
        this.appView = appView;
    }

    @Override
    public void onPageSelected(int position) {
        TaxAppView.getIndicator(appView).setIndex(position);
    }
}
