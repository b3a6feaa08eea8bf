package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.view.NBanner;

/**
 * Opens the link of the banner shown on a pager page; page 0 and the page after the last are the
 * looping copies of the last and the first banner.
 */
public class BannerClickListener implements View.OnClickListener {
    public final NBanner.BannerPagerAdapter adapter;
    public final int position;

    public BannerClickListener(NBanner.BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The pager page sits inside the banner view; walk up to it.
        android.view.ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof NBanner)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        NBanner banner = (NBanner) parent;
        int size = banner.banners.size();
        if (size == 0) {
            return;
        }
        int index;
        if (position == 0) {
            index = size - 1;
        } else if (position == size + 1) {
            index = 0;
        } else {
            index = position - 1;
        }
        NBanner.BannerItem item = banner.banners.get(index);
        banner.openLink(item.targetUrl, item.getType());
    }
}
