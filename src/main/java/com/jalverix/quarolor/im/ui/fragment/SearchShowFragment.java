/*
 * Shows search results of one type, 5 unless the arguments say otherwise, in a RecyclerView under
 * a status view that switches between loading, no-data and complete. search clears the stored
 * results, posts a scroll to the top, starts a search through ImActionController and shows loading
 * if it started; appendResults adds each batch and updates a range in the adapter. With an empty
 * keyword the view falls back to lastResult, or hides all status views when none is set.
 */
package com.jalverix.quarolor.im.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.view.MutiStatusView;

import app.chat.adapter.SearchResultAdapter;
import app.call.ui2.SearchTouchListener;
import app.call.ui2.ScrollToTopRunnable;
import app.chat.api.ImActionController;

import java.util.ArrayList;
import java.util.List;

public class SearchShowFragment extends BaseFragment {

    /*** UIs ***/
    public MutiStatusView statusView;
    public RecyclerView recyclerView;
    public SearchResultAdapter resultAdapter;

    /**
     * Search category passed to ImActionController; newInstance stores it in the arguments so
     * onCreateView can read it back.
     */
    public int searchType = 5;

    /**
     * All results of the current search; search clears it on each call.
     */
    public List<TSearchResult> results = new ArrayList<>();
    /**
     * Single result shown when no keyword is active; set from outside through setLastResult.
     */
    public TSearchResult lastResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_search_show, null);
        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType", 5);
        }
        bindViews(root);
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("zpp", "setUserVisibleHint: " + isVisibleToUser);
        // This can run before onCreateView, while statusView is still null, hence the check.
        if (!isVisibleToUser) {
            if (statusView != null) {
                statusView.hideAllViews();
            }
        }
    }

    public static SearchShowFragment newInstance(int searchType) {
        SearchShowFragment fragment = new SearchShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void bindViews(View view) {
        statusView = view.findViewById(R.id.statusView);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        resultAdapter = new SearchResultAdapter(this.getActivity(), new ArrayList<>(), 0);
        recyclerView.setAdapter(resultAdapter);

        recyclerView.setOnTouchListener(new SearchTouchListener(this));

        // Set to complete first; refreshStatus then hides everything when no lastResult is set.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);//初始状态

        refreshStatus();
    }

    public final void refreshStatus() {
        if (lastResult != null) {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            resultAdapter.setSingleResult(lastResult);
        } else {
            statusView.hideAllViews();
        }
    }

    public void appendResults(List<TSearchResult> newResults, String keyword) {
        appendResults(newResults, keyword, 0);
    }

    public void appendResults(List<TSearchResult> newResults, String keyword, int mode) {
        // start is taken before adding, one below the old size. Example: 3 stored and 2 new give
        // start 2, then mode becomes 4 and replaceResultsRange gets 2 and 4.
        int start = Math.max(results.size() - 1, 0);
        resultAdapter.setKeyword(keyword);
        results.addAll(newResults);

        // Empty only when both the stored and the new lists are empty; the no-data text quotes the
        // keyword.
        if (results.isEmpty()) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            // A non-zero mode updates only the status view and leaves the adapter untouched.
            if (mode == 0) {
                mode = Math.max(results.size() - 1, 0);
                Log.d("zpp", "notifyItemRangeChanged: " + results.size() + "  " + start + " " + mode);
                resultAdapter.replaceResultsRange(results, start, mode);
            }
        }
    }


    public int getSearchType() {
        return searchType;
    }

    public void search(String keyword, boolean refresh) {
        // An empty keyword skips resetAdapter, so the adapter's tips stay as they were.
        if (!TextUtils.isEmpty(keyword)) {
            resetAdapter();
        }
        results.clear();
        // Posted to the view's queue so the scroll runs after the current UI work.
        recyclerView.post(new ScrollToTopRunnable(this));
        boolean started = ImActionController.getInstance().searchTaskWithRefresh(keyword, getActivity(), searchType, refresh);
        // An empty keyword shows lastResult instead of a loading state; a search that did not
        // start leaves the status as it was.
        if (keyword.isEmpty()){
            refreshStatus();
        }else if (started) {
            statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        }
    }


    public void resetAdapter() {
        resultAdapter.hideTips();
    }

    public static RecyclerView getRecyclerView(SearchShowFragment fragment) {
        return fragment.recyclerView;
    }

    public void setLastResult(TSearchResult result) {
        this.lastResult = result;
    }
}
