/*
 * An auto-sliding image banner on a ViewPager with a looping page layout. For n>1 banners the
 * adapter holds n+2 pages, page 0 showing the last banner and page n+1 the first; onPageSelected
 * maps these copies to the real page and onPageScrollStateChanged jumps there without animation
 * once scrolling stops. setBannerList and setData fill banners, size the pages and indicator dots,
 * and start a task posted every 5 seconds; touches and window attach and detach pause and resume
 * it. init swaps the ViewPager's scroller through reflection so animated page changes take
 * BannerScroller's fixed duration.
 */
package com.jalverix.quarolor.view;

import androidx.viewpager.widget.PagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;

import app.home.callback.TaxListView;
import app.auth.user.LoginFlow;
import app.chat.export.ImageUtils;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.home.popup.AutoSlideTask;
import app.home.popup.ImageDialogCallback;
import app.home.popup.BannerClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public interface OnSlideListener {
        void onSlide(Boolean state);
    }

    public LinearLayout indicatorLayout;
    public ViewPager viewPager;
    public BannerPagerAdapter bannerAdapter;

    /**
     * autoScrolling starts true before anything is posted, so the first stopAutoSlide still clears
     * callbacks; firstSetup limits the start from setData to the first multi-banner load.
     */
    public Boolean autoScrolling = true, firstSetup = true;
    /**
     * currentPosition is the real page to settle on, indicatorIndex the 0-based banner shown, and
     * lastIndicator the dot currently highlighted.
     */
    public int lastIndicator = 0, currentPosition, indicatorIndex;
    public ImageView[] indicators;
    public List<BannerItem> banners = new ArrayList<>();
    public List<ImageView> pageViews = new ArrayList<>();
    public BannerScroller scroller;

    public int selectedIndicatorRes = R.drawable.adver_bg_s;
    public int unselectedIndicatorRes = R.drawable.adver_bg_n;

    public int imageScale;
    public FrameLayout rootLayout;

    /**
     * Banner height in dp, applied to rootLayout on every setData.
     */
    public int heightDp = 128;

    public void setSlideListenr(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public OnSlideListener slideListener;

    public NBanner(Context context, TaxListView home) {
        super(context);
        this.callback = home;
        init(context);
    }

    public NBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getHeightDp() {
        return heightDp;
    }

    public void setHome(TaxListView home) {
        this.callback = home;
    }

    public static class BannerItem {
        public String imageUrl;
        public String title;
        public int type;
        public String targetUrl;

        public BannerItem(String imageUrl, String title, int type, String targetUrl) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.type = type;
            this.targetUrl = targetUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    public NBanner setBannerList(List<BannerItem> banners) {
        // Resetting to 0 matches buildIndicators(0), which highlights the first dot.
        lastIndicator = 0;
        indicatorIndex = 0;
        setData(banners);
        return this;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public NBanner setIndicatorDrawables(int selected, int unSelected) {
        selectedIndicatorRes = selected;
        unselectedIndicatorRes = unSelected;
        return this;
    }

    public void setData(List<BannerItem> advertisements) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), heightDp));
        rootLayout.setLayoutParams(layoutParams);
        if (advertisements != null) {
            if (advertisements.size() == 0) {
                // An empty list gets one placeholder with empty strings, added to the caller's own
                // list, so a single page with the default image shows.
                advertisements.add(new BannerItem("", "", 0, ""));
            }
            banners.clear();
            banners.addAll(advertisements);
            // Example: banners A, B, C give 5 pages showing C, A, B, C, A; a single banner gives
            // one page and no loop.
            int adCount = banners.size() > 1 ? banners.size() + 2 : banners.size();
            bannerAdapter.setPageCount(adCount);
            buildIndicators(0);
            // Page 1 is the first real banner; with a single page ViewPager clamps the request to
            // page 0.
            viewPager.setCurrentItem(1);
            // Auto-slide starts here only on the first multi-banner load; dropping to one banner
            // stops it and re-arms firstSetup. setPageCount also calls startAutoSlide on every
            // load.
            if (firstSetup && banners.size() > 1) {
                startAutoSlide();
                firstSetup = false;
            } else if (banners.size() == 1 && autoScrolling) {
                stopAutoSlide();
                firstSetup = true;
            }
        } else {
            if (autoScrolling) {
                stopAutoSlide();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch pauses auto sliding and lifting the finger or a parent's cancel restarts it, so
        // the banner never moves under a finger.
        if (banners.size() > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_MOVE:
                    // 点击停止,移动停止
                    if (autoScrolling) {
                        stopAutoSlide();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!autoScrolling) {
                        startAutoSlide();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts sliding after reattachment, since onDetachedFromWindow stopped it.
        if (!autoScrolling) {
            startAutoSlide();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoSlide();
    }

    @Override
    public void onPageScrolled(int i, float likeValue, int willBeUse) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle: jumping without animation moves off a copy page onto the real page
        // chosen in onPageSelected, which keeps the loop seamless.
        if (state == 0) {
            viewPager.setCurrentItem(currentPosition, false);
        }
        if (null != slideListener) {
            // State 1 is dragging, so the listener gets false while the user drags and true when
            // the pager is settling or idle.
            slideListener.onSlide(state != 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 banners: position 0 maps to page 3 and dot 2, position 4 to page 1 and dot 0,
        // position 2 to page 2 and dot 1.
        if (banners.size() > 1) {
            if (position == 0) {
                currentPosition = indicators.length;
                indicatorIndex = indicators.length - 1;
            } else if (position == indicators.length + 1) {
                currentPosition = 1;
                indicatorIndex = 0;
            } else {
                currentPosition = position;
                indicatorIndex = position - 1;
            }
            // The old dot shrinks to 4 dp wide and the new one widens to 12 dp, with the
            // backgrounds swapped to match.
            setIndicatorState(indicators[lastIndicator], false);
            setIndicatorState(indicators[indicatorIndex], true);
            indicators[lastIndicator].setBackgroundResource(unselectedIndicatorRes);
            indicators[indicatorIndex].setBackgroundResource(selectedIndicatorRes);
            lastIndicator = indicatorIndex;
        }
    }


    public final void init(Context context) {
        getHandler();
        LoginPrefs.getCurrentUser(context);
        imageScale = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_advert2, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.vp_hottest);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_hottest_indicator);
        rootLayout = (FrameLayout) view.findViewById(R.id.fl_root);
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        bannerAdapter = new BannerPagerAdapter();

        // 通过反射替换ViewPager的Scroller以控制切换时长
        try {
            // mScroller is a private ViewPager field; if it cannot be set the stack trace is
            // printed, the default scroller stays in use and scroller remains null.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new BannerScroller(context, new AccelerateInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is attached after the scroller swap and before any data arrives, so getCount
        // is 0 until setData.
        viewPager.setAdapter(bannerAdapter);
    }

    public class BannerScroller extends Scroller {
        /**
         * Duration in ms used by both startScroll overloads in place of any duration passed in, so
         * every animated page change takes this long.
         */
        public int duration = 300;

        public BannerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int scrollDuration) {
            this.duration = scrollDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);

        }
    }

    public void setIndicatorState(ImageView indicator, boolean isActive) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // An active dot is 12 dp wide and an inactive one 4 dp; both are 4 dp high.
        params.width = DensityUtil.dpToPx(getContext(), isActive ? 12.0F : 4.0F);
        params.height = DensityUtil.dpToPx(getContext(), 4.0F);
        indicator.setLayoutParams(params);
    }

    /**
     * count is the index of the dot to highlight. With one banner the old dots are removed and
     * none are built; onPageSelected reads indicators only when there is more than one banner.
     */
    public void buildIndicators(int count) {
        // 去除原有的
        if (indicators != null && indicators.length > 0) {
            indicatorLayout.removeAllViews();
        }

        // 重新生成
        if (banners.size() > 1) {
            indicators = new ImageView[banners.size()];
            for (int i = 0; i < indicators.length; i++) {
                ImageView indicator = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(getContext(), 4.0F), 0, 0, 0);
                indicator.setLayoutParams(params);
                setIndicatorState(indicator, i == count);
                if (i == count) {
                    indicator.setBackgroundResource(selectedIndicatorRes);
                } else {
                    indicator.setBackgroundResource(unselectedIndicatorRes);
                }
                indicators[i] = indicator;
                indicatorLayout.addView(indicators[i]);
            }
        }
    }

    /**
     * The task receives this banner, and startAutoSlide posts it to this view.
     */
    public Runnable autoSlideTask = new AutoSlideTask(this);

    public void startAutoSlide() {
        if (banners.size() > 1) {
            // Removing before posting keeps at most one pending task, so calls from setData,
            // setPageCount and touch-up restart the 5000 ms wait instead of stacking.
            removeCallbacks(autoSlideTask);
            postDelayed(autoSlideTask, 5000);
            autoScrolling = true;
        }
    }

    public void stopAutoSlide() {
        // Only acts while marked as sliding, so repeated stops are harmless.
        if (autoScrolling) {
            removeCallbacks(autoSlideTask);
            autoScrolling = false;
        }
    }

    public TaxListView callback;

    public class BannerPagerAdapter extends PagerAdapter {

        /**
         * Page views are rebuilt only when the count changes; otherwise the existing ImageViews
         * are reused. The pages are rebuilt either way, so new image addresses show.
         */
        public void setPageCount(int pageCount) {
            if (pageCount != pageViews.size()) {
                pageViews.clear();
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    pageViews.add(imageView);
                }
            }
            notifyDataSetChanged();
            // Has an effect only with more than one banner, because startAutoSlide checks
            // banners.size().
            startAutoSlide();
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = pageViews.get(position);
            // Same mapping as onPageSelected: with 3 banners, position 0 loads banner 2, position
            // 4 loads banner 0, and position 2 loads banner 1.
            int index = 0;
            if (position == 0) {
                index = banners.size() - 1;
            } else if (position == banners.size() + 1) {
                index = 0;
            } else {
                index = position - 1;
            }
            // The default banner image stays in place while the URL loads, and it covers the empty
            // placeholder URL.
            ImageUtils.loadImageWithOptions(banners.get(index).getImageUrl(), imageView, R.mipmap.home_banner_default, imageScale);
            // The listener receives the pager position, copy positions included, not the banner
            // index.
            imageView.setOnClickListener(new BannerClickListener(this, position));
            container.addView(imageView);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The ImageViews are reused from pageViews, so removing one from the container is all
            // the cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE,数据变化时重建页面
            return -2;
        }
    }

    public void openLink(String url, int type) {
        // An empty url does nothing; otherwise the banner's context must be an Activity because of
        // the cast.
        if (!AppUtils.isEmpty(url)) {
            LoginFlow.verifyAndLogin((Activity) getContext(), type, url, null, new ImageDialogCallback(this, url));
        }
    }
}
