/*
 * Lets the user search companies by name and join one. onCreate reads the type extra and the
 * current user id. initView shows only the search bar, focuses the search field with the keyboard,
 * and attaches the editor-action listener, the list adapter and the pull-to-refresh handler. query
 * sends the current keyword with the user id to the user center service and hands the result to
 * SearchCompanyCallback on the main thread. The static accessors give those helper classes the
 * keyword, views and ids, and setKeyword is how outside code changes the keyword before query.
 */
package com.jalverix.quarolor.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.CompanyListItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import app.login.listener.CompanyListAdapter;
import app.login.listener.SearchCompanyCallback;
import app.login.listener.SearchCompanyEditorActionListener;
import app.login.listener.SearchCompanyRefreshHandler;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索并加入企业
 */
public class SearchCompanyJoinAct extends BaseActivity implements View.OnClickListener {
    public static Logger logger = Logger.getLogger(SearchCompanyJoinAct.class);
    public String userId;
    public int type;
    public LinearLayout headerLayout, noDataLayout, titleLayout, searchLayout;
    public TextView backButton, noResultText;
    public ListView listView;
    public PtrClassicFrameLayout refreshLayout;
    /**
     * initView creates the adapter over this same list instance.
     */
    public List<CompanyListItem> dataSearchList = new ArrayList<CompanyListItem>();
    public BaseListAdapter<CompanyListItem> adapter;
    /**
     * Starts empty; query sends whatever setKeyword last stored.
     */
    public String keyword = "";
    public ClearEditText searchEdit;

    /**
     * If the type extra is missing, onCreate falls back to 0.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchCompanyJoinAct.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_company_list);
        this.type = getIntent().getIntExtra("type", 0);
        userId = LoginPrefs.getCurrentUser(this).getCUserId();
        initView();
    }

    public final void initView() {
        listView = (ListView) findViewById(R.id.lv_company_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);

        headerLayout = (LinearLayout) findViewById(R.id.search_title_layout_id);
        backButton = (TextView) findViewById(R.id.bt_back_id);
        searchEdit = (ClearEditText) findViewById(R.id.et_search_id);
        searchEdit.setHint("请输入您要加入的团队名称");
        searchLayout = (LinearLayout) findViewById(R.id.search);
        setTitle(R.string.title_join);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        titleLayout = (LinearLayout) findViewById(R.id.view_title_id);
        noResultText = (TextView) findViewById(R.id.tv_no_search_result);

        // Only the search layout stays visible; the no-data view, header and title start hidden.
        noDataLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);

        // Focus is requested before showKeyboard so the keyboard attaches to the search field.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        AppUtils.showKeyboard(this, searchEdit);


        backButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchCompanyEditorActionListener(this));

        adapter = new CompanyListAdapter(this, this, dataSearchList, R.layout.item_join_company);
        listView.setAdapter(adapter);

        refreshLayout.setPtrHandler(new SearchCompanyRefreshHandler(this));

    }

    public void query() {
        // The request is built from keyword and userId at call time, so each call uses the latest
        // setKeyword value. The loading progress is passed to BaseObserver.
        HttpClientFactory.getInstance()
                .createUserCenterService(true)
                .searchCompanyByName(keyword, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new SearchCompanyCallback(SearchCompanyJoinAct.this)));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it hides the keyboard before
        // closing.
        if (v.getId() == R.id.bt_back_id) {
            AppUtils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK, whatever the request code, closes this screen
        // too.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * These static accessors expose fields to the listener and callback classes, which are
     * constructed with this activity.
     */
    public static String getKeyword(SearchCompanyJoinAct owner) {
        return owner.keyword;
    }

    public static ListView getListView(SearchCompanyJoinAct owner) {
        return owner.listView;
    }

    public static PtrClassicFrameLayout getRefreshLayout(SearchCompanyJoinAct owner) {
        return owner.refreshLayout;
    }

    public static ClearEditText getSearchEdit(SearchCompanyJoinAct owner) {
        return owner.searchEdit;
    }

    public static int getType(SearchCompanyJoinAct owner) {
        return owner.type;
    }

    public static LinearLayout getNoDataLayout(SearchCompanyJoinAct owner) {
        return owner.noDataLayout;
    }

    public static TextView getNoResultText(SearchCompanyJoinAct owner) {
        return owner.noResultText;
    }

    /**
     * Returns the value it stored, so a caller can assign the keyword and use it in one
     * expression.
     */
    public static String setKeyword(SearchCompanyJoinAct owner, String keyword) {
        owner.keyword = keyword;
        return keyword;
    }

    public static String getUserId(SearchCompanyJoinAct owner) {
        return owner.userId;
    }
}
