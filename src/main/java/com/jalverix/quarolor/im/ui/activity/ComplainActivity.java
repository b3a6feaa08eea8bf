/*
 * Runs a three-step complaint flow against one chat session: choose a complaint type, supply
 * evidence (a chat-history file, up to three pictures and a description), then show a result
 * panel. The session is looked up from the intent key. Group sessions fetch their types from the
 * server, and one-to-one sessions build them from string arrays. The listener and callback classes
 * created here call back into its public members, while toNextState swaps the visible panel as
 * state moves from 0 to 2. Pictures are uploaded with a cache of returned URLs, and
 * submitComplaint sends the URL list as a group or a user complaint.
 */
package com.jalverix.quarolor.im.ui.activity;

import okhttp3.MultipartBody;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.quarolor.data.entity.UserEntity;

import app.permission.PermissionGranted;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;
import app.util2.FileUtils;
import app.util.EncodeUtils;
import app.media.picker.ImageLoader;
import app.session.proto.ChatSession;
import app.ui.callbacks.ComplainSubmitTask;
import app.ui.callbacks.ComplainForwardCallback;
import app.ui.callbacks.ComplainResponseCallback;
import app.ui.callbacks.ComplainCloseListener;
import app.ui.callbacks.ComplainLoadCallback;
import app.ui.callbacks.ComplainAdapter;
import app.ui.callbacks.ComplainItemClickListener;
import app.ui.callbacks.ComplainSubmitClickListener;
import app.ui.callbacks.ComplainSessionClickListener;
import app.ui.callbacks.ComplainPopClickListener;
import app.ui.callbacks.ComplainSubmitClickListener2;
import app.base.core.im.ui.callbacks.ComplainTextWatcher;
import app.ui.callbacks.ComplainImageRemoveListener;
import app.ui.callbacks.ComplainOptionClickListener;
import app.ui.callbacks.ComplainDoneClickListener;
import app.ui.callbacks.ComplainRequestCallback;
import app.ui.callbacks.ComplainResultRunnable;
import app.ui.callbacks.ComplainSubmitCallback;
import app.ui.callbacks.ComplainSubmitTask2;
import app.ui.callbacks.ComplainLinkCallback;
import app.home.popup.ActionMenu;
import app.view.callback.OffsetListener;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉
 */
public class ComplainActivity extends BaseActivity {
    public static final Logger logger = Logger.getNamed("safe");

    public ChatSession session;
    public TextView historyNumView;
    /**
     * Replaced history files are deleted in onActivityResult, and the last one is deleted in
     * onDestroy.
     */
    public String historyPath;//聊天记录保存在本地的路径
    public TextView picNumView;
    public TextView contentNumView;
    public EditText contentEdit;
    public View currentPanel;
    /**
     * Key of the chosen complaint type sent with the submission; it starts at 1, the first key
     * getComplaintTypes produces.
     */
    public int type = 1;
    /**
     * Values 0, 1 and 2 match the ll_select_type, ll_edit_msg and ll_result panels; toNextState
     * advances it one step per call.
     */
    public int state = 0;//当前状态：选择类型、填写投诉信息、发送成功
    public int historyNum = 0;//聊天记录条数
    /**
     * addPics draws entry i of this list into picture frame i.
     */
    public List<String> picPaths = new ArrayList<>();//投诉截图

    public ActionMenu popupWindow;
    public ActionMenu.BottomPopClickListener popupListener;

    /**
     * Pairs the numeric key sent to the server with the label shown in the type list.
     */
    public static class ComplaintType {
        public final int key;
        public final String value;

