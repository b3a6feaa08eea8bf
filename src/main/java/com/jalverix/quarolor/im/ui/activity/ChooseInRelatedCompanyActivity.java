/*
 * Lists the companies related to one company, sorted with RelatedCompanyInfo's pinyin comparator,
 * with a side letter bar, a search entry and a footer giving the count. In select mode, a bottom
 * bar shows the current pick count from IMBuildManager and a confirm button. Child pages opened
 * for a company or for search use request code 1001. When one of them returns OK with state 1,
 * this page also finishes with state 1, passing the outcome up the chain. onCreate reads every
 * extra and sorts the list before initView and initData run.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;

import app.contact.db.UserCache;
import app.home.popup.TitleBar2;
import app.chat.export.IntentNavigator;
import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.ChooseCompanySideListener;
import app.ui.callbacks.RelatedCompanyAdapter;
import app.ui.callbacks.RelatedCompanyItemClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChooseInRelatedCompanyActivity extends BaseActivity implements View.OnClickListener {

    public TitleBar2 defaultTitleBar;
    public ListView listView;
    public SideLatterBar sideLetterBar;
    public TextView letterText;
    public ClearEditText searchEdit;
    public TextView selectedInfoText;

    public String companyId;
    public String companyName;
    public List<RelatedCompanyInfo> relatedCompanies;
    public BaseListAdapter<RelatedCompanyInfo> adapter;
    /**
     * True shows the bottom confirm bar and is passed on to child pages as state 1; false is
     * passed as 0.
     */
    public boolean modeSelect;

    public static List getRelatedCompanies(ChooseInRelatedCompanyActivity activity) {
        return activity.relatedCompanies;
    }

    public static ListView getListView(ChooseInRelatedCompanyActivity activity) {
        return activity.listView;
    }

    public static Intent createIntent(Context context, String companyId, String companyName,
            Collection<RelatedCompanyInfo> relatedCompanies, boolean modeSelect) {
        Intent intent = new Intent(context, ChooseInRelatedCompanyActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("companyName", companyName);
        intent.putExtra("modeSelect", modeSelect);
        // The collection is copied into an ArrayList because this extra takes an ArrayList of
        // Parcelable items, so RelatedCompanyInfo must be Parcelable.
        intent.putParcelableArrayListExtra("relatedCompany", new ArrayList<>(relatedCompanies));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_in_related_company);
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        relatedCompanies = getIntent().getParcelableArrayListExtra("relatedCompany");
        modeSelect = getIntent().getBooleanExtra("modeSelect", false);
        // Sorted in place before initView builds the adapter, so the adapter gets the sorted
        // order.
        Collections.sort(relatedCompanies, RelatedCompanyInfo.getPyComparator());
        initView();
        initData();
    }

    public void initData() {
        getDefaultTitleBar().getTitleView().setMaxEms(10);
        // Because initData runs after initView, this replaces the plain company name that initView
        // set as the title; the 10-em limit bounds the title's width.
        getDefaultTitleBar().setTitle(companyName + "关联的企业");
        UserCache.getInstance().updateCompanies(relatedCompanies);
    }

    public void initView() {
        defaultTitleBar = getDefaultTitleBar();
        defaultTitleBar.setTitle(companyName);
        defaultTitleBar.getBackView().setOnClickListener(this);
        listView = findViewById(R.id.listview);
        sideLetterBar = findViewById(R.id.side_letter_bar);
        letterText = findViewById(R.id.letter);
        sideLetterBar.setTextView(letterText);
        searchEdit = findViewById(2131298930);
        ((TextView) findViewById(R.id.tv_search)).setText("输入姓名前两位搜索");
        searchEdit.setOnClickListener(this);
        findViewById(R.id.rl_root_search).setOnClickListener(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_friend_size, null);
        listView.addFooterView(footerView);
        TextView tv_friend_size = footerView.findViewById(R.id.tv_friend_size);
        // Locale.ENGLISH keeps the number in ASCII digits; for example, 12 companies gives
        // "共12家企业".
        tv_friend_size.setText(String.format(Locale.ENGLISH, "共%d家企业", relatedCompanies.size()));
        sideLetterBar.setOnTouchingLetterChangedListener(new ChooseCompanySideListener(this));
        adapter = new RelatedCompanyAdapter(this, this, relatedCompanies, R.layout.view_related_company_item);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RelatedCompanyItemClick(this));
        selectedInfoText = findViewById(R.id.tv_selected_info);
        // 确认按钮
        findViewById(R.id.rl_bottom_btn).setVisibility(modeSelect ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_selected_info).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with RESULT_OK, non-null data and state 1 is handled here; every other
        // result goes to the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getIntExtra("state", 0) == 1) {
                        // finishWithState sets its own result right after this, so the caller
                        // receives an intent holding only state 1, not the extras from data.
                        setResult(Activity.RESULT_OK, data);
                        finishWithState(1);
                        return;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openQueryActivity(RelatedCompanyInfo info) {
        Intent intent = new Intent(this, QueryByOrganizeAct.class);
        intent.putExtra("companyId", info.companyId);
        // Select mode is passed on as state 1, otherwise 0; request 1001 brings the answer back to
        // onActivityResult.
        intent.putExtra("state", modeSelect ? 1 : 0);
        intent.putExtra("title", info.companyName);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.search:
            case R.id.rl_root_search:
            // This is the same id that initView looks up for searchEdit, so taps on the edit field
            // also open search.
            case 2131298930:
                IntentNavigator.openEpSearch(this, v, companyId, 1001, modeSelect ? 1 : 0);
                break;
            case R.id.tv_selected_info:
                IntentNavigator.openCheckGroupDel(this);
                break;
            case R.id.confirm:
                // Inside this case the id is always confirm, so the page always finishes with
                // state 1.
                finishWithState(v.getId() == R.id.confirm ? 1 : 0);
                break;
        }
    }

    public final void finishWithState(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The total excludes ids already in the original set; for example, a total of 20 with 5
        // original and 3 new shows "( 3/15 )". It is recomputed on every resume, so the text
        // follows changes made by pages opened from here.
        int totalSize = IMBuildManager.getInstance().getTotal() - IMBuildManager.getInstance().getOriginalSet().size();
        int selectedSize = IMBuildManager.getInstance().getNewSet().size();
        selectedInfoText.setText(String.format("( %d/%d )", selectedSize, totalSize));
    }
}
