package com.jalverix.quarolor.home.struct;

import java.util.List;

/**
 * Banner list of the tax workbench.
 */
public class NyWheel {
    /** Shown when the server sends no banner. */
    public static final TaxBanner EMPTY_BANNER = new TaxBanner();

    public List<TaxBanner> list;

    public static TaxBanner getEmptyBanner() {
        return EMPTY_BANNER;
    }

    public List<TaxBanner> getList() {
        return list;
    }

    public static class TaxBanner {
        public String iconurl;
        public String url;
        public String title;

        public String getIconurl() {
            return iconurl;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
