/*
 * Shows the detail of one item, identified by clockId and cId and loaded from the friend service,
 * and lets the user open related screens or delete, revoke or remove it. onCreate reads the launch
 * extras that createIntent writes, binds the views, starts loadDetail and creates the history
 * adapter. updateView fills the text views from detailBean and rebuilds modifyHistories in place
 * for that adapter; with recvRefresh set it also posts a sticky DetailRequest, which
 * AllaVikMainActivity uses to update its list rows. The static accessors expose fields and the
 * network actions to code outside the class. The delete, revoke and record-delete calls each send
 * a one-field JSON body encoded with EncodeUtils and pass a progress dialog and a callback to the
 * observer.
 */
package com.jalverix.quarolor.allavik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;
import com.jalverix.quarolor.view.CustomListView;
import com.quarolor.data.bean.UserRemark;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.allavik.listener.DetailBackCallback;
import app.allavik.listener.DetailDeleteCallback;
import app.allavik.listener.DetailDeleteSendCallback;
import app.allavik.listener.DetailLoadCallback;
import app.allavik.listener.DetailMenuHandler;
import app.allavik.listener.DetailMoreClickListener;
import app.allavik.listener.DetailScrollHandler;
import app.allavik.listener.DetailTouchListener;
import app.allavik.listener.ModifyHistoryAdapter;
import e.b.c.l.request.DetailRequest;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.EncodeUtils;
import logging.Logger;
import app.home.popup.ActionMenu;
import app.home.popup.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 诺领详情
 */

public class AllaVikDetailActivity extends BaseActivity {

    @Bind(R.id.notice_message)
    public TextView noticeMessage;
    @Bind(R.id.notice_person)
    public TextView noticePerson;
    @Bind(R.id.notice_time)
    public TextView noticeTime;
    @Bind(R.id.notice_rece_person)
    public TextView noticeRecePerson;
    @Bind(R.id.notice_read)
    public TextView noticeRead;
    @Bind(R.id.notice_reply_num)
    public TextView noticeReplyNum;
    @Bind(R.id.person_names)
    public TextView personName;
    @Bind(R.id.lv_detail)
    public CustomListView lvDetail;
    @Bind(R.id.ll_movement)
    public LinearLayout llMovement;
    @Bind(R.id.sv_scrollview)
    public ScrollView svScrollview;
    @Bind(R.id.view_line)
    public View viewLine;
    @Bind(R.id.bill_time)
    public TextView billTime;
    @Bind(R.id.tv_time_name)
    public TextView timeName;

    /**
     * Created in onCreate against the window's decor view and dismissed in onDestroy;
     * getMovementPopup exposes it.
     */
    public ActionMenu movementPopup;

    /**
     * Backing list for movementAdapter; updateView clears and refills this same instance rather
     * than replacing it.
     */
    public List<AllaVikDetailBean.ModifyHistory> modifyHistories = new ArrayList<>();

    /**
     * Null until set through setDetailBean; updateView and the notice_person click read it, and
     * updateView also needs getDetail() to be non-null.
     */
    public AllaVikDetailBean detailBean;

    public String mode;    // 0:创建 1：接收
    /**
     * Compared with the detail's creator id to decide whether the current user is the creator.
     */
    public String userId;
    /**
     * cId and clockId come from the launch extras, default to 0 when absent, and are sent as
     * strings in the detail request and to BackMainActivity.
     */
    public int cId;
    public int clockId;
    public Activity activity;

    /**
     * When true, the first non-refresh updateView that keeps any history entry posts a scroll to
     * scrollHandler after one second.
     */
    public boolean isMove = false;

    public BaseListAdapter<AllaVikDetailBean.ModifyHistory> movementAdapter;

    public static Logger logger = Logger.getLogger(AllaVikDetailActivity.class);

