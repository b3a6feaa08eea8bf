/*
 * First-run introduction shown as five full-screen pages in a ViewPager with a row of dots
 * beneath. onCreate finds the views, inflates every page and its dot, then attaches a PagerAdapter
 * that serves the prebuilt views and a GuidePageChangeListener that gets this activity. The static
 * getters give such outside classes the dots, container, pages and first-launch flag. When the
 * intent carries isFirst set to true, a PrivacyUpdateDialog is shown once the window is attached.
 */
package com.jalverix.quarolor.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.home.listener.GuidePageChangeListener;
import app.home.popup.PrivacyUpdateDialog;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入应用界面
 */
public class GuideActivity extends BaseActivity {
    public ViewPager viewPager;
    public LinearLayout indicatorContainer;// 引导圆点容器
    /**
     * One dot per page; the dot at index i belongs to page i.
     */
    public ImageView[] dots;
    public List<View> pages = new ArrayList<>();
    public boolean isFirst;

    public static ImageView[] getDots(GuideActivity activity) {
        return activity.dots;
    }

    public static LinearLayout getIndicatorContainer(GuideActivity activity) {
        return activity.indicatorContainer;
    }

    public static boolean isFirstLaunch(GuideActivity activity) {
        return activity.isFirst;
    }

    public static List getPages(GuideActivity activity) {
        return activity.pages;
    }

    /**
     * initView must run before initData, which adds dots to indicatorContainer, and setupPager
     * runs last because the adapter's count reads the filled pages list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_guide);

        initView();
        initData();
        setupPager();
    }

    public final void initView() {
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.listgroup);
    }

    public final void initData() {
        LayoutInflater mInflater = getLayoutInflater();
        View v = null;
        // Pages 0 to 3 share the act_guide_1 layout with different images; page 4 uses
        // act_guide_4. Pages are inflated without a parent and are attached later in
        // instantiateItem.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    v = mInflater.inflate(R.layout.act_guide_1, null);
                    v.findViewById(R.id.guide).setBackgroundResource(R.mipmap.guide1);
                    v.findViewById(R.id.guide_font).setBackgroundResource(R.mipmap.guide1_font);
                    break;
                case 1:
                    v = mInflater.inflate(R.layout.act_guide_1, null);
                    v.findViewById(R.id.guide).setBackgroundResource(R.mipmap.guide2);
                    v.findViewById(R.id.guide_font).setBackgroundResource(R.mipmap.guide2_font);
                    break;
                case 2:
                    v = mInflater.inflate(R.layout.act_guide_1, null);
                    v.findViewById(R.id.guide).setBackgroundResource(R.mipmap.guide3);
                    v.findViewById(R.id.guide_font).setBackgroundResource(R.mipmap.guide3_font);

                    break;
                case 3:
                    v = mInflater.inflate(R.layout.act_guide_1, null);
                    v.findViewById(R.id.guide).setBackgroundResource(R.mipmap.guide4);
                    v.findViewById(R.id.guide_font).setBackgroundResource(R.mipmap.guide4_font);
                    break;
                case 4:
                    v = mInflater.inflate(R.layout.act_guide_4, null);
                    v.findViewById(R.id.guide).setBackgroundResource(R.mipmap.guide5);
                    v.findViewById(R.id.guide_font).setBackgroundResource(R.mipmap.guide5_font);
                    break;
            }

            pages.add(v);
        }

        // Defaults to false when the intent has no isFirst extra, which suppresses the privacy
        // dialog.
        isFirst = getIntent().getBooleanExtra("isFirst", false);

        dots = new ImageView[pages.size()];
        // 设置底部小点
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds 5 dp, converted to pixels, on each side, so neighbouring dots sit 10 dp apart.
            lp.setMargins(DensityUtil.dpToPx(this, 5.0F), 0, DensityUtil.dpToPx(this, 5.0F), 0);
            imageView.setLayoutParams(lp);
            dots[i] = imageView;
            // The first dot starts selected because the pager opens on page 0.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.guide_oval_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.guide_oval_unselect);
            }

            indicatorContainer.addView(dots[i]);
        }
    }

    public final void setupPager() {
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Runs on each attach to a window, and shows a new dialog each time isFirst is true.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 首次进入
        if (isFirst) {
            new PrivacyUpdateDialog(this, 0).show();
        }
    }

    /**
     * Serves the views built in initData instead of creating pages; the count is that list's size,
     * five.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPages(GuideActivity.this).size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // finds the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the view from the pager only; it stays in pages and can be added again
            // later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView((View) getPages(GuideActivity.this).get(position));

            return getPages(GuideActivity.this).get(position);
        }

        /** 返回POSITION_NONE，使notifyDataSetChanged()后页面重新创建 */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }// end of pageAdapter
}
