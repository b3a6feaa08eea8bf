/*
 * Looping image banner. setData turns banner entries into ImageViews in a ViewPager, pads the list
 * with wrap-around copies, sizes a dot indicator and starts a 5-second auto-scroll timer. Page
 * animation length is pinned by swapping the pager's internal Scroller through reflection. Touches
 * pause and resume the timer. The page listener, auto-scroll task and click listeners receive this
 * view and reach its pager, index, banners and indicator through static accessors. A single
 * banner, including the placeholder for empty data, gets no dots, no copies and no timer.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.NyWheel;

import app.chat.export.ImageUtils;
import app.home.callback.TaxListView;
import app.util.DensityUtil;
import app.view.home.BannerAutoScroll;
import app.view.home.BannerClickListener;
import app.view.home.BannerPageListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TaxBannerView extends RelativeLayout {

    public Context context;
    public ViewPager pager;
    public TaxAppIndicator indicator;
    public List<NyWheel.TaxBanner> banners = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Shared with outside code through the static accessors; postIncrementIndex returns the old
     * value, then adds one.
     */
    public int currentIndex;
    /**
     * Delay in milliseconds between auto-scroll steps.
     */
    public final int scrollDelay = 5000;
    /**
     * Stays null if the reflective swap fails.
     */
    public FixedScroller scroller;
    public TaxListView home;

    /**
     * 8 dp in pixels, passed to the image loader for network banners.
     */
    public int cornerRadius;

    /**
     * One instance is posted and removed repeatedly, so removeCallbacks can find it.
     */
    public Runnable autoScrollTask = new BannerAutoScroll(this);

    public TaxBannerView(Context context) {
        super(context);
        init(context);
    }

    public TaxBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static ViewPager getPager(TaxBannerView bannerView) {
        return bannerView.pager;
    }

    public static int getCurrentIndex(TaxBannerView bannerView) {
        return bannerView.currentIndex;
    }

    public static int setCurrentIndex(TaxBannerView bannerView, int currentIndex) {
        bannerView.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int postIncrementIndex(TaxBannerView bannerView) {
        return bannerView.currentIndex++;
    }

    public static List getBanners(TaxBannerView bannerView) {
        return bannerView.banners;
    }

    public static TaxAppIndicator getIndicator(TaxBannerView bannerView) {
        return bannerView.indicator;
    }

    public static TaxListView getHome(TaxBannerView bannerView) {
        return bannerView.home;
    }

    public static ImageView createBanner(TaxBannerView bannerView, NyWheel.TaxBanner banner) {
        return bannerView.buildBannerView(banner);
    }

    public void setHome(TaxListView home) {
        this.home = home;
    }

    public final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cornerRadius = DensityUtil.dpToPx(context, 8.0F);

        pager = new ViewPager(context);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Runs after the pager exists and before any adapter is set.
        initScroller();

        indicator = new TaxAppIndicator(context);
        int dp6 = DensityUtil.dpToPx(context, 6.0F);
        // The bottom padding lifts the dots 6 dp from the edge, and ALIGN_PARENT_BOTTOM overlays
        // them on the images.
        indicator.setPadding(0, 0, 0, dp6);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        indicator.setLayoutParams(params);

        addView(pager);
        addView(indicator);

        pager.addOnPageChangeListener(new BannerPageListener(this));
    }

    public final void initScroller() {

        try {
            // 通过反射替换ViewPager的Scroller，固定翻页时长
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            scroller = new FixedScroller(context, new AccelerateInterpolator());
            // Replaces the pager's private field; any failure is printed, and the pager keeps its
            // own scroller.
            mField.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setData(NyWheel banner) {
        // Cancels a pending step from earlier data before the pages are replaced.
        stopAutoScroll();

        // banner must be non-null; the list it returns is used as the page source.
        banners = banner.getList();

        // Null or empty data becomes one placeholder entry, which hides the dots and leaves
        // auto-scroll off.
        if (banners == null || banners.size() == 0) {
            banners = new ArrayList<>();
            banners.add(NyWheel.getEmptyBanner());
        }

        indicator.setCount(banners.size());
        BannerPagerAdapter adapter = new BannerPagerAdapter(banners);
        pager.setAdapter(adapter);

        if (banners.size() > 1) {
            // Page 1 is the first real banner, because page 0 holds the copy of the last one.
            pager.setCurrentItem(1);
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        if (banners.size() > 1) {
            postDelayed(autoScrollTask, scrollDelay);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any press or drag stops the timer and release or a parent's cancel restarts it; these
        // restart it without cancelling first, so a pending task could be doubled.
        if (banners.size() > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_OUTSIDE:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (banners.size() > 1) {
                        startAutoScroll();
                    }
                    break;
            }
        }

        // The event always continues to the pager, so swipes and clicks still reach it.
        return super.dispatchTouchEvent(ev);
    }

    public final ImageView buildBannerView(NyWheel.TaxBanner banner) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Identity check: only the exact object returned by getEmptyBanner gets the bundled
        // default image, and every other entry loads its icon URL.
        if (banner == NyWheel.getEmptyBanner()) {
            imageView.setImageResource(R.mipmap.tax_default_banner);
        } else {
            ImageUtils.loadImageWithOptions(banner.getIconurl(), imageView,
                    R.mipmap.home_banner_default, cornerRadius);
        }

        // Each image gets its own listener carrying its banner, and this includes the wrap-around
        // copies.
        imageView.setOnClickListener(new BannerClickListener(this, banner));

        return imageView;
    }

    private class FixedScroller extends Scroller {

        /**
         * Every page change animates for 300 ms.
         */
        public int duration = 300;

        public FixedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads replace the requested duration with the fixed one, so swipes and
            // setCurrentItem animate for the same time.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    class BannerPagerAdapter extends PagerAdapter {

        public List<ImageView> views;

        /**
         * Example: banners A, B, C become pages C', A, B, C, A', five in all. The copies are
         * separate ImageViews because one view can have only one parent.
         */
        public BannerPagerAdapter(List<NyWheel.TaxBanner> banners) {
            views = new ArrayList<>();

            // 首尾各多放一页，用于循环滚动
            if (banners.size() > 1) {
                ImageView last = createBanner(TaxBannerView.this, banners.get(banners.size() - 1));
                views.add(last);
            }

            for (int i = 0; i < banners.size(); i++) {
                views.add(createBanner(TaxBannerView.this, banners.get(i)));
            }

            if (banners.size() > 1) {
                ImageView first = createBanner(TaxBannerView.this, banners.get(0));
                views.add(first);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built up front; destroyItem and instantiateItem only detach and reattach
            // the same views.
            ImageView img = views.get(position);
            container.removeView(img);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = views.get(position);
            container.addView(img);
            return img;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager rebuilds
            // every page.
            return -2;
        }
    }

}
