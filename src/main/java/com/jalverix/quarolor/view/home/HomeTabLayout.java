/*
 * Tab bar that keeps its tabs in step with a TaxKnowledge tag list and scrolls a linked
 * RecyclerView when a tab is chosen. setRecyclerView must be called before setKnowledge, which
 * rebuilds the tabs only when their texts differ from the tag names. When scrollToPosition runs,
 * it first moves the enclosing TabMoveScrollView so the bar reaches the top, then scrolls the list
 * to the chosen item. Two one-shot flags let callers swallow single scroll requests. Selection and
 * list scrolling are handled by listeners that receive this layout.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.TaxKnowledge;
import com.google.android.material.tabs.TabLayout;

import app.util.DensityUtil;
import app.view.home.HomeTabScrollListener;
import app.view.home.HomeTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends TabLayout {

    public Context context;

    public int tabHeight;
    /**
     * One-shot flag: when set, the next scrollToPosition call clears it and returns without
     * scrolling either view.
     */
    public boolean skipScroll = false;
    /**
     * Second one-shot flag, checked only after skipScroll; setKnowledge sets it before adding the
     * first tab.
     */
    public boolean skipNextScroll = false;
    public RecyclerView recyclerView;
    public TaxKnowledge knowledge;

    public HomeTabLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Computed in pixels here and only read back through getTabHeight; nothing in this class
        // uses it for layout.
        tabHeight = DensityUtil.dpToPx(context, 180.0F);

        int themeColor = Color.rgb(24, 144, 255);

        setSelectedTabIndicatorColor(themeColor);

        int normalColor = context.getResources().getColor(R.color.text_666666);
        // Selected tab text shares the indicator colour; unselected text takes the text_666666
        // resource colour.
        setTabTextColors(normalColor, themeColor);

        // Tab selection is handed to a HomeTabSelectListener that receives this layout.
        addOnTabSelectedListener(new HomeTabSelectListener(this));

    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static int getTabHeight(HomeTabLayout tabLayout) {
        return tabLayout.tabHeight;
    }

    public static void scrollTabTo(HomeTabLayout tabLayout, int position) {
        tabLayout.scrollToPosition(position);
    }

    /**
     * Returns the value it stored, so a caller can set the flag and use the value in one
     * expression.
     */
    public static boolean setSkipScroll(HomeTabLayout tabLayout, boolean skipScroll) {
        tabLayout.skipScroll = skipScroll;
        return skipScroll;
    }

    /**
     * Each flag swallows exactly one call, and they are checked in order, so if both are set two
     * calls are skipped.
     */
    public final void scrollToPosition(int position) {
        if (skipScroll) {
            skipScroll = false;
            return;
        }

        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }

        // 将外层滚动视图滚动到TabLayout置顶
        int tabLayoutTop = getTop();
        // Requires the grandparent to be a TabMoveScrollView; otherwise the cast throws
        // ClassCastException.
        TabMoveScrollView scrollView = (TabMoveScrollView) getParent().getParent();
        // getTop() is relative to the direct parent, so scrolling to it brings the tab bar to the
        // top only when that parent starts at the scroll view's content origin.
        scrollView.scrollTo(0, tabLayoutTop);

        // Needs a prior setRecyclerView, and the list must use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A visible target is aligned by its current offset: an item whose top is at 240 px
        // scrolls the list up 240 px so it meets the list's top edge.
        if (position >= firstVisibleItem && position <= lastVisibleItem) {
            int top = layoutManager.findViewByPosition(position).getTop();
            recyclerView.smoothScrollBy(0, top);
            return;
        }

        // For an off-screen target, the layout manager's smooth scroller covers the whole
        // distance.
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Tab texts are compared in order with the tag names. For example, tabs [A, B] with tags [A,
     * B] stay untouched, while tags [A, C] clear both tabs and re-add them.
     */
    public void setKnowledge(TaxKnowledge knowledge) {
        if (recyclerView == null) {
            throw new IllegalStateException("please call setRecyclerView first !!!");
        }

        this.knowledge = knowledge;

        List<String> knowledgeNames = new ArrayList<>();
        List<String> serverNames = new ArrayList<>();
        int tabCount = getTabCount();

        for (int i = 0; i < tabCount; i++) {
            Tab tab = getTabAt(i);
            // Tabs without text are left out, so they make the counts differ and force a rebuild.
            if (tab != null && tab.getText() != null) {
                knowledgeNames.add(tab.getText().toString());
            }
        }

        if (knowledge != null && knowledge.getList() != null) {
            for (TaxKnowledge.KnowledgeBean bean : knowledge.getList()) {
                serverNames.add(bean.getTagName());
            }
        }

        boolean isSame = false;

        // Null knowledge or a null list gives an empty name list; with no tabs present, that
        // counts as the same and nothing changes.
        if (knowledgeNames.size() == serverNames.size()) {
            isSame = true;

            for (int i = 0; i < knowledgeNames.size(); i++) {
                if (!TextUtils.equals(knowledgeNames.get(i), serverNames.get(i))) {
                    isSame = false;
                    break;
                }
            }
        }

        if (!isSame) {
            // With null knowledge or a null list, this only clears the tabs.
            removeAllTabs();
            if (knowledge != null && knowledge.getList() != null) {
                int index = 0;

                for (TaxKnowledge.KnowledgeBean bean : knowledge.getList()) {
                    // 添加第一个tab会触发选中回调，跳过由此引起的一次滚动
                    if (index == 0) {
                        skipNextScroll = true;
                    }

                    Tab tab = newTab().setText(bean.getTagName());

                    // The tab's background is cleared before the tab is added.
                    tab.view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    addTab(tab);
                    index++;
                }
            }
        }

        // Runs on every call, whether or not the tabs were rebuilt, and adds a new
        // HomeTabScrollListener each time.
        recyclerView.addOnScrollListener(new HomeTabScrollListener(this));
    }
}
