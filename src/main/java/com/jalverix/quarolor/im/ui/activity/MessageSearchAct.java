/*
 * Searches contacts, groups, chat history and notices across six tabs, each a SearchShowFragment
 * with its own type code. Text changes and editor actions go through listener classes that call
 * search. search stores the keyword and forwards it to the fragment on the current page. Results
 * come back as MegSearchEvent on the main thread and are appended only when their type and keyword
 * still match, so late replies to older input are dropped.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.imservice.event.MegSearchEvent;
import com.jalverix.quarolor.im.ui.fragment.SearchShowFragment;
import com.jalverix.quarolor.view.ClearEditText;
import com.google.android.material.tabs.TabLayout;

import app.chat.api.ImActionController;
import app.chat.adapter.FragmentTabAdapter;
import app.ui.callbacks.MessageSearchClickListener;
import app.ui.callbacks.MessageSearchEditorListener;
import app.core.client.im.ui.callbacks.MessageSearchPageChangeListener;
import app.ui.callbacks.MessageSearchRunnable;
import app.core.client.im.ui.callbacks.MessageSearchTextWatcher;
import app.util.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*******
 * MessageSearchAct
 * 多个搜索 联系人 消息 的聚合.
 */
public class MessageSearchAct extends BaseEventActivity {
    public ClearEditText searchInput;

    public TextView cancelView;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public SearchShowFragment showFragment;
    public FragmentTabAdapter pagerAdapter;// 组合适配器

    /**
     * Latest searched text. Incoming results are compared against it.
     */
    public String keyword = "";
    /**
     * Taken from the "type" extra (default 0) and passed on to appendResults.
     */
    public int searchType;
    /**
     * Request code for a child screen. Its RESULT_OK reply also closes this search.
     */
    public final int REQUESTCODE = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.act_im_search_v3);
        mContext = this;
        searchType = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        initData();
        // The delayed task runs 300 ms after setup.
        searchInput.postDelayed(new MessageSearchRunnable(this), 300);
    }

    public final void initView() {
        searchInput = (ClearEditText) findViewById(R.id.et_search_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    public final void initListener() {
        searchInput.addTextChangedListener(new MessageSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new MessageSearchEditorListener(this));
        cancelView.setOnClickListener(new MessageSearchClickListener(this));
        viewPager.addOnPageChangeListener(new MessageSearchPageChangeListener(this));
    }

    public final void initData() {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The first tab uses type 5 and is seeded with the result of getFileAssistant2 before any
        // search runs.
        showFragment = SearchShowFragment.newInstance(5);
        showFragment.setLastResult(ImActionController.getInstance().getFileAssistant2());
        pagerAdapter.addFragment(showFragment, "综合");
        // Tab order fixes page positions: types 5, 3, 2, 1, 0, 6.
        pagerAdapter.addFragment(SearchShowFragment.newInstance(3), "聊天记录");
        pagerAdapter.addFragment(SearchShowFragment.newInstance(2), "群组");
        pagerAdapter.addFragment(SearchShowFragment.newInstance(1), "同事");
        pagerAdapter.addFragment(SearchShowFragment.newInstance(0), "好友");
        pagerAdapter.addFragment(SearchShowFragment.newInstance(6), "通知");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the first tab's adapter is reset before leaving.
        showFragment.resetAdapter();
        back();
    }

    public final void back() {
        // Lollipop and later can finish with the shared transition; older versions just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE:
                finish();
                break;
        }
    }

    /***************** 异步事件处理 的EventBus  *****************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MegSearchEvent event) {
        Log.d("SearchDebug", "EventBus: 111");
        SearchShowFragment fra = (SearchShowFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        // Drops a result unless it is for the visible tab's type and the current keyword. For
        // example, a late reply for "ab" is ignored once the user has typed "abc".
        if (event.searchType == fra.getSearchType()
                && event.keyWord.equals(keyword)) {
            fra.appendResults((List) event.result, keyword, searchType);
        }
    }

    public final void search(String input, boolean refresh) {
        keyword = input;
        // Only the fragment on the current page is asked to search.
        SearchShowFragment fra = (SearchShowFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        fra.search(keyword, refresh);
    }

    // ---- accessors used by the listener and callback classes

    public static String getKeyword(MessageSearchAct activity) {
        return activity.keyword;
    }

    public static ClearEditText getSearchInput(MessageSearchAct activity) {
        return activity.searchInput;
    }

    public static void goBack(MessageSearchAct activity) {
        activity.back();
    }

    public static void searchFor(MessageSearchAct activity, String input, boolean refresh) {
        activity.search(input, refresh);
    }
}
