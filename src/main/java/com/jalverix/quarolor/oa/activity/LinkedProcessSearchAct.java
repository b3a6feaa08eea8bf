/*
 * Runs a keyword search through ImActionController and shows its results in a SearchShowFragment,
 * with both the task and the fragment fixed to search type 5. Typing, the keyboard action and the
 * search button are handled by listener classes, which call back through the static helpers at the
 * bottom. search records the keyword and starts the task, and EventBus delivers MegSearchEvent
 * replies to onEvent on the main thread. onEvent keeps only type-5 events whose keyword equals the
 * latest one, so replies for earlier keywords are dropped. A RESULT_OK result for request code 100
 * closes the screen.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.event.MegSearchEvent;
import com.jalverix.quarolor.im.ui.fragment.SearchShowFragment;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.chat.api.ImActionController;
import app.oa.listener.LinkedProcessSearchRunnable;
import app.oa.listener.SearchKeywordWatcher;
import app.oa.listener.LinkedProcessSearchListener;
import app.oa.listener.LinkedProcessSearchClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkedProcessSearchAct extends BaseEventActivity {

    public int searchType;
    public String keyword = "";
    public List<TSearchResult> searchResults = new ArrayList<TSearchResult>();
    public Fragment searchFragment;
    public MutiStatusView statusView;
    public ClearEditText searchEditText;
    public TextView searchButton;
    public final int REQUESTCODE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_im_search_v3);
        mContext = this;

        // Read from the "type" extra with a default of 0. Only type 0 lets onEvent push results
        // into the fragment.
        searchType = getIntent().getIntExtra("type", 0);

        initView();

        initListener();

        initData();

        // The runnable is posted through the edit text with a 300 ms delay, so it runs after
        // onCreate has finished.
        searchEditText.postDelayed(new LinkedProcessSearchRunnable(this), 300);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUESTCODE:
                        finish();
                        break;
                }
                break;
        }
    }

    public final void initView() {

        searchEditText = (ClearEditText) findViewById(R.id.searchcontent);
        searchButton = (TextView) findViewById(R.id.searchbt);
        statusView = (MutiStatusView) findViewById(R.id.content);
        // The status view starts in the complete state, so no loading or empty state shows before
        // the first search.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
    }

    public final void initData() {
        searchFragment = SearchShowFragment.newInstance(5);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, searchFragment);
        fragmentTransaction.commit();
    }

    public final void initListener() {
        searchEditText.addTextChangedListener(new SearchKeywordWatcher(this));
        searchEditText.setOnEditorActionListener(new LinkedProcessSearchListener(this));
        searchButton.setOnClickListener(new LinkedProcessSearchClickListener(this));
    }

    public final void back() {
        // On API 21 and above, finishAfterTransition lets any exit transition play. Older versions
        // just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public final void search(String searchKey) {
        // Results are cleared for each new keyword. An empty key hides all status views, yet
        // searchTask2 is still called with it.
        searchResults.clear();
        keyword = searchKey;
        if (searchKey.isEmpty()) {
            statusView.hideAllViews();
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        }
        ImActionController.getInstance().searchTask2(searchKey, mContext, 5);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MegSearchEvent event) {
        if (event.searchType != 5) {
            return;
        }
        //只处理searchkeyword和服务此keyword相同的
        if (!event.keyWord.equals(keyword)) {
            return;
        }
        // Results keep accumulating across events for the same keyword until the next search call.
        // If the total is still empty, the view shows NODATA with the keyword in the message.
        searchResults.addAll((List<TSearchResult>) event.result);
        if (searchResults == null || searchResults.isEmpty()) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            // Only the new batch from this event is appended, not the whole accumulated list.
            if (searchType == 0) {
                ((SearchShowFragment) searchFragment).appendResults((List<TSearchResult>) event.result, keyword);
            }
        }
    }

    /**
     * These static helpers let the listener classes reach this activity's back, search and keyword
     * state.
     */
    public static void triggerBack(LinkedProcessSearchAct a) { a.back(); }
    public static void triggerSearch(LinkedProcessSearchAct a, String keyword) { a.search(keyword); }
    public static String getKeyword(LinkedProcessSearchAct a) { return a.keyword; }
    public static ClearEditText getSearchEditText(LinkedProcessSearchAct a) { return a.searchEditText; }
}
