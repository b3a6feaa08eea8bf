/*
 * Paged grid of app shortcuts. setData stores the list, and rebuildPages cuts it into pages of
 * pageSize, builds a 4-column GridView for each page, feeds them to a ViewPager and sizes a
 * TaxAppIndicator below it. An empty list gets a placeholder grid and then the shared empty
 * adapter. The page listener, adapters and click listeners all receive this view, which exposes
 * its indicator, context, home and type through static accessors.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.TaxBureau;

import app.chat.adapter.ViewPagerAdapter;
import app.home.callback.TaxListView;
import app.util.DensityUtil;
import app.view.home.AppItemClickListener;
import app.view.home.EmptyPagerAdapter;
import app.view.home.PageChangeListener;
import app.view.home.TaxAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaxAppView extends LinearLayout {

    /**
     * With 4 columns per grid, 8 apps fill two rows per page.
     */
    public final int pageSize = 8;
    public Context context;
    public ViewPager pager;
    public TaxAppIndicator indicator;
    /**
     * Fixed pager height in pixels, converted from 176 dp.
     */
    public int pageHeight;
    public List<AppAplication> apps;
    public LayoutInflater inflater;
    public TaxListView home;
    public PagerAdapter emptyAdapter;
    /**
     * Starts empty and is replaced by each setData call; read back through getType.
     */
    public String type = "";

    public TaxAppView(Context context) {
        super(context);
        init(context);
    }

    public TaxAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static TaxAppIndicator getIndicator(TaxAppView appView) {
        return appView.indicator;
    }

    public static Context getAppContext(TaxAppView appView) {
        return appView.context;
    }

    public static TaxListView getHome(TaxAppView appView) {
        return appView.home;
    }

    public static String getType(TaxAppView appView) {
        return appView.type;
    }

    private PagerAdapter getEmptyAdapter() {
        if (emptyAdapter == null) {
            // Created on first use and reused for every later empty list.
            emptyAdapter = new EmptyPagerAdapter(this);
        }
        return emptyAdapter;
    }

    public void setHome(TaxListView home) {
        this.home = home;
    }

    public final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);

        pager = new ViewPager(context);
        pageHeight = DensityUtil.dpToPx(context, 176.0F);
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        params.height = pageHeight;
        pager.setLayoutParams(params);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        indicator = new TaxAppIndicator(context);
        int dp10 = DensityUtil.dpToPx(context, 10.0F);
        indicator.setPadding(0, dp10, 0, 0);

        addView(pager);
        addView(indicator);

        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    public void setData(String type, TaxBureau bureau) {
        this.type = type;

        // A null bureau or list becomes an empty list, so rebuildPages never sees null from this
        // path.
        if (bureau != null && bureau.getList() != null) {
            apps = bureau.getList();
        } else {
            apps = new ArrayList<>();
        }

        rebuildPages();
    }

    /**
     * Needs apps set by setData first. Example: 19 apps give pages 0–7, 8–15 and 16–18, so three
     * grids and three dots; exactly 8 apps give one page, and the indicator hides.
     */
    public final void rebuildPages() {
        List<GridView> pageViews = new ArrayList<>();
        int index = 0;

        while (index < apps.size()) {
            List<AppAplication> pageTemp = new ArrayList<>();
            // The second bound cuts the last page short when fewer than pageSize apps remain.
            for (int i = index; i < index + pageSize && i < apps.size(); i++) {
                pageTemp.add(apps.get(i));
            }
            GridView gridView = createGrid(pageTemp);
            pageViews.add(gridView);
            index += pageSize;
        }

        // Runs before the empty case adds its placeholder, so the indicator sees 0 and hides.
        indicator.setCount(pageViews.size());

        if (pageViews.size() == 0) {

            List<AppAplication> temp = new ArrayList<>();

            // A single dummy entry lets createGrid build a one-item grid.
            temp.add(new AppAplication("a", "a", 1));

            GridView gridView = createGrid(temp);
            pageViews.add(gridView);

            // 无数据时先设置占位页面的适配器，再换成空适配器
            pager.setAdapter(new ViewPagerAdapter<>(pageViews));

            pager.setAdapter(getEmptyAdapter());
        } else {
            pager.setAdapter(new ViewPagerAdapter<>(pageViews));
        }
    }

    public final GridView createGrid(List<AppAplication> apps) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        // The transparent selector removes the default pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        TaxAppAdapter adapter = new TaxAppAdapter(this, context, apps, R.layout.item_tax_app);
        gridView.setAdapter(adapter);
        // Each grid gets its own listener, which holds this view and that grid.
        gridView.setOnItemClickListener(new AppItemClickListener(this, gridView));
        return gridView;
    }

}
