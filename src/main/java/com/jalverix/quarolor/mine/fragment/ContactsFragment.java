/*
 * Shows the company's users in a ListView with a letter side bar and a search mode that swaps
 * views in and out. onCreateView finds the views, builds the adapter over userList, starts loading
 * users for the current user's default company, then attaches listeners; each helper listener and
 * the load callback receive the fragment itself and reach its fields through the static accessors.
 * Sticky UserResult events add or remove one user in userList. Cancelling a search restores the
 * normal views and points the adapter back at userList.
 */
package com.jalverix.quarolor.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.mine.UserServiceManager;
import app.auth.UserResult;
import app.contact.ui.ContactAdapter;
import app.contact.ui.ContactItemClickListener;
import app.contact.ui.ContactLetterListener;
import app.contact.ui.ContactLoadCallback;
import app.contact.ui.ContactSearchEditorListener;
import app.contact.ui.ContactSearchWatcher;
import app.util2.AppUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseEventFragment implements
		View.OnClickListener {
	public static Logger logger = Logger
			.getLogger(ContactsFragment.class);

	public ListView contactListView;
	public BaseListAdapter<UserEntity> adapter;
	public SideLatterBar sideBar;
	public TextView letterHintView;
	public ClearEditText searchEdit;
	public TextView cancelButton;
	public LinearLayout noResultLayout, searchEntry, searchLayout;
	public RelativeLayout organizeLayout;
	public TextView noResultText;

	/**
	 * null when no search is active: both its initial value and what cancel sets.
	 */
	public String searchKeyword;
	public List<UserEntity> userList = new ArrayList<>();
	public List<UserEntity> searchResults = new ArrayList<>();

	/**
	 * These static getters, and the setters further down, let code that holds only the fragment
	 * read and write its fields.
	 */
	public static String getSearchKeyword(ContactsFragment fragment) {
		return fragment.searchKeyword;
	}

	public static List getUserList(ContactsFragment fragment) {
		return fragment.userList;
	}

	public static BaseListAdapter getAdapter(ContactsFragment fragment) {
		return fragment.adapter;
	}

	public static List getSearchResults(ContactsFragment fragment) {
		return fragment.searchResults;
	}

	public static ListView getContactListView(ContactsFragment fragment) {
		return fragment.contactListView;
	}

	public static LinearLayout getNoResultLayout(ContactsFragment fragment) {
		return fragment.noResultLayout;
	}

	public static TextView getNoResultText(ContactsFragment fragment) {
		return fragment.noResultText;
	}

	public static ClearEditText getSearchEdit(ContactsFragment fragment) {
		return fragment.searchEdit;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the view is returned to the framework, not added to
		// container here.
		View view = inflater.inflate(R.layout.fragment_contact, container,
				false);
		// initView must run first, since initData and bindListeners dereference the views it
		// finds.
		initView(view);
		initData();
		bindListeners();
		return view;
	}

	public final void bindListeners() {
		cancelButton.setOnClickListener(this);
		searchEntry.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		searchEdit
				.setOnEditorActionListener(new ContactSearchEditorListener(this));
		organizeLayout.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new ContactLetterListener(
				this));
		contactListView.setOnItemClickListener(new ContactItemClickListener(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.organize:
			Intent intent = new Intent(getActivity(),
					QueryByOrganizeAct.class);
			intent.putExtra("state", 5);
			startActivityForResult(intent, 1);
			break;
		// Entering search leaves only the search layout visible; the list stays hidden until
		// cancel.
		case R.id.iv_search:
			AppUtils.toggleKeyboard((Context) getActivity());
			organizeLayout.setVisibility(View.GONE);
			sideBar.setVisibility(View.GONE);
			searchEntry.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			contactListView.setVisibility(View.GONE);
			break;
		case R.id.search_cancel:
			// Clearing the text notifies the search watcher added in bindListeners before the
			// views below are restored.
			searchEdit.setText("");
			AppUtils.hideKeyboard(getActivity());
			organizeLayout.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);
			noResultLayout.setVisibility(View.GONE);
			searchEntry.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			contactListView.setVisibility(View.VISIBLE);
			// null, not an empty string, marks no search; the adapter then gets the full userList
			// back in place of any search results.
			searchKeyword = null;
			adapter.setItems(userList);
			break;
		}
	}

	/**
	 * Sticky, so an event posted before this subscriber registers is still delivered; MAIN keeps
	 * the adapter notification on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onUpdataEvent(UserResult userResult) {
		// Code 0 appends the user and code 1 removes the first equal element, with no change if
		// none is equal; any other code leaves the list alone, but the event is still removed
		// below.
		switch (userResult.code) {
		case 0:
			userList.add(userResult.user);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			userList.remove(userResult.user);
			adapter.notifyDataSetChanged();
			break;
		}
		// 黏性事件接收完成后，移除事件
		EventBus.getDefault().removeStickyEvent(userResult);
	}

	public void initData() {
		adapter = new ContactAdapter(this,
				getActivity(), userList, R.layout.view_sort_item);
		contactListView.setAdapter(adapter);
		// The adapter is already set on the list before loading starts; results arrive through
		// ContactLoadCallback, which holds this fragment.
		UserServiceManager.getInstance().loadUsers(getActivity(),LoginPrefs.getCurrentUser(getActivity()).getDefCompanyId(), new ContactLoadCallback(this));
		sideBar.setTextView(letterHintView);
	}

	public final void initView(View view) {
		contactListView = (ListView) view.findViewById(R.id.listView);
		searchLayout = (LinearLayout) view.findViewById(R.id.search);
		searchEntry = (LinearLayout) view.findViewById(R.id.iv_search);
		sideBar = (SideLatterBar) view.findViewById(R.id.sidebar);
		organizeLayout = (RelativeLayout) view.findViewById(R.id.organize);
		letterHintView = (TextView) view.findViewById(R.id.tv_letter);
		noResultLayout = (LinearLayout) view
				.findViewById(R.id.layout_no_search_result);
		noResultText = (TextView) view.findViewById(R.id.tv_no_search_result);
		cancelButton = (TextView) view.findViewById(R.id.search_cancel);
		searchEdit = (ClearEditText) view.findViewById(R.id.search_edit);

	}

	/**
	 * Returns the stored value so it can be assigned and used in one expression.
	 */
	public static String setSearchKeyword(ContactsFragment fragment, String searchKeyword) {
		fragment.searchKeyword = searchKeyword;
		return searchKeyword;
	}

	/**
	 * Replaces the field itself; the adapter was built in initData over the earlier list, and
	 * cancel passes whatever userList is current to setItems.
	 */
	public static List setUserList(ContactsFragment fragment, List userList) {
		fragment.userList = userList;
		return userList;
	}

	// Index of the first user whose first letter matches the given one, or -1
	public int getPositionForSection(int section, List<UserEntity> list) {
		for (int index = 0; index < list.size(); index++) {
			// Stops at the first match: for first chars A, B, B and a section of 'B' it returns 1.
			if (list.get(index).getFirstChar() == section) {
				return index;
			}
		}
		return -1;
	}

	public static ListView getListView(ContactsFragment fragment) {
		return fragment.contactListView;
	}
}