    /**
     * The extras written here under "userid", "cId", "clock_id", "mode" and "isMove" are the keys
     * onCreate reads back, so the names must stay in step.
     */
    public static Intent createIntent(Context context, String uId, int cId, int clockId, String mode, boolean isMove) {
        Intent in= new Intent(context, AllaVikDetailActivity.class);
        in.putExtra("userid", uId);
        in.putExtra("cId", cId);
        in.putExtra("clock_id", clockId);
        in.putExtra("mode", mode);
        in.putExtra("isMove", isMove);
        return in;
    }

    /**
     * Request codes compared in onActivityResult: GoFinish closes this screen with RESULT_OK, and
     * GoRefresh reloads the detail with recvRefresh set.
     */
    public static int GoFinish = 0x255;
    public static int GoRefresh = 0x155;

    @OnClick({R.id.notice_person, R.id.notice_read, R.id.iv_num})
    public void SaveOnclick(View tag) {
        // iv_num and notice_read both open BackMainActivity with the same clockId, cId as a string
        // and mode.
        switch (tag.getId()) {
            case R.id.iv_num:
                startActivity(BackMainActivity.createIntent(activity, clockId, cId + "", mode));
                break;
            case R.id.notice_person:
                // Opens the creator's profile only when the detail is loaded, the creator is
                // someone other than the current user and an IM id is present; tapping one's own
                // name does nothing.
                if(detailBean != null && detailBean.getDetail() != null && !detailBean.getDetail().getC_createuserid().equals(userId) && !AppUtils.isEmpty(detailBean.getDetail().getC_imid())) {
                    IntentNavigator.openPersonInfo(activity, Integer.valueOf(detailBean.getDetail().getC_imid()), null, "0");
                }
                break;
            case R.id.notice_read:
                startActivity(BackMainActivity.createIntent(activity, clockId, cId + "", mode));
                break;
        }
    }

    // 更多
    public static ActionMenu getMovementPopup(AllaVikDetailActivity activity) {
        return activity.movementPopup;
    }

    /**
     * Stores the bean on the activity and returns it, so the assignment can be used as an
     * expression.
     */
    public static AllaVikDetailBean setDetailBean(AllaVikDetailActivity activity, AllaVikDetailBean detailBean) {
        return activity.detailBean = detailBean;
    }

    public static AllaVikDetailBean getDetailBean(AllaVikDetailActivity activity) {
        return activity.detailBean;
    }

    public static Activity getActivity(AllaVikDetailActivity activity) {
        return activity.activity;
    }

    public static String getMode(AllaVikDetailActivity activity) {
        return activity.mode;
    }

    public static int getCId(AllaVikDetailActivity activity) {
        return activity.cId;
    }

    public static int getClockId(AllaVikDetailActivity activity) {
        return activity.clockId;
    }

    /**
     * Returns the list that backs the history adapter itself, not a copy.
     */
    public static List getModifyHistories(AllaVikDetailActivity activity) {
        return activity.modifyHistories;
    }

    /**
     * These forwarders let code outside the activity start the network actions and the view update
     * through the activity instance.
     */
    public static void deleteClock(AllaVikDetailActivity activity, int it) {
        activity.deleteClock(it);
    }

    public static void revokeClock(AllaVikDetailActivity activity, int it) {
        activity.revokeClock(it);
    }

    public static void deleteRecord(AllaVikDetailActivity activity, int cId){
        activity.deleteRecordById(cId);
    }