        public ComplaintType(int key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Both "key" and "value" must be present; getInt and getString throw JSONException
         * otherwise.
         */
        public static ComplaintType fromJson(JSONObject json) throws JSONException {
            return new ComplaintType(json.getInt("key"), json.getString("value"));
        }

        /**
         * Keeps array order; a single malformed element aborts the whole conversion with
         * JSONException.
         */
        public static ComplaintType[] fromJsonArray(JSONArray jsonArray) throws JSONException {
            List<ComplaintType> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(fromJson(jsonArray.getJSONObject(i)));
            }
            return list.toArray(new ComplaintType[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionKey = getIntent().getStringExtra("chat_session_key");
        session = IMSessionManager.instance().findPeerEntity(sessionKey);
        if (session == null) {
            show(this, "invalid");
            finish();
            return;
        }
        setContentView(session.isGroupSession() ? R.layout.act_complain_group : R.layout.act_complain);
        initTitleBar();
        initData();
        initViews();
        bindDoneButton();
        currentPanel = findViewById(R.id.ll_select_type);
        // Walks the whole tree from vg_root, so every OffsetListener in either layout is
        // registered.
        bindChangeViews(findViewById(R.id.vg_root));
    }

    @Override
    public void onDestroy() {
        // Removes the temporary chat-history file for this complaint; the cache of uploaded URLs
        // goes with it.
        if (!TextUtils.isEmpty(historyPath)) {
            new File(historyPath).delete();
        }
        uploadedUrls.clear();
        super.onDestroy();
    }

    /**
     * 获得相机权限后打开拍照
     */
    @PermissionGranted(requestCode = 2)
    private void onCameraGrant() {
        // Request code 2 matches the camera case in onActivityResult, which reads the "path"
        // extra.
        startActivityForResult(ChatCameraActivity.newIntent(this, 1), 2);
    }

    public void e() {
        initTitleBar();
    }

    /**
     * The back arrow is replaced by a "取消" text button handled by ComplainCloseListener. The right
     * view stays hidden until toNextState reaches the result panel.
     */
    public void initTitleBar() {
        setTitle(session.isGroupSession() ? R.string.complain_group : R.string.complain_user);
        titleBar.setLeftText("取消");
        titleBar.getBackView().setVisibility(View.GONE);
        titleBar.getRightView().setVisibility(View.GONE);
        titleBar.refresh();
        titleBar.getLeftView().setOnClickListener(new ComplainCloseListener(this));
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Group types arrive asynchronously through ComplainLoadCallback; user types come from
        // resources and are set at once.
        if (session.isGroupSession()) {
            loadComplaintTypes(new ComplainLoadCallback(this));
        } else {
            setComplaintTypes(getComplaintTypes(false));
        }
    }

    public void initViews() {
        historyNumView = (TextView) findViewById(R.id.tv_history_num);
        picNumView = (TextView) findViewById(R.id.tv_pic_num);
        contentNumView = (TextView) findViewById(R.id.tv_content_num);
        contentEdit = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new ComplainSubmitClickListener(this));
        findViewById(R.id.rl_select_chat_history).setOnClickListener(new ComplainSessionClickListener(this));
        View button = findViewById(R.id.fr_add_pic);
        popupListener = new ComplainPopClickListener(this);
        // The menu is anchored to the add-picture frame. Its first item is take-photo and its
        // bottom item is the album pick.
        popupWindow = new ActionMenu(this, button, popupListener);
        popupWindow.addItem(getString(R.string.take_photo_btn), getResources().getColor(R.color.oa_black)).setTextSize(18);
        popupWindow.addBottomItem(
                getString(R.string.photo_pop_pick_photo),
                getResources().getColor(R.color.oa_black)
        );
        popupWindow.setOnItemClickListener(popupListener);
        button.setOnClickListener(new ComplainSubmitClickListener2(this));
        contentEdit.addTextChangedListener(new ComplainTextWatcher(this));
        initPicViews();
    }

    /**
     * Each of the three frames gets a delete listener on its child tagged "del" and a click
     * listener, both carrying slot index 0-2. addPics(null) then draws the empty state: frames
     * hidden, "0张/3" shown, add button visible.
     */
    public void initPicViews() {
        int[] ids = new int[]{R.id.fl_pic_1, R.id.fl_pic_2, R.id.fl_pic_3};
        for (int i = 0; i < ids.length; i++) {
            View view = findViewById(ids[i]);
            ((ImageView) view.findViewWithTag("del")).setOnClickListener(new ComplainImageRemoveListener(this, i));
            view.setOnClickListener(new ComplainOptionClickListener(this, i));
        }
        addPics(null);
    }

    /**
     * 提交按钮
     */
    public void bindDoneButton() {
        findViewById(R.id.btn_done).setOnClickListener(new ComplainDoneClickListener(this));
    }

    /**
     * An empty array gives an empty list; item clicks go to ComplainItemClickListener.
     */
    public void setComplaintTypes(ComplaintType[] types) {
        ListView typesView = (ListView) findViewById(R.id.list_select_type);
        typesView.setAdapter(new ComplainAdapter(this, mContext, Arrays.asList(types), R.layout.complaint_type_item));
        typesView.setOnItemClickListener(new ComplainItemClickListener(this));
    }

    /**
     * 递归注册需要随布局变化的View
     */
    public final void bindChangeViews(View targetView) {
        // Depth-first. A view is registered before its children, and a ViewGroup that is itself an
        // OffsetListener is both registered and descended into.
        if (targetView instanceof OffsetListener) {
            addChangeView((OffsetListener) targetView);
        }
        if (targetView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) targetView;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindChangeViews(group.getChildAt(i));
            }
        }
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. BaseObserver
     * receives loddingProgress here, where the upload and submit requests pass null.
     * ComplainResponseCallback relays the outcome to callback.
     */
    public final void loadComplaintTypes(ApiCallback<ComplaintType[]> callback) {
        //加载投诉类型
        HttpClientFactory.getInstance().createFriendService(true).getGroupReportTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new ComplainResponseCallback(this, callback)));
    }

    /**
     * Keys are 1-based positions in the string array. For three labels the keys are 1, 2 and 3, in
     * array order.
     */
    public ComplaintType[] getComplaintTypes(boolean group) {
        String[] types = group
                ? getResources().getStringArray(R.array.group_accusations)
                : getResources().getStringArray(R.array.user_accusations);
        ComplaintType[] result = new ComplaintType[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = new ComplaintType(i + 1, types[i]);
        }
        return result;
    }

    /**
     * The URL cache is checked first under buildCacheKey(path), and a hit is delivered as a task
     * posted to mHandler instead of a request. On a miss the file is sent as a multipart part
     * named "file" together with the logged-in cUserId. ComplainForwardCallback gets the response
     * along with path and cacheKey.
     */
    public void uploadPicHttp(final String cacheKey, final String path, final ApiCallback<List<String>> callback) {
        final String url = getUploadedUrl(path);
        if (!TextUtils.isEmpty(url)) {
            mHandler.post(new ComplainSubmitTask(this, callback, cacheKey, path, url));
            return;
        }
        HashMap<String, String> params = new FormParams();
        params.put("cUserId", IMLoginManager.instance().getUserId());
        File picFile = new File(path);
        List<MultipartBody.Part> parts = HttpClientFactory.buildImageParts(params, Collections.singletonList(
                new FileInput("file", picFile.getName(), picFile)
        ));
        HttpClientFactory.getInstance().createUserCenterService(true).uploadComplaintImg(parts)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, null, new ComplainForwardCallback(this, path, callback, cacheKey)));
    }

    /**
     * 上传图片，已有记录时直接返回
     */
    public void uploadPicToIm(final String cacheKey, final String path, final ApiCallback<List<String>> callback) {
        // A cached URL is handed to ComplainSubmitTask2 through mHandler. Otherwise FileUtils
        // uploads the file, told whether the session is a group, and ComplainLinkCallback receives
        // the result.
        final String url = uploadedUrls.get(path);
        if (!TextUtils.isEmpty(url)) {
            //已经上传过了
            mHandler.post(new ComplainSubmitTask2(this, callback, cacheKey, path, url));
            return;
        }
        final boolean group = session.isGroupSession();
        FileUtils.uploadFile(new File(path), group, new ComplainLinkCallback(this, callback, path, group, cacheKey));
    }

    /**
     * Succeeds only when "result" is true and "imagePath" is non-empty; optBoolean reads a missing
     * flag as false. For example, {"result":true,"imagePath":""} throws "上传失败" just as
     * {"result":false} does.
     */
    public final String parseUploadResult(JSONObject result) throws Exception {
        if (result.optBoolean("result")) {
            String url = result.optString("imagePath");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        throw new Exception("上传失败");
    }

    /**
     * Maps a cache key to the URL the server returned; it lives as long as the activity and is
     * cleared in onDestroy.
     */
    public final Map<String, String> uploadedUrls = new HashMap<>();//用于记录上传过的图片

    /**
     * Joins path and file size in bytes, so "/sdcard/a.jpg" of 2048 bytes gives
     * "/sdcard/a.jpg_2048". A file rewritten to a new size gets a new key and counts as a new
     * picture.
     */
    public final String buildCacheKey(String path) {
        //这里简单判断一下是否相同的图
        return path + "_" + new File(path).length();
    }

    public String getUploadedUrl(String path) {
        return uploadedUrls.get(buildCacheKey(path));
    }

    public void cacheUrl(String path, String url) {
        uploadedUrls.put(buildCacheKey(path), url);
    }

    /**
     * Each call advances one step. 0 shows the message-editing panel, 1 shows the result panel
     * with the right title button and no left text, and 2 closes the activity. Hiding the old
     * currentPanel before reassigning it keeps only one panel visible.
     */
    public void toNextState() {
        logger.info("toNextState state:" + state);
        switch (state) {
            case 0:
                // 选择类型 -> 填写投诉信息
                state = 1;
                titleBar.setLeftText("取消");
                titleBar.getRightView().setVisibility(View.GONE);
                currentPanel.setVisibility(View.GONE);
                currentPanel = findViewById(R.id.ll_edit_msg);
                currentPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 填写投诉信息 -> 发送成功
                state = 2;
                titleBar.clearLeftText();
                titleBar.getRightView().setVisibility(View.VISIBLE);
                currentPanel.setVisibility(View.GONE);
                currentPanel = findViewById(R.id.ll_result);
                currentPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                finish();
                break;
        }
        logger.info("toNextState nextState:" + state);
    }

    public boolean checkEvidence() {
        // A count with no existing file behind it is reset to 0 and the label refreshed, so a
        // deleted temp file fails the check instead of passing on a stale count.
        if (TextUtils.isEmpty(historyPath) || !new File(historyPath).exists()) {
            if (historyNum != 0) {
                historyNum = 0;
                updateHistoryNum();
            }
        }
        if (historyNum < 1) {
            //必须上传聊天记录
            show(this, "请上传聊天证据");
            return false;
        } else {
            return true;
        }
    }

    public void updateHistoryNum() {
        historyNumView.setText(historyNum + "条聊天证据");
    }

    public void onRequestResult(boolean success, String message) {
        // Goes through runOnUiThread, so callers need not be on the main thread.
        runOnUiThread(new ComplainResultRunnable(this, success, message));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 2 for the camera, 1 for the album and 0 for chat-history selection.
        // Cancelled results or null data go to the superclass.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    // 拍照
                    addPicPath(data.getStringExtra("path"));
                    break;
                case 1:
                    // 相册选择
                    addPics(data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS"));
                    break;
                case 0:
                    // 选择聊天记录
                    historyNum = data.getIntExtra(SelectChatHistoryActivity.EX_HISTORY_NUM, 0);
                    String path = data.getStringExtra(SelectChatHistoryActivity.EX_HISTORY_PATH);
                    // The previous history file is deleted only when a different path replaces it,
                    // so re-selecting the same file keeps it on disk.
                    if (!TextUtils.isEmpty(historyPath) && !historyPath.equals(path)) {
                        new File(historyPath).delete();
                    }
                    historyPath = path;
                    updateHistoryNum();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 添加图片路径
     */
    public void addPicPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            addPics(Collections.singleton(path));
        }
    }

    /**
     * Incoming paths already in picPaths are removed from the passed collection itself before
     * appending: picPaths [a] plus [a, b] gives [a, b]. All slots are then redrawn. Slots 0 and 1
     * show a and b, slot 2 is hidden and the label reads "2张/3". The add frame hides at three
     * pictures. Null or an empty collection only redraws.
     */
    public void addPics(Collection<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            paths.removeAll(picPaths);
            picPaths.addAll(paths);
        }
        int index = 0;
        for (String path : picPaths) {
            showPic(index++, path);
        }
        for (; index < 3; index++) {
            showPic(index, null);
        }
        picNumView.setText(picPaths.size() + "张/3");
        findViewById(R.id.fr_add_pic).setVisibility(picPaths.size() >= 3 ? View.GONE : View.VISIBLE);
    }

    public void showPic(int index, String path) {
        int[] ids = new int[]{R.id.fl_pic_1, R.id.fl_pic_2, R.id.fl_pic_3};
        View view = findViewById(ids[index]);
        if (TextUtils.isEmpty(path)) {
            view.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage((ImageView) view.findViewWithTag("img"), "file://" + path);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void submitComplaint(List<String> urls) throws JSONException {
        // GroupEntity sessions go to submitGroupComplaint and return here. Any other session is
        // treated as a UserEntity and posted as form params to addComplaint.
        if (session instanceof GroupEntity) {
            submitGroupComplaint(urls);
            return;
        }
        logger.info("doUploadComplaint" + urls);
        Map<String, String> params = buildComplaintParams(urls);
        HttpClientFactory.getInstance().createUserCenterService(true).addComplaint(params)
                .subscribeOn(Schedulers.io())
                // 指定subscribe()回调发生在主线程
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ComplainSubmitCallback(this)));
    }

    public void submitGroupComplaint(List<String> urls) throws JSONException {
        // Build or encoding failures are logged and reported as "提交错误" through onRequestResult,
        // and no request is sent. The encoded string is what reportGroup receives.
        logger.info("doUploadComplaint" + urls);
        String json;
        try {
            json = buildGroupComplaintJson(urls);
            json = EncodeUtils.encode(json);
        } catch (Exception e) {
            logger.error(e.toString());
            onRequestResult(false, "提交错误");
            return;
        }
        HttpClientFactory.getInstance().createFriendService(true).reportGroup(json)
                .subscribeOn(Schedulers.io())
                // 指定subscribe()回调发生在主线程
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ComplainRequestCallback(this)));
    }

    /**
     * urls must hold at least one entry. Index 0 is removed from the caller's list and sent as
     * chatUrl, and the rest become imageUrls: [h, p1, p2] gives chatUrl h and imageUrls [p1, p2],
     * leaving the caller's list as [p1, p2]. groupId is the IM id prefixed with "group_", so 42
     * becomes "group_42".
     */
    public final String buildGroupComplaintJson(List<String> urls) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("chatNum", historyNum);
        json.put("chatUrl", urls.remove(0));//第一个
        json.put("userId", IMLoginManager.instance().getLoginInfo().getUserId());
        json.put("description", contentEdit.getText().toString());
        json.put("groupId", "group_" + session.getImId());
        json.put("type", type);
        json.put("groupName", IMGroupManager.instance().getGroupShowName(session.getImId()));
        json.put("groupType", String.valueOf(((GroupEntity) session).gettGroupType().getType()));
        JSONArray jsonArray = new JSONArray();
        for (String url : urls) {
            jsonArray.put(url);
        }
        json.put("imageUrls", jsonArray);
        return json.toString();
    }

    /**
     * Splits the URLs the same way as the group payload: index 0 becomes chatUrl and the rest
     * become imgUrls. The user ids and the type are flat form fields. The count, chat URL, text
     * and images are nested as a JSON string under "content".
     */
    public final Map<String, String> buildComplaintParams(List<String> urls) throws JSONException {
        UserEntity reportee = (UserEntity) session;
        Map<String, String> params = new HashMap<>();
        params.put("reporteeUserid", reportee.getUserId());
        params.put("reporterUserid", IMLoginManager.instance().getLoginInfo().getUserId());
        JSONObject content = new JSONObject();
        params.put("type", String.valueOf(type));
        content.put("chatCount", historyNum);
        content.put("chatUrl", urls.remove(0));//第一个
        content.put("complaintText", contentEdit.getText().toString());
        JSONArray jsonArray = new JSONArray();
        for (String url : urls) {
            jsonArray.put(url);
        }
        content.put("imgUrls", jsonArray);
        params.put("content", content.toString());
        return params;
    }

    // ---- accessors used by the listener and callback classes

    public static ActionMenu getPopupWindow(ComplainActivity activity) {
        return activity.popupWindow;
    }

    public static String parseUploadResultFor(ComplainActivity activity, JSONObject arg0) throws Exception {
        return activity.parseUploadResult(arg0);
    }
}
