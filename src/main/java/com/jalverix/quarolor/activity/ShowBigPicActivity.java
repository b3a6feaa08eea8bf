/*
 * Shows a set of images full screen in a ViewPager, starting at a chosen image. initData reads the
 * URL list and starting index from the launching intent. It creates one ImageView per URL, loading
 * each through AppUtils, and hands the finished list to PicPagerAdapter. A PageChangeListener
 * built with this activity reacts to page changes, using the static accessors to reach the title
 * view and images. The back view closes the screen.
 */
package com.jalverix.quarolor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.support.ui.PageChangeListener;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示大图片
 */
public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener{
    public TextView titleView;
    public int selectedIndex;
    /**
     * This starting list is replaced by the one taken from the intent in initData.
     */
    public List<String> urls = new LinkedList();
    public ViewPager viewPager;
    public List<ImageView> imageViews = new ArrayList();
    public PicPagerAdapter pagerAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_show_pic);

        initView();
        initData();

        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    public final void initView() {
        titleView = (TextView) findViewById(R.id.tv);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    public final void initData() {
        // The intent must carry a serializable list under "urls"; it is iterated without a null
        // check.
        urls = (List<String>) getIntent().getSerializableExtra("urls");
        selectedIndex = getIntent().getIntExtra("select",0);
        // Every image view is built up front, so the pager never creates views lazily.
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(this);
            AppUtils.loadImage(urls.get(i),imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.add(imageView);
        }

        pagerAdapter = new PicPagerAdapter(imageViews);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        // The "select" extra is one-based: 1 opens the first image. The default 0 becomes -1,
        // which ViewPager clamps to the first page.
        viewPager.setCurrentItem(selectedIndex-1);
    }

    /**
     * Pages are the prebuilt ImageViews themselves. instantiateItem adds the view at that position
     * and returns it as the page key, so isViewFromObject can compare by identity.
     */
    public class PicPagerAdapter extends PagerAdapter {
        public List<ImageView> views = new ArrayList();

        public PicPagerAdapter(List<ImageView> views) {
            this.views =views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page be removed and instantiated again whenever
            // the adapter reports a data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Accessors used by the page-change listener to reach the image list and title.
     */
    public static List<ImageView> getImageViews(ShowBigPicActivity a) {
        return a.imageViews;
    }

    public static TextView getTitleView(ShowBigPicActivity a) {
        return a.titleView;
    }
}
