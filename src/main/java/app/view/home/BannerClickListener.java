package app.view.home;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.home.struct.NyWheel;
import com.jalverix.quarolor.view.home.TaxBannerView;

import app.home.callback.TaxListView;

/** A tap on a banner opens its page; the built-in empty banner opens nothing. */
public class BannerClickListener implements View.OnClickListener {
    public final TaxBannerView bannerView;
    public final NyWheel.TaxBanner banner;

    public BannerClickListener(TaxBannerView bannerView, NyWheel.TaxBanner banner) {
        this.bannerView = bannerView;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        TaxListView home = TaxBannerView.getHome(bannerView);
        if (home == null || banner == NyWheel.getEmptyBanner() || TextUtils.isEmpty(banner.getUrl())) {
            return;
        }
        home.openPage(banner.getTitle(), banner.getUrl(), 0, false);
    }
}
