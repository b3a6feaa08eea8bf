/*
 * Lists the members of one company with a letter side bar and a search overlay, and in personal
 * mode adds a title-bar button for related companies. onCreate runs initData, which reads the
 * extras and builds two adapters over userList and searchResults, then initView, which binds views
 * and wires listeners (most of them helper classes that get this activity), then loadContacts,
 * which shows a progress dialog, empties userList and asks UserServiceManager to load the members.
 * Typed queries go through filterContacts, which refills searchResults from GeneralSearchManage. A
 * RemarkEvent updates a user in both lists and re-sorts the main list. The organisation view opens
 * QueryByOrganizeAct for a result, and a STATE 1 reply closes this screen too.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.CompanyContactAdapter;
import app.ui.callbacks.CompanyContactClickListener;
import app.ui.callbacks.CompanyContactEditorActionListener;
import app.ui.callbacks.CompanyContactItemClickListener;
import app.ui.callbacks.CompanyContactItemClickListener2;
import app.ui.callbacks.CompanyContactLetterAdapter;
import app.ui.callbacks.CompanyContactLetterListener;
import app.main.core.im.ui.activity.CompanyContactTextWatcher;
import app.ui.callbacks.CompanyContactTouchListener;
import app.ui.callbacks.CompanyListCallback;
import app.ui.callbacks.CompanyContactLoadCallback;
import app.mine.UserServiceManager;
import app.mine.flag.FlagRepository;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyContactActivity extends BaseEventActivity implements View.OnClickListener{

    public RelativeLayout organizeLayout;//按照组织架构查看联系人
    public ListView listView;
    /**
     * Backing list of the letter adapter: loadContacts clears it before each load, and
     * onRemarkEvent sorts it in place by pinyin, so it must stay the same instance.
     */
    public List<UserEntity> userList = new ArrayList<>();

    public LinearLayout searchContainer;

    public ClearEditText searchEditText;
    public InputMethodManager inputMethodManager;
    public RelativeLayout searchLayout;
    public ListView searchListView;
    public TextView noSearchText;
    public LinearLayout searchNoneView;
    /**
     * Null until filterContacts first runs; after that it is "" for an empty field, otherwise the
     * last query text.
     */
    public String keyword;
    public TextView cancelView;

    public LinearLayout searchOpenView;

    public SideLatterBar sideLetterBar;
    public TextView letterHint;

    public BaseListAdapter<UserEntity> adapter;
    public BaseListAdapter<UserEntity> searchAdapter;

    public String companyId;
    public String companyName;

    /**
     * Backing list of searchAdapter; filterContacts clears and refills it, and never replaces it.
     */
    public List<UserEntity> searchResults = new ArrayList<>();
    /**
     * Filled from outside this class through getRelatedCompanies; showRelatedCompanyEntry adds the
     * title-bar button only when it holds at least one entry.
     */
    public final Map<String, RelatedCompanyInfo> relatedCompanies = new HashMap<>();

    /**
     * Defaults to 0 (personal mode) when the intent has no "type" extra; it is passed on unchanged
     * to QueryByOrganizeAct.
     */
    public int type;//0表示个人模式
    public MessageEntity messageEntity;//转发消息实体

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contact);

        // Order matters: initView calls setTitle(companyName) and attaches the adapters that
        // initData creates, and loadContacts comes last because it fills userList and may query
        // related companies.
        initData();
        initView();
        loadContacts();
    }

    public final void initData(){
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        type = getIntent().getIntExtra("type",0);
        // Null when the starter sent no message; the value is forwarded as is when the
        // organisation view is opened.
        messageEntity=(MessageEntity)getIntent().getSerializableExtra("message_entity");

        adapter = new CompanyContactLetterAdapter(this,this,userList,R.layout.view_sort_item);
        searchAdapter = new CompanyContactAdapter(this,this,searchResults,R.layout.view_sort_item);
    }

    public final void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setTitle(companyName);

        organizeLayout=findViewById(R.id.organize);
        ChangeWordTextView tv_organize=findViewById(R.id.tv_organize);
        listView = (ListView) findViewById(R.id.listview);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        searchOpenView = (LinearLayout) findViewById(R.id.ll_search);
        searchContainer = (LinearLayout) findViewById(R.id.search);
        searchEditText = (ClearEditText) findViewById(R.id.et_search);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchListView = (ListView) findViewById(R.id.search_listview);
        noSearchText = (TextView) findViewById(R.id.no_search_text);
        searchNoneView = (LinearLayout) findViewById(R.id.search_none_view);
        sideLetterBar = (SideLatterBar) findViewById(R.id.sidrbar);
        letterHint = (TextView) findViewById(R.id.tv_letter_hint);

        searchOpenView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        organizeLayout.setOnClickListener(this);

        searchListView.setAdapter(searchAdapter);
        listView.setAdapter(adapter);
        sideLetterBar.setTextView(letterHint);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new CompanyContactItemClickListener(this));
        searchListView.setOnItemClickListener(new CompanyContactItemClickListener2(this));

        searchEditText.setOnEditorActionListener(new CompanyContactEditorActionListener(this));
        searchEditText.addTextChangedListener(new CompanyContactTextWatcher(this));

        sideLetterBar.setOnTouchingLetterChangedListener(new CompanyContactLetterListener(this));
        searchListView.setOnTouchListener(new CompanyContactTouchListener(this));
        addChangeView(tv_organize,adapter,searchAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying STATE 1 is relayed: this screen answers its own caller
        // with STATE 1 and finishes, so the whole chain of screens closes. The request code is not
        // checked.
        if(resultCode==RESULT_OK&&data.getIntExtra("STATE",0)==1){
            Intent intent=new Intent();
            intent.putExtra("STATE", 1);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_search:
                searchContainer.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                // The query is reset each time the overlay opens, and the none-view is hidden
                // after that, because filterContacts treats an empty query as zero results and
                // makes that view visible.
                searchEditText.setText("");
                searchEditText.requestFocus();
                searchNoneView.setVisibility(View.GONE);
                // The keyboard is toggled open for
                // the search field.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_cancel:
                searchContainer.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                // Hides the keyboard using the search field's window token; the overlay views are
                // hidden, but their text and results stay as they were.
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                break;
            case R.id.organize:
                Intent intent = new Intent(CompanyContactActivity.this, QueryByOrganizeAct.class);
                intent.putExtra("state", 0);
                intent.putExtra("companyId",companyId);
                intent.putExtra("type",type);
                intent.putExtra("message_entity",messageEntity);
                // Request code 1; the reply comes back through onActivityResult.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent e) {
        // Each loop stops at the first user whose id matches, so at most one entry per list is
        // updated. Only the main list is re-sorted, because the remark changes the pinyin key its
        // letter grouping depends on; search results keep their order.
        UserRemark remark = e.getUserRemark();
        for (UserEntity user : searchResults) {
            if (user.getUserId().equals(remark.userId)) {
                user.setRemarkNameAndPinyin(remark);
                break;
            }
        }

        for (UserEntity user : userList) {
            if (user.getUserId().equals(remark.userId)) {
                user.setRemarkNameAndPinyin(remark);
                break;
            }
        }
        searchAdapter.notifyDataSetChanged();

        Collections.sort(userList, UserEntity.getPyComparator());
        adapter.notifyDataSetChanged();
    }

    public final void loadContacts(){
        // loddingProgress is an inherited field; it is assigned here before the loads start and
        // also passed to loadRelatedCompanies.
        loddingProgress=AppUtils.createProgressDialog(this,R.layout.view_mprogressbar,"加载中...");
        loddingProgress.show();
        // Emptied before the request, so the load callback starts from an empty list and a reload
        // does not keep old members.
        userList.clear();
        UserServiceManager.getInstance().loadUsers(this,companyId,new CompanyContactLoadCallback(this));

        // Only personal mode (type 0) looks for related companies; other modes never show the
        // title-bar button.
        if (isPersonalMode()) {//个人模式增加选择企业跳转按钮
            //添加企业跳转按钮
            loadRelatedCompanies();
        }
    }

    /**
     * 是否是个人模式
     */
    public boolean isPersonalMode() {
        return type == 0;
    }

    /**
     * 加载关联企业数据
     */
    public void loadRelatedCompanies(){
        // Results arrive in CompanyListCallback; the progress dialog created in loadContacts is
        // handed over along with the company id.
        FlagRepository.getInstance().loadRelatedCompanies(this, loddingProgress, companyId, new CompanyListCallback(this));
    }

    /**
     * 展示关联企业入口
     */
    public void showRelatedCompanyEntry(){
        // The reply can come back after the user has left the screen; returning here keeps the
        // code from touching the title bar of a destroyed activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        //检测是否有关联企业
        if (hasRelatedCompanies()) {
            //设置标题栏右侧按钮
            getDefaultTitleBar().setRightIcon(R.drawable.ic_related_company);
            getDefaultTitleBar().setRightClickListener(new CompanyContactClickListener(this));
        }
    }

    //筛选联系人
    public final void filterContacts(CharSequence seq) {
        List<UserEntity> results;
        // TextUtils.isEmpty covers both null and "". For example, typing "zh" sets keyword to "zh"
        // and searches userList with syncSearch(userList, "zh", 1).
        if (TextUtils.isEmpty(seq)) {
            keyword = "";
            // The empty list is only read by addAll below, so being immutable does no harm.
            results=Collections.emptyList();
        } else {
            keyword=seq.toString();
            results=GeneralSearchManage.instance().syncSearch(userList, keyword, 1);
        }
        searchResults.clear();
        searchResults.addAll(results);
        // An empty query also lands here, with a blank message; a query such as "zh" with no match
        // shows the no_search_about text formatted with "zh".
        if (searchResults.size() == 0) {
            searchNoneView.setVisibility(View.VISIBLE);

            noSearchText.setText(TextUtils.isEmpty(seq) ? "" : String.format(getString(R.string.no_search_about), seq));

        }else {
            searchNoneView.setVisibility(View.GONE);
        }
        // Gives the adapter searchResults, the same list it was built with, after it has been
        // refilled.
        searchAdapter.setItems(searchResults);
    }

    /**
     * 是否有关联企业
     * @return true-是 false-否
     */
    public final boolean hasRelatedCompanies(){
        return !relatedCompanies.isEmpty();
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<UserEntity> getAdapter(CompanyContactActivity activity) {
        // These accessors return the live fields and not copies, so any change made through them,
        // for example to getUserList or getSearchResults, shows in the adapters that share those
        // lists.
        return activity.adapter;
    }

    public static String getCompanyId(CompanyContactActivity activity) {
        return activity.companyId;
    }

    public static String getCompanyName(CompanyContactActivity activity) {
        return activity.companyName;
    }

    public static InputMethodManager getInputMethodManager(CompanyContactActivity activity) {
        return activity.inputMethodManager;
    }

    public static String getKeyword(CompanyContactActivity activity) {
        return activity.keyword;
    }

    public static ListView getListView(CompanyContactActivity activity) {
        return activity.listView;
    }

    public static MessageEntity getMessageEntity(CompanyContactActivity activity) {
        return activity.messageEntity;
    }

    public static Map<String, RelatedCompanyInfo> getRelatedCompanies(CompanyContactActivity activity) {
        return activity.relatedCompanies;
    }

    public static BaseListAdapter<UserEntity> getSearchAdapter(CompanyContactActivity activity) {
        return activity.searchAdapter;
    }

    public static ClearEditText getSearchEditText(CompanyContactActivity activity) {
        return activity.searchEditText;
    }

    public static List<UserEntity> getSearchResults(CompanyContactActivity activity) {
        return activity.searchResults;
    }

    public static int getType(CompanyContactActivity activity) {
        return activity.type;
    }

    public static List<UserEntity> getUserList(CompanyContactActivity activity) {
        return activity.userList;
    }
}
