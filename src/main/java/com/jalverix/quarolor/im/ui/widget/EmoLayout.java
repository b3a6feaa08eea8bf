/*
 * Paged grid of built-in emoji resource ids from SmileyParser, with page-indicator dots. Each page
 * shows up to 23 emoji followed by a delete button, laid out eight columns wide. buildDots derives
 * the page count from the emoji count divided by 23. init builds the dots once. refreshPages then
 * creates one GridView per page and installs the grids in the ViewPager, but only after a click
 * listener is set. Each grid receives emoHeight as set by setEmoHeight.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;

import app.chat.adapter.ResourceImageAdapter;
import app.chat.adapter.ViewPagerAdapter;
import app.chat.message.ui.SmileyParser;
import app.chat.core.im.ui.widget.EmoGridItemClickListener;
import app.chat.core.im.ui.widget.EmoPageChangeListener;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EmoLayout extends LinearLayout {
    // 表情图片
    public List<GridView> pages;

    // emo总共页数
    public int pageCount;
    // 每一页的表情的个数
    public Float itemsPerPage = 24f;
    // 当前页的下标
    public int currentDot;
    // emo页的高度(计算后的)
    public int emoHeight;

    public android.content.Context context;
    public android.view.LayoutInflater inflater;
    public android.view.View rootView;
    public android.widget.LinearLayout dotLayout;
    public android.view.animation.ScaleAnimation dotAnimation;
    public android.widget.ImageView[] dots;

    public interface EmoItemClickListener {
        /**
         * 表情item点击事件
         */
        void onItemClick(int beanIndex, int position);
    }

    /**
     * 监听实现点击事件
     */
    public void setOnEmoGridViewItemClick(EmoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public EmoItemClickListener itemClickListener;

    public EmoLayout(android.content.Context context) {
        super(context);
        this.context = context;
        this.inflater = (android.view.LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public EmoLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (android.view.LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public final void init() {
        rootView = inflater.inflate(R.layout.view_emo_layout, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.emo_viewpager);
        dotLayout = (android.widget.LinearLayout) rootView.findViewById(R.id.dot_layout);

        initDotAnimation();
        addView(rootView);
        // The page count has to be known before refreshPages, which loops over it.
        buildDots();
    }

    public void refreshPages() {
        // Without a listener nothing is built, so setOnEmoGridViewItemClick has to be called
        // before this for the pager to show any pages.
        if (itemClickListener == null) return;
        pages = new ArrayList<>();
        for (int i = 0; i < pageCount; ++i) {
            pages.add(createGridView(i));
        }
        ViewPager v = viewPager;
        PagerAdapter pa = new ViewPagerAdapter<GridView>(pages);
        v.setAdapter(pa);
    }

    public void setEmoHeight(int emoHeight) {
        // Subtracts 80dp from the supplied height; createGridView passes the result to
        // ResourceImageAdapter.
        this.emoHeight = emoHeight - DensityUtil.dpToPx(getContext(), 80);
    }

    public ViewPager viewPager;

    /**
     * 创建 emo GridView
     *
     * @param page 第page页
     */
    public final android.widget.GridView createGridView(final int page) {
        final android.widget.GridView gridView = (android.widget.GridView) inflater.inflate(
                R.layout.view_emo_gridview, null);
        // Eight columns with 24 cells per page give three full rows.
        gridView.setNumColumns(8);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        android.widget.ListAdapter listAdapter = new ResourceImageAdapter(context, getPageIds(page), emoHeight);
        gridView.setAdapter(listAdapter);
        gridView.setOnItemClickListener(new EmoGridItemClickListener(this, page));
        return gridView;
    }

    /**
     * 获取第page页的表情资源id
     */
    public final int[] getPageIds(int page) {
        // Each page takes 23 emoji. With 50 emoji, page 2 starts at 46 and e is clamped from 69 to
        // 50, so the array has 5 cells: four emoji and the delete icon.
        int s = page * 23;
        int e = (page + 1) * 23;
        if (e > SmileyParser.getInstance(context).getEmojiResIds().length)
            e = SmileyParser.getInstance(context).getEmojiResIds().length;
        // One extra slot is reserved, so the delete icon is always the last cell, even on a short
        // final page.
        int[] tebs = new int[e - s + 1];
        // 最后一个为删除按钮
        tebs[tebs.length - 1] = R.mipmap.slice_delete;
        int i = 0;
        // Copies the emoji in order into the cells before the delete slot.
        for (int j = s; j < e; ++j) {
            tebs[i++] = SmileyParser.getInstance(context).getEmojiResIds()[j];
        }
        return tebs;
    }

    /**
     * 初始化动画
     */
    public final void initDotAnimation() {
        // Scales a dot to 1.5x about its centre and holds that size after finishing until
        // clearAnimation.
        dotAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dotAnimation.setDuration(500);
        dotAnimation.setFillAfter(true);
    }

    /**
     * 初始化底部的点点
     */
    public final void buildDots() {
        // 获得图片的总页数
        pageCount = (int) Math.ceil(SmileyParser.getInstance(context).getEmojiResIds().length / (itemsPerPage - 1));

        //根据总页数动态创建ImageView
        if (pageCount > 0) {
            // pageCount is based on itemsPerPage minus one, the delete cell, so 50 emoji divided
            // by 23 round up to 3 pages. With a single page the dot row is hidden.
            if (pageCount == 1) {
                dotLayout.setVisibility(GONE);
            } else {
                dotLayout.setVisibility(VISIBLE);
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(context);//父容器中的view视图
                    imageView.setTag(i);//打标

                    android.widget.LinearLayout.LayoutParams linearLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Dots after the first get a 20dp left margin.
                    if (i > 0)
                        linearLayoutParams.setMargins(DensityUtil.dpToPx(context, 20), 0, 0, 0);
                    else
                        linearLayoutParams.setMargins(0, 0, 0, 0);
                    linearLayoutParams.setLayoutDirection(Gravity.CENTER);

                    imageView.setBackgroundResource(R.drawable.im_default_emo_dots);
                    imageView.setEnabled(false);
                    // 添加到父容器中的view视图中
                    dotLayout.addView(imageView, linearLayoutParams);
                }
            }
        }
        // Reads back the views added above as the dots array and selects and enlarges the first
        // one.
        if (1 != pageCount) {
            dots = new ImageView[pageCount];
            // 从父容器中循环获得子View
            for (int i = 0; i < pageCount; i++) {
                dots[i] = (ImageView) dotLayout.getChildAt(i);//从父中拿出子视图
                dots[i].setEnabled(false);
                dots[i].setTag(i);
            }

            currentDot = 0;
            dots[currentDot].setEnabled(true);//默认选中第一个
            dots[currentDot].startAnimation(dotAnimation);//开始切换动画

            // 设置viewpager的滑动监听
            viewPager.setOffscreenPageLimit(2);
            // Page swipes are handled by EmoPageChangeListener, and the pager keeps two pages on
            // each side in memory.
            viewPager.setOnPageChangeListener(new EmoPageChangeListener(this));
        }
    }

    /**
     * 选中点
     */
    public static void selectDot(EmoLayout dl, int dot) {
        // Static wrapper that lets callers outside the class reach the private setCurDot.
        dl.setCurDot(dot);
    }

    /**
     * 设置当前选中的点
     */
    private void setCurDot(int current) {
        // Out-of-range indices and the index already selected are ignored.
        if (current < 0 || current > pageCount - 1 || currentDot == current) {
            return;
        }
        // The new dot is enabled and enlarged before the old one is disabled and reset, and then
        // currentDot moves to the new index.
        dots[current].setEnabled(true);
        dots[current].startAnimation(dotAnimation);
        dots[currentDot].setEnabled(false);
        dots[currentDot].clearAnimation();
        currentDot = current;
    }

    /**
     * Returns the listener as it was set, which can be null.
     */
    public static EmoItemClickListener getClickListener(EmoLayout el) {
        return el.itemClickListener;
    }
}
