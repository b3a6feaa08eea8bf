/*
 * Shows a paged, searchable list of meetings for one employee and mode, fetched from the OA
 * service ten at a time. The arguments written by newInstance are read back in onCreate.
 * onCreateView finds the views and wires the search controls, and onViewCreated builds the adapter
 * and requests page 1. The listener, adapter and callback objects created here each receive this
 * fragment, and the static accessors below expose its page, offset, keyword, searching flag and
 * views. Entering search hides the list. Cancelling clears the keyword and refills displayItems
 * from allItems without a new request.
 */
package com.jalverix.quarolor.oa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingListItem;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.MeetingListAdapter;
import app.oa.listeners.MeetingListCallback;
import app.oa.listeners.MeetingLoadMoreListener;
import app.oa.listeners.MeetingRefreshHandler;
import app.oa.listeners.MeetingSearchEditorActionListener;
import app.ui.adapter.LoadMoreAdapter;
import app.util2.AppUtils;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeetingListFragment extends BaseFragment implements View.OnClickListener {

	public static Logger getLogger() {
		return logger;
	}

	public static String getKeyword(MeetingListFragment meetingListFragment) {
		return meetingListFragment.keyword;
	}

	public static ClearEditText getSearchEditText(MeetingListFragment meetingListFragment) {
		return meetingListFragment.searchEditText;
	}

	public static RelativeLayout getSearchBarLayout(MeetingListFragment meetingListFragment) {
		return meetingListFragment.searchBarLayout;
	}

	public static RecyclerView getRecyclerView(MeetingListFragment meetingListFragment) {
		return meetingListFragment.recyclerView;
	}

	public static String getMode(MeetingListFragment meetingListFragment) {
		return meetingListFragment.mode;
	}

	public static EmployeeInfoBean getEmployeeInfo(MeetingListFragment meetingListFragment) {
		return meetingListFragment.employeeInfo;
	}

	public static int getPage(MeetingListFragment meetingListFragment) {
		return meetingListFragment.page;
	}

	/**
	 * Post-increment: returns the page value before the increment, so for page 1 the caller gets 1
	 * and the field is left at 2.
	 */
	public static int nextPage(MeetingListFragment meetingListFragment) {
		return meetingListFragment.page++;
	}

	public static int getOffset(MeetingListFragment meetingListFragment) {
		return meetingListFragment.offset;
	}

	/**
	 * Same post-increment pattern as nextPage: the caller receives the current offset and the
	 * field moves one ahead.
	 */
	public static int nextOffset(MeetingListFragment meetingListFragment) {
		return meetingListFragment.offset++;
	}

	public static PtrClassicFrameLayout getRefreshLayout(MeetingListFragment meetingListFragment) {
		return meetingListFragment.refreshLayout;
	}

	/**
	 * The setters below return the value they assign, so a caller can store and use it in one
	 * expression.
	 */
	public static String setKeyword(MeetingListFragment meetingListFragment, String data) {
		meetingListFragment.keyword = data;
		return data;
	}

	public static int setOffset(MeetingListFragment meetingListFragment, int val) {
		meetingListFragment.offset = val;
		return val;
	}

	public static boolean setSearching(MeetingListFragment meetingListFragment, boolean val) {
		meetingListFragment.searching = val;
		return val;
	}

	/**
	 * Delegates to highlight, so the returned text is lowercased as well as coloured.
	 */
	public static SpannableString highlightKeyword(MeetingListFragment meetingListFragment, String text, String keyword) {
		return meetingListFragment.highlight(text, keyword);
	}

	public static int setPage(MeetingListFragment meetingListFragment, int val) {
		meetingListFragment.page = val;
		return val;
	}

	public static Logger logger = Logger.getLogger(MeetingListFragment.class);
	public EmployeeInfoBean employeeInfo;
	public String mode;
	/**
	 * Starts at 1, the same page number onViewCreated passes explicitly for the first request.
	 */
	public int page = 1;
	public int offset = 1;
	public RelativeLayout searchBarLayout;
	public ClearEditText searchEditText;
	public PtrClassicFrameLayout refreshLayout;
	/**
	 * Holds what was loaded outside search; cancelling search copies it back into displayItems.
	 */
	public List<MeetingListItem> allItems = new ArrayList<>();
	public List<MeetingListItem> tempItems = new ArrayList<>();
	/**
	 * The adapter is built on this exact list object, so it is always refilled in place (clear
	 * then addAll) rather than replaced.
	 */
	public List<MeetingListItem> displayItems = new ArrayList<>();
	public LoadMoreAdapter<MeetingListItem> adapter;
	public RecyclerView recyclerView;
	public LinearLayout normalBar;
	public LinearLayout searchBar;
	/**
	 * Sent as the search keyword on every request; the empty string means no filter.
	 */
	public String keyword = "";
	public String dayPattern = "dd";
	public String monthDayPattern = "M\u6708d\u65e5";
	/**
	 * Only read when search is cancelled, where true tells the adapter there is no more data to
	 * load.
	 */
	public boolean searching = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The list is set INVISIBLE rather than GONE, so it keeps its space while the search bar
		// is open.
		case R.id.ll_search: {
			normalBar.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			// The edit text is made focusable before requestFocus, which cannot give focus to a
			// view that is not focusable.
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.requestFocus();
			AppUtils.showKeyboard(getActivity(), searchEditText);
			recyclerView.setVisibility(View.INVISIBLE);
			break;
		}
		// Leaves search without a network call: the keyword is cleared so the next load is
		// unfiltered, and the list shows allItems again.
		case R.id.tv_cancel: {
			AppUtils.hideKeyboard(getActivity());
			keyword = "";
			recyclerView.setVisibility(View.VISIBLE);
			normalBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.GONE);
			if (searching) {
				adapter.setNoMoreData();
			}
			// Clearing and refilling in place keeps the list the adapter holds;
			// notifyDataSetChanged then redraws it.
			displayItems.clear();
			displayItems.addAll(allItems);
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments set by newInstance; a fragment created without them has null
		// arguments and fails here.
		employeeInfo = getArguments().getParcelable("mEmployeeInfo");
		mode = getArguments().getString("mode");
    }
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to its
		// container itself.
		View contentView = layoutInflater.inflate(R.layout.fragment_work_meet_list, viewGroup, false);
		recyclerView = contentView.findViewById(R.id.recycleView);
		refreshLayout = contentView.findViewById(R.id.refresh);
		searchBarLayout = contentView.findViewById(R.id.ll_view_search);
		normalBar = contentView.findViewById(R.id.ll_search);
		TextView searchButton = contentView.findViewById(R.id.tv_cancel);
		searchEditText = contentView.findViewById(R.id.editSearch);
		searchBar = contentView.findViewById(R.id.search);
		searchBarLayout.setVisibility(View.GONE);
		normalBar.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// The keyboard's editor action in the search box is handled by a listener that receives
		// this fragment.
		searchEditText.setOnEditorActionListener(new MeetingSearchEditorActionListener(this));
		return contentView;
    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setHasFixedSize(true);
		// The adapter is bound to displayItems, and its load-more listener and the refresh handler
		// each get this fragment.
		adapter = new MeetingListAdapter(this, getActivity(), displayItems, R.layout.item_meeting_work_list);
		adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.meeting_no_data_list, recyclerView, false));
		adapter.setLoadMoreView(new CommerLoadMoreView(getContext()));
		adapter.setLoadMoreListener(new MeetingLoadMoreListener(this));
		recyclerView.setAdapter(adapter);
		refreshLayout.setPtrHandler(new MeetingRefreshHandler(this));
		// The first load is a refresh of page 1, so the list is scrolled to the top before the
		// request.
		loadMeetings(true, 1);
	}



	/**
	 * The keys written here ("mode", "mEmployeeInfo") must match the ones onCreate reads.
	 */
	public static MeetingListFragment newInstance(String str, EmployeeInfoBean employeeInfoBean) {
		MeetingListFragment fragment = new MeetingListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mode", str);
		bundle.putParcelable("mEmployeeInfo", employeeInfoBean);
		fragment.setArguments(bundle);
		return fragment;
	}

    /**
     * The page argument is sent as given and is independent of the page field. The page size is
     * fixed at "10", and the current keyword is included. The request runs on an io thread and its
     * result arrives on the main thread in MeetingListCallback, which receives isRefresh and page
     * to decide how to apply it.
     */
    public void loadMeetings(boolean isRefresh, int page) {
        if (isRefresh) {
            recyclerView.scrollToPosition(0);
        }
        HttpClientFactory.getInstance().createOaService(true, getActivity())
                .getMeetingList(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), mode, keyword, String.valueOf(page), String.valueOf(10))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new MeetingListCallback(this, isRefresh, page)));
    }

	// Lowercases the text and colours every literal match of the keyword
	public final SpannableString highlight(String text, String keyword) {
		// Both text and keyword are lowercased, so matching ignores case but the result loses the
		// original casing. For example, "Weekly Sync" with keyword "sync" returns "weekly sync"
		// with characters 7 to 11 coloured.
		SpannableString spannableString = new SpannableString(text.toLowerCase());
		// Regex characters in the keyword match as plain text. An
		// empty keyword matches at every position but only produces zero-length spans.
		Matcher matcher = Pattern.compile(keyword.toLowerCase (), Pattern.LITERAL).matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of a match does not take the
            // colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(254, 134, 4)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
		return spannableString;
	}
}
