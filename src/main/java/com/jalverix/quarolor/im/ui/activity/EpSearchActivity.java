/*
 * Shows a company member search screen whose results can either open a person's profile or be
 * toggled into a shared selection held by IMBuildManager. onCreate reads the company id and mode
 * from the launching Intent (see newCreateIntent), then builds the views, adapter, load-more
 * container and listeners in that order. Searches run through searchUsers, which stores the
 * keyword and page on the activity so the separate callback and listener classes can read them
 * back through the static accessors at the bottom. In checkbox mode, item clicks and onResume keep
 * the bottom bar's count in step with IMBuildManager's original and new sets.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.mine.db.entity.RelatedCompanyUserEntity;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.chat.export.IntentNavigator;
import app.chat.export.TextFormatUtils;
import app.ui.callbacks.EpSearchAdapter;
import app.ui.callbacks.EpSearchEditorActionListener;
import app.ui.callbacks.EpSearchKeyboardRunnable;
import app.ui.callbacks.EpSearchRefreshListener;
import app.ui.callbacks.EpSearchResultCallback;
import app.core.client.im.ui.activity.EpSearchTextWatcher;
import app.ui.callbacks.EpSearchTouchListener;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Mode values carried in the "type" extra: EP_NO_STATE opens the tapped person's profile,
     * while EP_STATE_CHECKBOX shows the bottom bar and toggles people in IMBuildManager's
     * selection.
     */
    public static final int EP_NO_STATE = 0;
    public static final int EP_STATE_CHECKBOX = 1;

    public MutiStatusView statusView;
    public ListView listView;
    public LoadMoreListViewContainer loadMoreContainer;
    public ClearEditText searchEdit;
    public View backView;

    /**
     * Backing list handed to the adapter in initData, so the adapter and this field share one
     * list.
     */
    public List<RelatedCompanyUserEntity> users = new ArrayList<>();
    public BaseListAdapter<RelatedCompanyUserEntity> adapter;

    public String companyId;
    /**
     * Page and keyword of the latest request, written by searchUsers and read by the load-more
     * handler and result callback through getPage and getSearchKeyword.
     */
    public int page;
    public String searchKeyword;

    public int type;

    public TextView selectCountText;
    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ep_search);
        // Missing extras fall back to EP_NO_STATE for the mode; a missing or empty company id ends
        // the screen before any view is set up, because every search query needs it.
        companyId = getIntent().getStringExtra("companyId");
        type = getIntent().getIntExtra("type", EP_NO_STATE);
        if (TextUtils.isEmpty(companyId)) {
            finish();
            return;
        }

        initView();
        initData();
        initLoadMore();
        initListener();
    }

    public final void initView() {
        statusView = (MutiStatusView) findViewById(R.id.mutiView);
        listView = (ListView) findViewById(R.id.listview_one);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        searchEdit = (ClearEditText) findViewById(R.id.search_edittext);
        backView = findViewById(R.id.veiw_top_back);

        selectCountText = (TextView) findViewById(R.id.tv_select_count);
        confirmButton = (Button) findViewById(R.id.comfirm);

        searchEdit.setHint("输入姓名前两位搜索");
        initBottomBar();

        // The keyboard runnable is posted on the edit box to run 300 ms later, once the screen has
        // been laid out, and the status view stays hidden until a search reports a result.
        searchEdit.postDelayed(new EpSearchKeyboardRunnable(this), 300);
        statusView.hideAllViews();
    }

    public final void initBottomBar() {
        if (type == EP_STATE_CHECKBOX){
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            updateSelectedCount();
        }

    }

    /**
     * Shows selected-so-far over the places still free once preselected members are counted out;
     * e.g. total 10, three original members and two new picks give "(2/7)".
     */
    public final void updateSelectedCount() {
        selectCountText.setText(String.format("已选择：(%s/%s)",
                IMBuildManager.getInstance().getNewSet().size(),
                IMBuildManager.getInstance().getTotal() - IMBuildManager.getInstance().getOriginalSet().size()));
    }

    public final void initData() {
        // The adapter gets this activity twice, as context and as the source of state such as mode
        // and display names, and the users list as its data.
        adapter = new EpSearchAdapter(this, this, users, R.layout.item_ep_search);
        listView.setAdapter(adapter);
    }

    public final void initLoadMore() {
        loadMoreContainer.useDefaultHeader();
        // Auto load-more fires EpSearchRefreshListener as the list nears its end, and the loading
        // footer is also shown for the first page.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new EpSearchRefreshListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        searchEdit.setOnEditorActionListener(new EpSearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new EpSearchTextWatcher(this));
        listView.setOnTouchListener(new EpSearchTouchListener(this));
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        selectCountText.setOnClickListener(this);
    }

    /**
     * Records keyword and page before the request so the callbacks see the values of the latest
     * call; asks for 100 users per page, queries on the IO scheduler and delivers to
     * EpSearchResultCallback on the main thread with the page and keyword of this request.
     */
    public final void searchUsers(String searchKeyword, int page) {
        this.searchKeyword = searchKeyword;
        this.page = page;

        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("companyId", companyId);
        urlParams.put("page", String.valueOf(page));
        urlParams.put("searchKeyword", searchKeyword);
        urlParams.put("size", "100");
        HttpClient.getInstance().createUserCenterService(true).queryNew(urlParams).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this, null,
                new EpSearchResultCallback(this, page, searchKeyword)));
    }

    /**
     * Needs at least two characters, matching the hint; an empty or one-letter keyword shows the
     * hint as a toast and returns false.
     */
    public final boolean isKeywordValid(String searchKeyword) {
        if (TextUtils.isEmpty(searchKeyword) || searchKeyword.length() < 2) {
            BaseActivity.show(this, "输入姓名前两位搜索");
            return false;
        }
        return true;
    }

    /**
     * Highlights the keyword in the names the user sees. With no distinct show name only the
     * employee name is used (empty text if that is null); otherwise it is the show name, followed
     * by the employee name in parentheses when one exists, e.g. show "Ann", employee "Anna" gives
     * "Ann(Anna)".
     */
    public final CharSequence buildDisplayName(RelatedCompanyUserEntity user, String searchKeyword) {
        String showName = user.getShowName();
        String empName = user.getEmpName();
        if (TextUtils.isEmpty(showName) || showName.equals(empName)) {
            return empName == null ? "" : TextFormatUtils.highlightKeyword(empName, searchKeyword);
        } else {
            CharSequence showNameCs = TextFormatUtils.highlightKeyword(showName, searchKeyword);
            if (TextUtils.isEmpty(empName)) {
                return showNameCs;
            }
            return SpannableStringBuilder.valueOf(showNameCs).append("(")
                    .append(TextFormatUtils.highlightKeyword(empName, searchKeyword)).append(")");
        }
    }

    public final void back() {
        // finishAfterTransition exists only from Lollipop (API 21); older devices use a plain
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Builds the launch Intent with the same "companyId" and "type" keys that onCreate reads;
     * state should be EP_NO_STATE or EP_STATE_CHECKBOX.
     */
    public static Intent newCreateIntent(Context context, String companyId,int state) {
        Intent intent = new Intent(context, EpSearchActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("type",state);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.veiw_top_back:
                back();
                break;
            case R.id.comfirm:
                Intent selectedIntent = new Intent();
                // Confirm returns RESULT_OK with "state" set to 1; the chosen users themselves
                // stay in IMBuildManager rather than in the result Intent.
                selectedIntent.putExtra("state",1);
               EpSearchActivity.this.setResult(RESULT_OK,selectedIntent );
                EpSearchActivity.this.finish();
                break;
            // Tapping the count opens a screen reached through IntentNavigator.openCheckGroupDel;
            // when it returns, onResume redraws the rows and the count from IMBuildManager.
            case R.id.tv_select_count:
                IntentNavigator.openCheckGroupDel(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelatedCompanyUserEntity user = adapter.getItems().get(position);
        switch (type){
            case EP_STATE_CHECKBOX:
                // Members in the original set cannot be toggled. A new pick is removed if already
                // chosen, or added only while new plus original stays under the total; e.g. total
                // 10 with 3 original and 7 new shows the limit message instead.
                if (IMBuildManager.getInstance().getOriginalSet().contains(user.getImId())){
                    return;
                }
                if (IMBuildManager.getInstance().getNewSet().contains(user.getImId())){
                    IMBuildManager.getInstance().getNewSet().remove(user.getImId());
                }else if (IMBuildManager.getInstance().getNewSet().size()+IMBuildManager.getInstance().getOriginalSet().size()<IMBuildManager.getInstance().getTotal()){
                    IMBuildManager.getInstance().addUser(user);
                }else {
                    BaseActivity.show(mContext, String.format("最多可选%d个人",IMBuildManager.getInstance().getTotal()));
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                break;
            case EP_NO_STATE:
                // In profile mode the tapped user opens in the profile screen with code 7; other
                // mode values do nothing on tap.
                IntentNavigator.openPersonInfoWithUser(mContext, user, 7);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows and the count each time the screen comes back, since the shared selection
        // may have changed elsewhere.
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<RelatedCompanyUserEntity> getAdapter(EpSearchActivity activity) {
        // Static accessors let the separate listener and callback classes read and update this
        // activity's fields.
        return activity.adapter;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(EpSearchActivity activity) {
        return activity.loadMoreContainer;
    }

    public static int getPage(EpSearchActivity activity) {
        return activity.page;
    }

    public static ClearEditText getSearchEdit(EpSearchActivity activity) {
        return activity.searchEdit;
    }

    public static String getSearchKeyword(EpSearchActivity activity) {
        return activity.searchKeyword;
    }

    public static MutiStatusView getStatusView(EpSearchActivity activity) {
        return activity.statusView;
    }

    public static int getType(EpSearchActivity activity) {
        return activity.type;
    }

    public static void setPage(EpSearchActivity activity, int arg0) {
        activity.page = arg0;
    }
}
