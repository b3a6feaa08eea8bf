/*
 * Shows a paged, searchable list of one group's files, scoped to the folder passed in as a
 * serialized GroupFile extra. onCreate runs initView, which finds the views and attaches listener
 * objects, and then initData, which checks the group id, binds the adapter to the shared files
 * list and schedules a deferred task. loadFiles sends an encoded JSON query on the IO scheduler.
 * It searches by name when a query is given and lists the folder's children otherwise, and it
 * hands the main-thread reply to a GroupFileSearchCallback holding the query and the requested
 * page. onFilesLoaded merges accepted rows into files, using the page field as a cursor that drops
 * out-of-date replies. The static accessors at the end expose page, keyword and views to those
 * separate listener classes.
 */
package com.jalverix.quarolor.im.ui.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.ui.callbacks.GroupFileSearchAdapter;
import app.ui.callbacks.SearchBarWidthTask;
import app.ui.callbacks.GroupFileSearchRefreshHandler;
import app.ui.callbacks.GroupFileSearchEditorListener;
import app.common.main.im.ui.callbacks.GroupFileSearchTextWatcher;
import app.ui.callbacks.FileSearchRunnable;
import app.ui.callbacks.GroupFileSearchCallback;
import app.ui.callbacks.GroupFileItemClickListener;
import app.ui.callbacks.GroupFileSearchRefreshListener;
import app.ui.callbacks.GroupFileSearchDeferredTask;
import app.chat.export.IntentNavigator;
import app.chat.export.AudioFileNamer;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import logging.Logger;
import app.home.popup.TitleBar2;
import app.crypto.SignedUrl;
import app.util2.HashUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFileSearchActivity extends BaseActivity implements View.OnClickListener {
    public static Logger logger = Logger.getNamed(GroupFileSearchActivity.class.getSimpleName());
    public TitleBar2 titleBar;
    public MutiStatusView statusView;
    public ListView listView;
    public LoadMoreListViewContainer loadMoreContainer;
    public PtrFrameLayout refreshLayout;

    public ClearEditText searchEditText;
    public LinearLayout searchLayout;
    public BaseListAdapter<GroupFile> adapter;
    /**
     * Backs the adapter; it changes only in onFilesLoaded, which runs on the main thread because
     * the request is observed there.
     */
    public final List<GroupFile> files = new ArrayList<>();
    /**
     * Search scope: its group id goes into every request, and its id is sent as the parent when
     * there is no keyword.
     */
    public GroupFile currentFolder;

    /**
     * Committed search text; empty means list the folder rather than search by name, and it also
     * decides the no-data message.
     */
    public String keyword = "";
    /**
     * Number of the last page accepted, 0 before any reply; the next request asks for page + 1.
     */
    public int page = 0;
    public int groupId;
    /**
     * Measured width of the sample file-name view; 0 until measured, and MATCH_PARENT (-1) while a
     * re-measure is pending.
     */
    public int nameMaxWidth = 0;

    /**
     * Builds a root folder for the group from its numeric id; initData later parses that id back
     * out of getGroupid().
     */
    public static Intent from(Context ctx, int groupId) {
        GroupFile folder = new GroupFile(groupId, "群文件");
        return new Intent(ctx, GroupFileSearchActivity.class).putExtra("group_file", folder);
    }

    public final void initData() {
        currentFolder = (GroupFile) getIntent().getSerializableExtra("group_file"); //搜索时，currentFolder 作为搜索的范围
        if (currentFolder != null) {
            try {
                // Drops the first six characters of the group id string and parses the rest; a
                // shorter or non-numeric string throws, is logged, and leaves groupId at 0.
                groupId = Integer.parseInt(currentFolder.getGroupid().substring(6));
            } catch (Exception e) {
                logger.debug(e.toString());
            }
        }
        // Zero covers both a missing extra and a failed parse; returning here keeps the setup
        // below from touching a null currentFolder.
        if (groupId == 0) {
            show(this, "无效的数据 f=" + currentFolder);
            finish();
            return;
        }

        adapter = new GroupFileSearchAdapter(this, this, files, R.layout.item_group_file);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupFileItemClickListener(this));

        titleBar.setTitle(currentFolder.getName());
        titleBar.show();

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new GroupFileSearchRefreshListener(this)); // 加载更多

        // Shows the empty state before any request; keyword is still "" here, so the message text
        // is empty.
        showNoData();
        // The first load is not started here directly but by the task posted on the base class
        // handler 200 ms later.
        mHandler.postDelayed(new GroupFileSearchDeferredTask(this), 200);
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        statusView = (MutiStatusView) findViewById(R.id.ui_muti_status_view);
        listView = (ListView) findViewById(R.id.list_view);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh);
        refreshLayout.setPtrHandler(new GroupFileSearchRefreshHandler(this)); // 下拉刷新

        searchEditText = (ClearEditText) findViewById(R.id.search_edittext);
        searchEditText.setHint("搜索");
        searchLayout = (LinearLayout) findViewById(R.id.title_layout);
        searchEditText.setOnEditorActionListener(new GroupFileSearchEditorListener(this)); //监听软键盘动作
        searchEditText.addTextChangedListener(new GroupFileSearchTextWatcher(this));
        searchLayout.setOnClickListener(this);

        findViewById(R.id.bar).setVisibility(View.GONE);

        // 文件名 作为标准来计算
        TextView view = findViewById(R.id.list_view_item).findViewById(R.id.tv_text);
        // Posting defers the work until the view has been laid out; a width read now would be 0.
        view.post(new FileSearchRunnable(this, view));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout:
                // The keyboard is toggled before the check, so it happens even when no reload
                // follows.
                AppUtils.toggleKeyboard(this);
                Editable text = searchEditText.getEditableText();
                String search = text.toString();
                // 仅当关键字与输入框内容一致时重新加载
                if (!TextUtils.equals(keyword, search)) {
                    return;
                }

                keyword = search;
                // Resetting to 0 makes loadFiles request page 1, so onFilesLoaded clears the old
                // results and makes any reply still pending for a later page stale.
                page = 0;
                loadFiles(page, keyword);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_group_file_search);
        // initView must run first: initData uses titleBar, listView, loadMoreContainer and,
        // through showNoData, statusView.
        initView();
        initData();
    }

    public static Logger getLogger() {
        return logger;
    }

    public void showNoData() {
        statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
        // Example: with keyword "abc" the text becomes the format string filled with abc; with no
        // keyword it is blank.
        statusView.setNotDataText(TextUtils.isEmpty(keyword) ? "" : String.format("未搜到“%s”的相关结果", keyword));
    }


    public final void measureNameWidth(TextView name) {
        nameMaxWidth = name.getWidth();
        logger.debug("nameMaxWidth:  " + nameMaxWidth);
        // A width of 0 means the view has not been laid out yet, so names use the full width for
        // now and the posted task tries again.
        if (nameMaxWidth == 0) {
            nameMaxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            name.post(new SearchBarWidthTask(this, name));
        }
    }

    public final void openFile(GroupFile file) {
        // Folders open in the browsing activity rather than being downloaded.
        if (file.isFolder()) {
            startActivity(GroupFilesActivity.from(this, file));
        } else {
            String fileUrl = file.getUrl();
            // Only svms URLs that have a source id are wrapped, with a key derived from that
            // source id.
            if (AppUtils.isSvmsUrl(fileUrl) && !TextUtils.isEmpty(file.getSrcid())) {
                fileUrl = SignedUrl.wrapRc4(fileUrl, AudioFileNamer.getKey(file.getSrcid()));
            }

            UserEntity loginingImUser  = IMLoginManager.instance().getLoginInfo();
            if (loginingImUser != null) {
                // The current user fills both user slots. The raw file.getUrl() is passed here,
                // not the wrapped fileUrl.
                FileMessage buildfm = FileMessage.buildForDownload(file.getName(), file.getUrl(), file.getSrcid(), file.getSize(), loginingImUser, loginingImUser );
                // If no user is logged in or no message can be built, control falls through to the
                // OA download page, which gets the possibly wrapped URL and a hash of name plus
                // URL.
                if (buildfm != null) {
                    logger.debug(buildfm.getTContent().getFile_unique() + "," + buildfm );
                    IntentNavigator.openFileDownLoad(this, buildfm.getTContent(), buildfm, false);
                    return;
                }
            }

            // 无法构造文件消息时，使用 OA 下载页面
            startActivity(OADownLoadActivity.OnCreateIntent(this, file.getName(), fileUrl, HashUtils.hash(file.getName() + file.getUrl()), "", ""));
        }
    }

    /**
     * @param page  已加载的页码，从 0 开始
     * @param query 搜索关键字，为空时列出当前目录
     */
    public final void loadFiles(int page, String query) {
        // Example: with page 0 the request asks for curPage 1, and the callback keeps 1 so the
        // reply can be matched.
        final int curPage = page + 1;
        final RequestParams params = new RequestParams();
        params.put("groupid", currentFolder.getGroupid()); // 所搜索的范围  groupid
        params.put("curPage", curPage);
        // Fixed page size of 20 rows.
        params.put("row", 20);
        // Name search and folder listing are exclusive: a non-empty query sends name and no
        // parent.
        if (!TextUtils.isEmpty(query))
            params.put("name", query);  // name search file name
        else
            params.put("parent", currentFolder.getId());

        logger.debug(JsonUtils.toJson(params) + "");

        // The JSON is encoded before sending; subscribeOn puts the network call on IO and
        // observeOn brings the reply back to the main thread.
        HttpClientFactory.getInstance().createFriendService(true).queryGroupFiles(EncodeUtils.encode(JsonUtils.toJson(params))).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new GroupFileSearchCallback(this, query, curPage)));
    }


    /*
     * 加载搜索结果
     *
     * @param query
     * @param resp
     * @throws JSONException
     */
    public final void onFilesLoaded(int curPage, String query, JSONObject resp) throws JSONException {
        // Example: if a new search reset page to 0 while a reply for curPage 3 was pending, 3 != 1
        // and that reply is ignored.
        if (curPage != page + 1)
            return; //  取消了

        page = curPage;

        boolean refresh = false;

        // Page 1 replaces the list, so the adapter is refreshed even if this page turns out empty.
        if (curPage == 1) {
            files.clear();
            refresh = true;
        }

        JSONArray array = resp.getJSONArray("rows");
        List<GroupFile> records = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            GroupFile file = GroupFile.fromJson(array.getJSONObject(i));
            // Keeps only rows that parse and have state 0; the rest are dropped and do not count
            // as results.
            if(file != null && file.getState() == 0){
                records.add(file);
            }
        }
        if (records.isEmpty()) {
            // Nothing loaded at all shows the no-data state; otherwise earlier rows stay and
            // load-more stops with hasMore false.
            if (files.isEmpty()) {
                loadMoreContainer.loadMoreFinish(true, false);
                showNoData();
            } else {
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
                loadMoreContainer.loadMoreFinish(false, false);
            }
        } else {
            files.addAll(records);
            loadMoreContainer.loadMoreFinish(false, true);
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            refresh = true;
        }
        // An empty reply for a later page leaves files unchanged, so no refresh is needed.
        if (refresh) adapter.notifyDataSetChanged();
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<GroupFile> getAdapter(GroupFileSearchActivity activity) {
        return activity.adapter;
    }

    public static int getGroupId(GroupFileSearchActivity activity) {
        return activity.groupId;
    }

    public static String getKeyword(GroupFileSearchActivity activity) {
        return activity.keyword;
    }

    public static ListView getListView(GroupFileSearchActivity activity) {
        return activity.listView;
    }

    public static int getNameMaxWidth(GroupFileSearchActivity activity) {
        return activity.nameMaxWidth;
    }

    public static int getPage(GroupFileSearchActivity activity) {
        return activity.page;
    }

    public static PtrFrameLayout getRefreshLayout(GroupFileSearchActivity activity) {
        return activity.refreshLayout;
    }

    public static MutiStatusView getStatusView(GroupFileSearchActivity activity) {
        return activity.statusView;
    }

    public static void setKeyword(GroupFileSearchActivity activity, String arg0) {
        activity.keyword = arg0;
    }

    public static void setNameMaxWidth(GroupFileSearchActivity activity, int arg0) {
        activity.nameMaxWidth = arg0;
    }

    /**
     * Changing page changes which reply onFilesLoaded accepts, since it takes only curPage equal
     * to page + 1.
     */
    public static void setPage(GroupFileSearchActivity activity, int arg0) {
        activity.page = arg0;
    }
}
