/*
 * Shows one folder of a group's files as a paged list with pull-to-refresh, automatic load-more
 * and a search entry in the title layout. onCreate runs initView and then initData, which checks
 * the group id parsed from the folder, binds the adapter to the shared files list and starts an
 * automatic refresh. loadFiles always lists the children of currentFolder, 20 rows per page, and
 * hands the main-thread reply to a GroupFilesLoadCallback holding the requested page.
 * onFilesLoaded accepts only the reply for page + 1, then updates files, the status view and the
 * load-more footer. Opening a folder starts another instance of this activity, so each folder
 * level keeps its own page and list.
 */
package com.jalverix.quarolor.im.ui.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.view.MutiStatusView;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.ui.callbacks.GroupFileAdapter;
import app.ui.callbacks.GroupFilesItemClickListener;
import app.ui.callbacks.GroupFilesLoadMoreListener;
import app.ui.callbacks.GroupFilesRefreshHandler;
import app.ui.callbacks.GroupFilesSearchClickListener;
import app.ui.callbacks.GroupFilesLoadCallback;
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

public class GroupFilesActivity extends BaseActivity {
    public static Logger logger = Logger.getNamed(GroupFilesActivity.class.getSimpleName());
    public TitleBar2 titleBar;
    public MutiStatusView statusView;
    public ListView listView;
    public LoadMoreListViewContainer loadMoreContainer;
    public PtrFrameLayout refreshLayout;

    public BaseListAdapter<GroupFile> adapter;
    /**
     * Backs the adapter; it is cleared when page 1 arrives and appended to on later pages.
     */
    public final List<GroupFile> files = new ArrayList<>();
    public GroupFile currentFolder;

    /**
     * Last accepted page, 0 before any reply; loadFiles requests page + 1.
     */
    public int page = 0;
    public int groupId;

    /**
     * Used for subfolders; the folder object itself becomes the new scope.
     */
    public static Intent from(Context ctx, GroupFile file) {
        return new Intent(ctx, GroupFilesActivity.class).putExtra("group_file", file);
    }

    public final void initData() {
        currentFolder = (GroupFile) getIntent().getSerializableExtra("group_file");
        if (currentFolder != null) {
            try {
                // Skips the first six characters of the group id and parses the rest; a failure is
                // logged and groupId stays 0.
                groupId = Integer.parseInt(currentFolder.getGroupid().substring(6));
            } catch (Exception e) {
                logger.debug(e.toString());
            }
        }
        // Zero covers a missing extra or a failed parse; returning here keeps the setup below from
        // using a null currentFolder.
        if (groupId == 0) {
            show(this, "无效的数据 f=" + currentFolder);
            finish();
            return;
        }

        adapter = new GroupFileAdapter(this, this, files, R.layout.item_group_file);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupFilesItemClickListener(this));

