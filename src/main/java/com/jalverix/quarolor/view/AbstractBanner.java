package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner of items of type T: a subclass inflates its layout in initView (setting
 * viewPager, indicatorLayout and rootLayout), makes one page view per item in createItemView and
 * fills it in bindItem. One indicator dot per page marks the page shown.
 */
public abstract class AbstractBanner<T> extends FrameLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public FrameLayout rootLayout;
    public final List<T> items = new ArrayList<>();
    public int selectedIndicatorRes;
    public int unselectedIndicatorRes;

    public AbstractBanner(Context context) {
        this(context, null);
    }

    public AbstractBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        viewPager.addOnPageChangeListener(this);
    }

    public abstract void initView(Context context);

    public abstract View createItemView();

    public abstract void bindItem(View item, T data);

    public AbstractBanner<T> setIndicatorDrawables(int selected, int unselected) {
        this.selectedIndicatorRes = selected;
        this.unselectedIndicatorRes = unselected;
        return this;
    }

    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        viewPager.setAdapter(new BannerAdapter());
        indicatorLayout.removeAllViews();
        if (items.size() > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = params.rightMargin = size / 2;
                indicatorLayout.addView(dot, params);
            }
        }
        onPageSelected(0);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            int res = i == position ? selectedIndicatorRes : unselectedIndicatorRes;
            if (res != 0) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** One page per item, made by createItemView and filled by bindItem. */
    public class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView();
            bindItem(view, items.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
