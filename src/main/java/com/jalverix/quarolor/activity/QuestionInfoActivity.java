package com.jalverix.quarolor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.QuestionTitleItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ColumnHorizontalScrollView;
import com.jalverix.quarolor.view.LazyViewPager;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.support.ui.QuestionInfoCallback;
import app.support.ui.QuestionListView;
import app.support.ui.QuestionPageChangeListener;
import app.support.ui.QuestionTabClickListener;
import app.util.DensityUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common questions: one tab per question type in a scrolling tab row, and under it one page per
 * type listing its questions (each page loads when it is created).
 */
public class QuestionInfoActivity extends BaseActivity {

    public ColumnHorizontalScrollView columnScrollView;
    public LinearLayout tabLayout;
    public LazyViewPager viewPager;
    public View emptyLayout;
    public final List<QuestionTitleItem> titles = new ArrayList<>();
    public final List<QuestionListView> pages = new ArrayList<>();
    public int selectedIndex;
    /** Last pixel offset of the page scroll, to tell the direction of a swipe. */
    public int scrollIndex;
    /** True while swiping towards the next page. */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_info);
        setTitle("常见问题");
        columnScrollView = findViewById(R.id.column_scroll);
        tabLayout = findViewById(R.id.ll_column);
        viewPager = findViewById(R.id.vp_question);
        emptyLayout = findViewById(R.id.undata);
        viewPager.addOnPageChangeListener(new QuestionPageChangeListener(this));
        HttpClientFactory.getInstance().createServiceApi(true)
                .getQuestionTypeList(LoginPrefs.getCurrentUser(this).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new QuestionInfoCallback(this)));
    }

    /** Builds the tabs and pages from the reply listing the question types. */
    public static void loadQuestions(QuestionInfoActivity a, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray list = json.optJSONArray("list");
        if (!json.optBoolean("result") || list == null || list.length() == 0) {
            a.columnScrollView.setVisibility(View.GONE);
            a.viewPager.setVisibility(View.GONE);
            a.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        a.titles.clear();
        a.pages.clear();
        a.tabLayout.removeAllViews();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            QuestionTitleItem title = new QuestionTitleItem(item.optString("imageUrl"), item.optString("typeid"), item.optString("typename"));
            a.titles.add(title);
            a.pages.add(new QuestionListView(a, title));
            TextView tab = new TextView(a);
            tab.setText(title.typename);
            tab.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dpToPx(a, 12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new QuestionTabClickListener(a));
            a.tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        a.columnScrollView.setup(a, 0, a.tabLayout);
        a.emptyLayout.setVisibility(View.GONE);
        a.columnScrollView.setVisibility(View.VISIBLE);
        a.viewPager.setVisibility(View.VISIBLE);
        a.viewPager.setAdapter(new QuestionPagerAdapter(a));
        selectTab(a, null, 0);
    }

    /** Marks a tab as selected: the tab view tapped, or (with view null) the tab at position. */
    public static void selectTab(QuestionInfoActivity a, View view, int position) {
        if (view != null) {
            position = a.tabLayout.indexOfChild(view);
        }
        if (position < 0 || position >= a.tabLayout.getChildCount()) {
            return;
        }
        a.selectedIndex = position;
        for (int i = 0; i < a.tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) a.tabLayout.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#2F86F6") : Color.parseColor("#333333"));
        }
        View selected = a.tabLayout.getChildAt(position);
        a.columnScrollView.smoothScrollTo(selected.getLeft() - (a.columnScrollView.getWidth() - selected.getWidth()) / 2, 0);
    }

    public static ColumnHorizontalScrollView getColumnScrollView(QuestionInfoActivity a) { return a.columnScrollView; }
    public static LazyViewPager getViewPager(QuestionInfoActivity a) { return a.viewPager; }
    public static View getEmptyLayout(QuestionInfoActivity a) { return a.emptyLayout; }
    public static int getSelectedIndex(QuestionInfoActivity a) { return a.selectedIndex; }
    public static int getScrollIndex(QuestionInfoActivity a) { return a.scrollIndex; }
    public static void setScrollIndex(QuestionInfoActivity a, int index) { a.scrollIndex = index; }
    public static void setFirstLoad(QuestionInfoActivity a, boolean firstLoad) { a.firstLoad = firstLoad; }

    /** One page per question type; a page asks for its questions when it is created. */
    public static class QuestionPagerAdapter extends PagerAdapter {
        public final QuestionInfoActivity activity;

        public QuestionPagerAdapter(QuestionInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QuestionListView page = activity.pages.get(position);
            View view = page.createView();
            container.addView(view);
            page.items.clear();
            page.loadData();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
