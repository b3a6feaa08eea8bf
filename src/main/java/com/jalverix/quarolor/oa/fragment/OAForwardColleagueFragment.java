/*
 * Shows a company's colleagues in a list with a side letter bar and a text search. onCreateView
 * finds the views and attaches listeners. loadUsers asks UserServiceManager for the company's
 * users and hands the result to ColleagueListLoadCallback. Tapping the title bar enters search
 * mode, and typed text reaches filterUsers through a text watcher that fills filteredUsers from
 * allUsers. resetSearch, run from cancel or onReload, puts allUsers back into the adapter. Whether
 * titleBar is shown serves as the search-mode flag: both filterUsers and resetSearch return early
 * while it is visible.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

import app.mine.UserServiceManager;
import app.oa.listeners.ColleagueListAdapter;
import app.oa.listeners.ColleagueListLoadCallback;
import app.client.core.oa.listeners.ColleagueSearchTextWatcher;
import app.oa.listeners.ForwardColleagueClickListener;
import app.oa.listeners.LetterBarListener;
import app.oa.listeners.ReloadListener;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OAForwardColleagueFragment extends BaseFragment implements ReloadListener, View.OnClickListener {

	public ListView listView;
	public SideLatterBar sideLetterBar;
	public TextView departmentTab;
	public TextView colleagueTab;
	public TextView letterHint;
	public RelativeLayout latterLayout;
	public RelativeLayout rootSearchLayout;
	public ClearEditText searchEditText;
	public LinearLayout titleBar;
	public LinearLayout searchLayout;
	public TextView cancelButton;
	public LinearLayout noResultLayout;
	public TextView noResultText;
	public BaseListAdapter<UserEntity> adapter;
	/**
	 * The full colleague list that every search filters; getAllUsers exposes it to other classes.
	 */
	public List<UserEntity> allUsers;
    /**
     * filteredUsers is reused and cleared on each search; the adapter copies it into its own
     * list.
     */
    public List<UserEntity> filteredUsers;
    /**
     * Holds the last non-empty search text; resetSearch sets it back to "".
     */
    public String keyword;

    public OAForwardColleagueFragment() {
		allUsers = new ArrayList<>();
        filteredUsers = new ArrayList<>();
        keyword = "";
	}

	public static BaseListAdapter<UserEntity> getAdapter(OAForwardColleagueFragment oAForwardColleagueFragment) {
		return oAForwardColleagueFragment.adapter;
	}

	public static List getAllUsers(OAForwardColleagueFragment oAForwardColleagueFragment) {
		return oAForwardColleagueFragment.allUsers;
	}

	public static ListView getListView(OAForwardColleagueFragment oAForwardColleagueFragment) {
		return oAForwardColleagueFragment.listView;
	}

	@Override
	public void onReload() {
		resetSearch();
	}

	public final void resetSearch() {
		// A visible title bar means search mode is not active, so there is nothing to reset.
		if (titleBar.isShown()) {
			return;
		}

		keyword = "";
		searchEditText.setText("");
		sideLetterBar.setVisibility(View.VISIBLE);
		noResultLayout.setVisibility(View.GONE);

		titleBar.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);

		listView.setVisibility(View.VISIBLE);
		// Restores the full list, and hides the keyboard last, after the views have switched back.
		adapter.setItems(allUsers);
		AppUtils.hideKeyboard(getActivity());
	}
	/**
	 * Must run after initView, because every view it wires is found there.
	 */
	public final void initListener() {
		cancelButton.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		searchEditText.addTextChangedListener(new ColleagueSearchTextWatcher(this));
		sideLetterBar.setOnTouchingLetterChangedListener(new LetterBarListener(this));
		listView.setOnItemClickListener(new ForwardColleagueClickListener(this));
		AppUtils.setTouchDismiss(listView, getActivity());
		// The letter bar shows the letter being touched in letterHint, a view taken from the
		// activity.
		sideLetterBar.setTextView(letterHint);
	}

	public final void initView(View mainView) {
		listView = mainView.findViewById(R.id.listView);
		sideLetterBar = mainView.findViewById(R.id.sb);
		// These three views are looked up in the host activity rather than this fragment's layout,
		// so the activity must already contain them.
		departmentTab = getActivity().findViewById(R.id.department);
		colleagueTab = getActivity().findViewById(R.id.colleague);
		letterHint = getActivity().findViewById(R.id.tv_show_latter);
		latterLayout = mainView.findViewById(R.id.fl_latter);
		rootSearchLayout = mainView.findViewById(R.id.rl_root_search);
		searchEditText = mainView.findViewById(R.id.editSearch);
		titleBar = mainView.findViewById(R.id.ll_search);
		searchLayout = mainView.findViewById(R.id.search);
		cancelButton = mainView.findViewById(R.id.tv_cancel);
		noResultLayout = mainView.findViewById(R.id.layout_no_search_result);
		noResultText = mainView.findViewById(R.id.tv_no_search_result);
		// The adapter keeps its own list: setItems copies into it, so allUsers stays whole
		// through searches.
		adapter = new ColleagueListAdapter(this, getActivity(), new ArrayList<UserEntity>(), R.layout.view_sort_item);
		listView.setAdapter(adapter);
	}

    public final void filterUsers(String str) {
		if (titleBar.isShown()) {
			return;
		}
		// The shared result list is emptied before each search so earlier matches do not carry
		// over.
		if (!filteredUsers.isEmpty()) {
			filteredUsers.clear();
		}

        // An empty query shows an empty list rather than all users and hides the no-result text.
        // It leaves keyword and list visibility unchanged.
        if (str.isEmpty()) {
            if (noResultLayout.isShown()) {
                noResultLayout.setVisibility(View.GONE);
            }
            adapter.setItems(filteredUsers);
            return;
        }

        keyword = str;
        for (UserEntity user : allUsers) {
            // contains is case-sensitive; a user matches on either name, and matches keep their
            // order from allUsers.
            if (user.getShowName().contains(str) || user.getEmpName().contains(str)) {
                filteredUsers.add(user);
            }
        }

        // When nothing matches, the no-result text is shown and the list is emptied and hidden.
        if (filteredUsers.isEmpty()) {
            adapter.setItems(filteredUsers);
            listView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            // The no_search_about string is formatted with the query text.
            noResultText.setText(String.format(getString(R.string.no_search_about), str));
            return;
        }

        listView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        adapter.setItems(filteredUsers);
	}

	@Override
	public void onClick(View view) {
        int i = view.getId();
        // Only the title bar and cancel ids are handled: the title bar opens search, cancel resets
        // it, and other ids do nothing.
        if (i != R.id.ll_search) {
            if (i == R.id.tv_cancel) {
                resetSearch();
            }
        } else {
            AppUtils.toggleKeyboard((Context) getActivity());
            sideLetterBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // The list stays hidden until filterUsers finds at least one match.
            listView.setVisibility(View.GONE);
        }
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View mainView = layoutInflater.inflate(R.layout.fragment_choose_person_or_department, viewGroup, false);
		initView(mainView);
		initListener();
		return mainView;
	}


	public void loadUsers(EmployeeInfoBean employeeInfoBean) {
        // Reads companyId directly from the bean; ColleagueListLoadCallback receives this fragment
        // to deliver the loaded users.
        UserServiceManager.getInstance().loadUsers(getActivity(), employeeInfoBean.companyId, new ColleagueListLoadCallback(this));
	}

	/**
	 * Stores the tag under "type" and the employee under "employeeInfoBean"; these keys differ
	 * from the ones the meeting fragments use.
	 */
	public static OAForwardColleagueFragment newInstance(String fragmentTag, EmployeeInfoBean employeeInfo) {
		Bundle bundle = new Bundle();
        bundle.putString("type", fragmentTag);
		bundle.putParcelable("employeeInfoBean", employeeInfo);
		OAForwardColleagueFragment oAForwardColleagueFragment = new OAForwardColleagueFragment();
		oAForwardColleagueFragment.setArguments(bundle);
		return oAForwardColleagueFragment;
	}

	/**
	 * Static entry point so other classes can run filterUsers on a given fragment.
	 */
	public static void filterUsersFor(OAForwardColleagueFragment oAForwardColleagueFragment, String str) {
		oAForwardColleagueFragment.filterUsers(str);
	}
}
