/*
 * Paged grid of user emoticon beans with a row of page-indicator dots. The bean list begins with a
 * placeholder entry, followed by the beans that ConfigurationSp holds for the logged-in IM id.
 * buildDots derives the page count from the list size. refreshPages turns each page of eight beans
 * into a four-column GridView inside the ViewPager. Adding, removing and reloading all go through
 * refreshPages, which builds no grids until a click listener is set, so the listener and emoHeight
 * should be set before pages are expected.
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
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.chat.adapter.EmoticonAdapter;
import app.chat.adapter.ViewPagerAdapter;
import app.chat.core.im.ui.widget.DefEmoGridItemClickListener;
import app.call.ui3.EmoPageListener;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DefEmoLayout extends LinearLayout {
    // 表情图片
    public List<GridView> pages;
    // 表情区域需要填充的数据
    public ArrayList<TEmoBean> emoBeans = new ArrayList<>();
    // 占位emoBean
    public TEmoBean placeholderBean = null;
    // emo总共页数
    public int pageCount;
    // 每一页的表情的个数
    public float itemsPerPage = 8;
    // 当前页的下标
    public int currentDot;
    // emo页的高度(计算后的)
    public int emoHeight;

    public android.content.Context context;
    public android.view.LayoutInflater inflater;
    public android.view.View rootView;
    public android.widget.LinearLayout dotLayout;
    public android.view.animation.ScaleAnimation dotAnimation;
    /**
     * Holds one dot per page and is filled by buildDots only when there are at least two pages;
     * setCurDot indexes into it.
     */
    public android.widget.ImageView[] dots;

    public interface DefEmoItemClickListener {
        /**
         * 表情item点击事件
         */
        void onItemClick(int beanIndex, int position);
    }

    /**
     * 监听实现点击事件
     */
    public void setOnEmoGridViewItemClick(DefEmoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Acts as a gate for refreshPages: while it is null, no grid pages are built.
     */
    public DefEmoItemClickListener itemClickListener;

    public DefEmoLayout(android.content.Context context) {
        super(context);
        this.context = context;
        this.inflater = (android.view.LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public DefEmoLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (android.view.LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public final void init() {
        // Inflated without a parent and then added with addView below, so the layout root's own
        // parameters are not applied against this LinearLayout.
        rootView = inflater.inflate(R.layout.view_emo_layout, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.emo_viewpager);
        dotLayout = (android.widget.LinearLayout) rootView.findViewById(R.id.dot_layout);

        // Beans are loaded before buildDots, so the first page count includes the placeholder and
        // the stored emoticons.
        loadEmoList();
        initDotAnimation();
        addView(rootView);
        buildDots(emoBeans.size());
    }

    /**
     * 添加表情
     */
    public void addEmo(TEmoBean teb) {
        if (emoBeans == null) return;
        // A new bean is appended, so it lands on the last page or opens a new one; refreshPages
        // then rebuilds the dots and the grids.
        emoBeans.add(teb);
        refreshPages();
    }

    /**
     * 移除表情
     */
    public void removeEmos(List<String> ids) {
        // A set makes each lookup constant-time instead of scanning the id list for every bean.
        HashSet<String> set = new HashSet<>();
        for (String id : ids) {
            set.add(id);
        }
        // 首个元素为占位，不做处理
        for (int i = emoBeans.size() - 1; i >= 1; i--) {
            // Walking from the end keeps the indices of the beans not yet visited valid after each
            // remove.
            if (set.contains(emoBeans.get(i).id))
                emoBeans.remove(i);
        }
        refreshPages();
    }

    /**
     * 按下标获取emo，越界时返回null
     */
    public TEmoBean getEmo(int index) {
        // Returns null for any index at or past the end of the list.
        if (emoBeans == null || emoBeans.size() <= index) return null;
        return emoBeans.get(index);
    }

    public void refreshPages() {
        buildDots(emoBeans.size());
        // The dots are rebuilt even without a listener, but the grids and the adapter are replaced
        // only once a listener is set.
        if (itemClickListener == null) return;
        pages = new ArrayList<>();
        for (int i = 0; i < pageCount; ++i) {
            pages.add(createGridView(i));
        }
        ViewPager v = viewPager;
        // A new adapter each time discards the old pages, so the pager shows fresh grids after
        // every change.
        PagerAdapter pa = new ViewPagerAdapter<GridView>(pages);
        v.setAdapter(pa);
    }

    public void setEmoHeight(int emoHeight) {
        // Stores the given height minus 80dp. createGridView passes this value to each
        // EmoticonAdapter, so grids built before this call receive 0.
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
        // Four columns with eight beans per page give two rows per grid.
        gridView.setNumColumns(4);

        gridView.setHorizontalSpacing(DensityUtil.dpToPx(context, 12));
        gridView.setVerticalSpacing(DensityUtil.dpToPx(context, 12));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        android.widget.ListAdapter listAdapter = new EmoticonAdapter(context, getPageBeans(page), emoHeight);
        gridView.setAdapter(listAdapter);
        // The click listener is built with the page number, because item positions restart at zero
        // on every page.
        gridView.setOnItemClickListener(new DefEmoGridItemClickListener(this, page));
        return gridView;
    }

    /**
     * 获取第page页的emo beans
     */
    public final TEmoBean[] getPageBeans(int page) {
        // Pages hold eight beans each: for page 2 of a 17-item list, s is 16 and e is clamped from
        // 24 to 17, giving one bean.
        int s = page * 8;
        int e = (page + 1) * 8;
        if (e > emoBeans.size()) e = emoBeans.size();
        TEmoBean[] tebs = new TEmoBean[e - s];
        int i = 0;
        for (int j = s; j < e; ++j) {
            tebs[i++] = emoBeans.get(j);
        }
        return tebs;
    }

    /**
     * 初始化动画
     */
    public final void initDotAnimation() {
        // Scales a dot to 1.5x about its centre; fill-after keeps it enlarged until setCurDot
        // calls clearAnimation.
        dotAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dotAnimation.setDuration(500);
        dotAnimation.setFillAfter(true);
    }

    public final void loadEmoList() {
        // The placeholder always takes index 0, which removeEmos skips and getAllTEmoBeans drops.
        emoBeans.add(placeholderBean);
        emoBeans.addAll(ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getEmoList());
    }

    /**
     * 初始化底部的点点
     */
    public void buildDots(int emoCount) {
        // 获得图片的总页数
        pageCount = (int) Math.ceil((emoCount) / itemsPerPage);

        //根据总页数动态创建ImageView
        dotLayout.removeAllViews();
        // pageCount is the bean count divided by itemsPerPage and rounded up, so 17 beans give 3
        // pages; the float division is what lets ceil round up. With a single page the dot row is
        // hidden.
        if (pageCount > 0) {
            if (pageCount == 1) {
                dotLayout.setVisibility(GONE);
            } else {
                dotLayout.setVisibility(VISIBLE);
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(context);//父容器中的view视图
                    imageView.setTag(i);//打标

                    android.widget.LinearLayout.LayoutParams linearLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Every dot after the first gets a 20dp left margin, which spaces out the row.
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
        // The views added in the loop above are read back here as the dots, so this block relies
        // on that loop having given dotLayout pageCount children.
        if (pageCount > 1) {
            dots = new ImageView[pageCount];
            // 从父容器中循环获得子View
            for (int i = 0; i < pageCount; i++) {
                dots[i] = (ImageView) dotLayout.getChildAt(i);//从父中拿出子视图
                dots[i].setEnabled(false);
                dots[i].setTag(i);
            }

            // Rebuilding always resets the selection to the first page.
            currentDot = 0;
            dots[currentDot].setEnabled(true);//默认选中第一个
            dots[currentDot].startAnimation(dotAnimation);//开始切换动画

            // 设置viewpager的滑动监听
            viewPager.setOffscreenPageLimit(2);
            // The page listener is attached only when paging is possible; with one page, the dots
            // array is left as it was.
            viewPager.setOnPageChangeListener(new EmoPageListener(this));
        }
    }

    /**
     * 选中点
     */
    public static void selectDot(DefEmoLayout dl, int dot) {
        // Static entry point that lets outside code reach the private setCurDot.
        dl.setCurDot(dot);
    }

    /**
     * 设置当前选中的点
     */
    private void setCurDot(int current) {
        // Ignores out-of-range pages and re-selection of the current page, so a repeated page
        // event does not restart the animation.
        if (current < 0 || current > pageCount - 1 || currentDot == current) {
            return;
        }
        // Enables and enlarges the new dot before disabling and resetting the old one, then
        // records the new index as current.
        dots[current].setEnabled(true);
        dots[current].startAnimation(dotAnimation);
        dots[currentDot].setEnabled(false);
        dots[currentDot].clearAnimation();
        currentDot = current;
    }

    public void reloadEmos() {
        // Clearing first keeps the placeholder and stored beans from being appended a second time.
        emoBeans.clear();
        loadEmoList();
        refreshPages();
    }

    public ArrayList<TEmoBean> getAllTEmoBeans() {
        ArrayList<TEmoBean> clone = new ArrayList<>();
        clone.addAll(emoBeans);
        // List.remove(Object) drops only the first equal entry, which is the placeholder at index
        // 0, so callers get just the real beans.
        clone.remove(placeholderBean);
        return clone;
    }

    public static DefEmoItemClickListener getClickListener(DefEmoLayout dl) {
        return dl.itemClickListener;
    }
}