    public static void updateViewWith(AllaVikDetailActivity activity, boolean recvRefresh) {
        activity.updateView(recvRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by request code alone; a reload passes true, so updateView also
        // broadcasts the new counts.
        if(requestCode == GoFinish){
            setResult(RESULT_OK);
            finish();
        }else if(requestCode == GoRefresh){
            loadDetail(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");

        setContentView(R.layout.act_allavik_detail);
        // Binding has to happen before svScrollview and lvDetail are used below.
        ButterKnife.bind(this);
        Intent in = getIntent();
        // activity is set before anything that uses it: the menu, loadDetail's observer and the
        // click handlers.
        activity = this;

        // Missing extras give 0 for the ids, null for the strings and false for isMove.
        cId = in.getIntExtra("cId", 0);
        clockId = in.getIntExtra("clock_id", 0);
        mode = in.getStringExtra("mode");
        userId = in.getStringExtra("userid");
        isMove = in.getBooleanExtra("isMove", false);

        movementPopup = new ActionMenu(activity, getWindow().getDecorView(), null);
        // refreshHandler is set by a field initialiser, so it already exists when onCreate posts
        // to it; message 0 is delivered about 10 ms later.
        refreshHandler.sendEmptyMessageDelayed(0, 10);

        TitleBar2 titleBar2 = getDefaultTitleBar();
        titleBar2.setTitle(R.string.title_allavik_detail);
        titleBar2.setRightIcon(R.mipmap.mine_more, new DetailMoreClickListener(this));

        svScrollview.setOnTouchListener(new DetailTouchListener(this));

        // The first load passes false, so updateView posts no DetailRequest and may still do the
        // isMove scroll.
        loadDetail(false);

        // updateView calls notifyDataSetChanged on movementAdapter when any entry is kept, so the
        // adapter has to exist before updateView runs.
        initAdapter();
    }

    public final void initAdapter() {
        // The null check makes repeat calls harmless, and the list view keeps a single adapter.
        if(movementAdapter == null){
            movementAdapter = new ModifyHistoryAdapter(this, this, modifyHistories, R.layout.item_allavik_movement_detail);
            lvDetail.setAdapter(movementAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (movementPopup != null) {
            movementPopup.dismiss();
        }
    }

    /**
     * 菜单操作
     */
    public Handler refreshHandler = new DetailMenuHandler(this);
    public Handler scrollHandler = new DetailScrollHandler(this);

    /**
     * 获取数据成功更新界面
     */
    public final void updateView(boolean recvRefresh) {
        // Assumes detailBean and its detail are set; the send time goes through
        // DateUtils.formatSmartDate.
        noticeMessage.setText(detailBean.getDetail().getC_content());
        noticeTime.setText(DateUtils.formatSmartDate(detailBean.getDetail().getDt_send_time()));

        // Builds a comma-separated list of receivers, using the cached remark when it is non-empty
        // and the user name otherwise; two receivers without remarks named u1 and u2 give "u1,u2",
        // and an empty receiver list leaves an empty string.
        String recePersons = "";
        for(int i = 0; i < detailBean.getReceiveUserList().size(); i++){
            UserRemark userRemark = UserCache.getInstance().getUserRemarkMap().get(detailBean.getReceiveUserList().get(i).getC_uid());
            String custB = "";

            if(userRemark != null && !AppUtils.isEmpty(userRemark.remark)){
                custB = userRemark.remark;
            }else{
                custB = detailBean.getReceiveUserList().get(i).getC_username();
            }

            recePersons += (i != 0 ? "," : "") + custB;
        }

        noticeRecePerson.setText(recePersons);

        // Mode "0" fixes the creator name to "我", shows the create-time row and labels the time
        // "发送时间". Other modes label the time "接收时间" and name the creator, again "我" if the creator
        // is the current user.
        if (mode.equals("0")) {
            personName.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            billTime.setVisibility(View.VISIBLE);
            billTime.setText(DateUtils.formatSmartDate(detailBean.getDetail().getDt_createtime()));
            timeName.setText("发送时间");
            noticePerson.setText("我");
        } else {
            timeName.setText("接收时间");
            if(detailBean.getDetail().getC_createuserid().equals(userId)){
                noticePerson.setText("我");
            }else{
                // The creator's name follows the same remark-then-user-name rule as the receiver
                // list.
                UserRemark userRemark = UserCache.getInstance().getUserRemarkMap().get(detailBean.getDetail().getC_createuserid());
                String custB = "";

                if(userRemark != null && !AppUtils.isEmpty(userRemark.remark)){
                    custB = userRemark.remark;
                }else{
                    custB = detailBean.getDetail().getC_createusername();
                }
                noticePerson.setText(custB);
            }
        }

        // The read count fills the "%s已读" pattern, so a count of 3 shows "3已读".
        noticeRead.setText(String.format("%s已读", detailBean.getIsReadedCount()));

        // 发起方或创建人可看全部动态，其余只看创建记录
        modifyHistories.clear();
        for(int i = 0; i < detailBean.getModifyHistoryList().size(); i++){
            AllaVikDetailBean.ModifyHistory modifyHistory = detailBean.getModifyHistoryList().get(i);

            // Example: in mode "1", for a user who is not the creator, entries with operate types
            // 0, 2 and 0 keep two rows, so the reply count shows 2.
            if(mode.equals("0") || detailBean.getDetail().getC_createuserid().equals(userId)  || modifyHistory.getI_operate_type() == 0){
                modifyHistories.add(modifyHistory);
            }

        }

        // With no kept entries the whole history block is hidden, and the reply count and adapter
        // are left as they were.
        if(modifyHistories.size() > 0){
            // The delayed scroll is posted only on a non-refresh load, so a reload after GoRefresh
            // does not move the view again.
            if (isMove && !recvRefresh) {
                scrollHandler.sendEmptyMessageDelayed(0, 1000);
            }
            llMovement.setVisibility(View.VISIBLE);
            noticeReplyNum.setText(String.valueOf(modifyHistories.size()));
            movementAdapter.notifyDataSetChanged();
        }else{
            llMovement.setVisibility(View.GONE);
        }

        if(recvRefresh){
            // The sticky event carries cId, clockId, the kept history count, the read count and
            // the content. Posting it sticky means a subscriber that registers later still
            // receives it.
            EventBus.getDefault().postSticky(new DetailRequest("quarolor.allavik.modify.broadcast", cId, clockId, modifyHistories.size(), detailBean.getIsReadedCount(), detailBean.getDetail().getC_content()));
        }
    }

    /**
     * 加载数据
     */
    public final void loadDetail(boolean recvRefresh) {

        /*
         * 请求服务器，获取诺领详情数据
         * */
        HttpClientFactory.getInstance().createFriendService(true).getClockDetail(clockId + "", cId + "", mode)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver(activity, loddingProgress, new DetailLoadCallback(this, recvRefresh)));
    }


    /**
     * 删除诺领
     */
    public final void deleteClock(int id) {
        // JSONObject.put declares a checked JSONException, so the try block is required; if it
        // failed, the body would be sent without the field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i_clock_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is encoded with EncodeUtils before sending, and a "正在删除" progress dialog
        // is created and passed to the observer together with DetailDeleteCallback, which also
        // gets the id.
        HttpClientFactory.getInstance().createFriendService(true).deleteSendClock(EncodeUtils.encode(jsonObject.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(activity, R.layout.view_mprogressbar, "正在删除"), new DetailDeleteCallback(this, id)));
    }


    /**
     * 撤回诺领
     */
    public final void revokeClock(int it) {
        // Same request shape as deleteClock, with key "i_clock_id" sent to withdrawClock and
        // DetailBackCallback as the handler.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i_clock_id", it);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClientFactory.getInstance().createFriendService(true).withdrawClock(EncodeUtils.encode(jsonObject.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(activity, R.layout.view_mprogressbar, "撤回中..."), new DetailBackCallback(this, it)));
    }

    /**
     * 删除诺领记录
     */
    public final void deleteRecordById(int cId) {
        // Unlike the two clock calls, this sends key "i_id". The parameter cId shadows the field
        // of the same name, so the value sent is the caller's argument.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("i_id", cId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClientFactory.getInstance().createFriendService(true).deleteReceiveClock(EncodeUtils.encode(jsonObject.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(activity, R.layout.view_mprogressbar, "正在删除"), new DetailDeleteSendCallback(this, cId)));
    }
}