        titleBar.setTitle(currentFolder.getName());
        titleBar.show();

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new GroupFilesLoadMoreListener(this)); // 加载更多

        // Unlike the search screen, the refresh layout is looked up here rather than in initView.
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh);
        refreshLayout.setPtrHandler(new GroupFilesRefreshHandler(this)); // 下拉刷新
        // Starts the first load through the pull-to-refresh handler instead of calling loadFiles
        // directly.
        refreshLayout.autoRefresh(true);
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        statusView = (MutiStatusView) findViewById(R.id.ui_muti_status_view);
        listView = (ListView) findViewById(R.id.list_view);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        findViewById(R.id.title_layout).setOnClickListener(new GroupFilesSearchClickListener(this));
        statusView.setNotDataImage(R.mipmap.crm_notdata);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_group_file);
        // initView must run first because initData uses titleBar, listView, loadMoreContainer and
        // statusView.
        initView();
        initData();
    }

    public static Intent from(Context cxt, int groupId) {
        GroupFile folder = new GroupFile(groupId, "群文件");
        return new Intent(cxt, GroupFilesActivity.class).putExtra("group_file", folder);
    }

    public final boolean isRootFolder() {
        return currentFolder.isRoot();
    }

    public static Logger getLogger() {
        return logger;
    }

    public final void openFile(GroupFile file) {
        if (file.isFolder()) {
            startActivity(GroupFilesActivity.from(this, file));
        } else {
            String fileUrl = file.getUrl();
            // Only svms URLs with a source id are wrapped, with a key derived from that source id.
            if (AppUtils.isSvmsUrl(fileUrl) && !TextUtils.isEmpty(file.getSrcid())) {
                fileUrl = SignedUrl.wrapRc4(fileUrl, AudioFileNamer.getKey(file.getSrcid()));
            }

            UserEntity loginingImUser  = IMLoginManager.instance().getLoginInfo();
            if (loginingImUser != null) {
                // Receives the raw file.getUrl(), not the wrapped fileUrl; the current user fills
                // both user slots.
                FileMessage buildfm = FileMessage.buildForDownload(file.getName(), file.getUrl(), file.getSrcid(), file.getSize(), loginingImUser, loginingImUser );
                // If no user is logged in or no message is built, control falls through to the OA
                // download page, which gets the possibly wrapped URL.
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
     * @param page 已加载的页码，从 0 开始
     */
    public final void loadFiles(int page) {
        final int curPage = page + 1;
        final RequestParams params = new RequestParams();
        params.put("groupid", currentFolder.getGroupid());
        params.put("curPage", curPage);
        params.put("row", 20);
        // Always lists children by parent id; no name filter is sent from this screen.
        params.put("parent", currentFolder.getId());

        logger.debug(JsonUtils.toJson(params) + "");

        // The JSON is encoded before sending; the call runs on IO and the reply is observed on the
        // main thread.
        HttpClientFactory.getInstance().createFriendService(true).queryGroupFiles(EncodeUtils.encode(JsonUtils.toJson(params))).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new GroupFilesLoadCallback(this, curPage)));
    }

    public final void onFilesLoaded(int curPage, JSONObject resp) throws JSONException {
        // Example: if a refresh set page back to 0 while a reply for curPage 2 was pending, 2 != 1
        // and that reply is dropped.
        if (curPage != page + 1)
            return; //  取消了

        page = curPage;

        boolean refresh = false;

        if (curPage == 1) {
            files.clear();
            refresh = true;
        }

        JSONArray array = resp.getJSONArray("rows");
        List<GroupFile> records = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            GroupFile file = GroupFile.fromJson(array.getJSONObject(i));
            // Keeps only rows that parse and have state 0.
            if(file != null && file.getState() == 0){
                records.add(file);
            }
        }
        if (records.isEmpty()) {
            // && binds tighter than ||. On page 1 files was just cleared, so an empty first page
            // always shows the no-data state, as does any empty reply while nothing is loaded.
            if (page == 1 && isRootFolder() || files.isEmpty()) {
                statusView.setNotDataText("暂无群文件");
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
                loadMoreContainer.loadMoreFinish(true, false);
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
        // An empty later page leaves files unchanged and skips the refresh.
        if (refresh) adapter.notifyDataSetChanged();
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<GroupFile> getAdapter(GroupFilesActivity activity) {
        return activity.adapter;
    }

    public static int getGroupId(GroupFilesActivity activity) {
        return activity.groupId;
    }

    public static ListView getListView(GroupFilesActivity activity) {
        return activity.listView;
    }

    public static int getPage(GroupFilesActivity activity) {
        return activity.page;
    }

    public static PtrFrameLayout getRefreshLayout(GroupFilesActivity activity) {
        return activity.refreshLayout;
    }

    public static MutiStatusView getStatusView(GroupFilesActivity activity) {
        return activity.statusView;
    }

    /**
     * Changing page changes which reply onFilesLoaded will accept.
     */
    public static void setPage(GroupFilesActivity activity, int arg0) {
        activity.page = arg0;
    }
}
