/*
 * Hosts a customer-service web page and links it to the IM chat. The page calls the
 * JavaScript-bridge methods to report the chosen service id, product id and customer timestamp,
 * the queuing state, and chat lines collected in msgList. These values are kept in static fields
 * so the static goChat and isSuccess can read them, and clear() resets them. On resume and on each
 * UnreadEvent, getUnReadList looks for a recent session whose latest message has the same
 * customer_timestamp, opens the customer-service chat, then clears the state. While queued (type
 * 1), leaving shows a menu whose item 2 calls cancle to end the queue.
 */
package com.jalverix.quarolor.h5;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.imservice.event.UnreadEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;
import app.util.text.StringUtils;
import app.home.popup.ActionMenu;
import app.home.model.EmptyResult;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CsWebActivity extends BaseEventWebViewActivity implements View.OnClickListener{
    public String url;
    /**
     * Latest created instance, used by the static goChat; onDestroy nulls it only while it still
     * points to the instance being destroyed, so an older instance cannot clear a newer one.
     */
    public static  CsWebActivity activity;
    /**
     * Chat lines pushed by the page through chatRecord; every access locks on the list because
     * bridge calls run off the main thread, while the chat is opened from the main thread.
     */
    public ArrayList<String> msgList =new ArrayList<>();
    /**
     * Last message handed to goChat; clear() resets it to null.
     */
    public static SystemMessage SystemMessage;
    /**
     * Set by selectdata; an empty or null timestamp means no pending request, so getUnReadList
     * returns at once.
     */
    public static String serviceid, productid, timestamp;
    public UserEntity userEntity;
    public ActionMenu popupWindow;
    /**
     * True only between onResume and onPause; goChat and onUnreadEvent act only while it is set.
     */
    public static  boolean  ACTIVITY_STATE_RESUME;
    /**
     * Queuing state from startQueuing, where 1 means queued; canFinish and isSuccess test for
     * exactly 1, and clear() sets it to 0.
     */
    public static int type;
    public CsWebActivity() {
        super();
    }



    /**
     * Because the fields are static, this resets the shared request state for every instance; it
     * runs after a chat opens, when queuing ends, after a successful cancel and on destroy.
     */
    public static void clear(){
        serviceid="";
        productid="";
        timestamp="";
        type=0;
        SystemMessage=null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        url =getIntent().getStringExtra("url");
        userEntity = IMLoginManager.instance().getLoginInfo();
        setShowNavTitle(getIntent().getStringExtra("title"));
        getDefaultTitleBar().getLeftButton().setOnClickListener(this);
        // Clicks on the right text reach onClick as tvRight and go to canFinish; the text stays
        // hidden until the page calls startQueuing(1).
        getDefaultTitleBar().setRightText(R.string.custom_service_finish,getResources().getColor(R.color.oa_font_normal),this);

        // 关闭自动显示“完成”
        getDefaultTitleBar().hideRightText();
        loadUrl(url);
        // The event is posted sticky, so a subscriber that registers later still gets the last
        // one.
        EventBus.getDefault().postSticky(new EmptyResult());

        //排队的话显示
        popupWindow = new ActionMenu(this, getDefaultTitleBar().getTitleLayout(), new ActionMenu.BottomPopClickListener() {
            @Override
            public void onButtomPopClick(int index) {
                // Only item index 2 does anything; any other index closes nothing and sends
                // nothing.
                if (index == 2) {
                    cancle();
                }
            }
        });
        // First item shows the queuing text and second the finish text in red; its click arrives
        // as index 2 above.
        popupWindow.setFirstTextSize(15)
                .setFirstItem(getString(R.string.custom_service_line_up),
                        getResources().getColor(R.color.session_content_color))
                .setSecondTextSize(18)
                .setSecondItem(getString(R.string.custom_service_finish),
                        getResources().getColor(R.color.delete_red));

    }

    //Android调用的js方法  传递选择值的数据  客服服务id,商品id，客户时间戳
    @JavascriptInterface
    public void selectdata(String sid, String pid,String time){
        // cancle and getUnReadList read these static fields; the service id is also saved to login
        // prefs.
        serviceid=sid;
        productid=pid;
        timestamp=time;
        LoginPrefs.setServiceId(this,sid);

    }

    //js里调用的android方法
    @Override
    @JavascriptInterface
    public void gotoWeb(String url){
        ShowTitleWebviewActivity.startActivity(this,url);
    }
    //Android调用的js方法  开没开始排队  1开始排队，0结束排队
    @JavascriptInterface
    public void startQueuing(int type){
        // Writes the shared static type, then posts to the main looper because bridge calls do not
        // run on the UI thread and the title bar views must be changed there.
        this.type =type;
        new  Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if(type==1) {
                    getDefaultTitleBar().showRightText();
                }else{
                    getDefaultTitleBar().hideRightText();
                    // Leaving the queue also drops ids, timestamp and type, so a later resume no
                    // longer looks for a matching session.
                    clear();
                }
            }
        });
    }

    //Android调用的js方法  记录聊天内容
    @JavascriptInterface
    public void chatRecord(String msg){
        // Same lock as the readers in getUnReadList and goChat.
        synchronized (msgList) {
            msgList.add(msg);
        }
    }

    //Android端版本号
    @JavascriptInterface
    public String getAppVer(){
        // Returns a fixed string instead of reading the installed package version.
        String  version= "4.1.0";
        return version;
    }

    //Android端系统版本号
    @JavascriptInterface
    public String  getSysVer(){
        // No separator is added: SDK level 30 gives "Android30".
        String  osVersion= "Android" + Build.VERSION.SDK_INT;
        return osVersion;
    }

    //返回当前用户id
    @JavascriptInterface
    public String getUserimid(){
        // userEntity is loaded in onCreate, so this depends on a login being present then.
        return  String.valueOf(userEntity.getImId());
    }



    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // Back walks web history first; only at the start of history does canFinish decide between
        // the menu and finishing.
        if (getWebView().canGoBack())
            getWebView().goBack();
        else {
            canFinish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the scan so a matching session found now can open a chat.
        ACTIVITY_STATE_RESUME =true;
        getUnReadList();
    }

    @Override
    public void onPause() {
        super.onPause();
        ACTIVITY_STATE_RESUME =false;
    }

    @Override
    public void onDestroy() {
        // Destroying the screen drops the pending request, so a later UnreadEvent for the old
        // timestamp is ignored.
        super.onDestroy();
        //界面销毁时间戳清空
        clear();
        if (activity == this)
            activity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title-bar back button goes through onBackPressed, so it behaves the same as the
            // hardware back key.
            case R.id.btLeft:// 返回
               onBackPressed();
                break;
            case R.id.tvRight://结束排队
                canFinish();
                break;
        }
    }

    private  void canFinish(){
        // While queued, the user must confirm through the menu, which leads to cancle; otherwise
        // the screen just closes.
        if(type==1) {
            popupWindow.show();
        }else{
            finish();
        }
    }

    private  void cancle(){
        // Builds a JSON command string with cmd_type 101, the current IM id as "from", and the
        // stored timestamp, serviceId and productId; with IM id 42 and timestamp "t1" it holds
        // "from":"42" and "timestamp":"t1".
        String  msg=String.format("{\"cmd_type\":\"101\",\"from\":\"%d\",\"timestamp\":\"%s\",\"serviceId\":\"%s\",\"productId\":\"%s\"}",IMLoginManager.instance().getIMId(),timestamp,serviceid,productid);
        ImActionController.getInstance().queryRoomByKey(this, msg, new ApiCallback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) throws Exception {

                // optBoolean yields false when "result" is missing, so such a reply shows the
                // message text, which is "" when "message" is missing too.
                boolean result=jsonObject.optBoolean("result");
                if(result){

                    // On success the finish text is hidden and the state cleared before closing,
                    // so nothing stays queued.
                    getDefaultTitleBar().getRightText().setVisibility(View.GONE);
                    clear();
                    finish();
                }else{

                    Toast.makeText(CsWebActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private  void getUnReadList(){
        // No timestamp means nothing is pending, so the session list is not read.
        if(StringUtils.isEmpty(timestamp))
            return;
        String groupId=null;
        //获取正在聊天列表
        ArrayList<SessionEntity> rs = null;
        // Sorted newest first, so the first match below is the most recently updated session.
        rs = IMSessionManager.instance().getRecentSessionList();
        sort(rs);
        ArrayList<String> list =new ArrayList<>();

        // Only sessions with IM id above 1000 are checked; each latest message is parsed as JSON
        // and kept when its customer_timestamp equals the stored timestamp; a parse failure is
        // logged and that session skipped.
        for (SessionEntity entity : rs) {
            //过滤群聊和系统消息和时间戳对不上
            if (entity.getImId() > 1000 ) {
                try {
                    JSONObject  jsonObject=new JSONObject(entity.getLatestMsgData());
                    String time=jsonObject.optString("customer_timestamp");
                    if(time.equals(timestamp)) {
                        // groupId comes from the first, newest match; the session keys of all
                        // matches are collected.
                        if(groupId==null)
                            groupId=String.valueOf(entity.getImId());
                        list.add(entity.getSessionKey());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

       // A chat opens only when at least one session matched; clear() then prevents reopening it
       // on the next resume or unread event.
       if(list.size()>0) {
            synchronized (msgList) {
                IntentNavigator.openCsChat(this, groupId, list,timestamp,msgList,serviceid,productid);
            }
           clear();
        }

    }

    /**
     * Stores the message in the static field; the chat opens only while an instance is resumed,
     * using that instance's msgList and the stored ids, after which the state is cleared.
     */
    public static  void goChat(SystemMessage systemMessage) {
      SystemMessage=systemMessage;
      if(ACTIVITY_STATE_RESUME) {
          synchronized (activity.msgList) {
              IntentNavigator.openCsChatFromSystem(activity, systemMessage, activity.msgList,serviceid,productid);
          }
          clear();
      }

    }

    /**
     * True only when the given timestamp equals the stored one and the state is queued (1); equals
     * is called on the argument, so it must not be null.
     */
    public static boolean isSuccess(String timestamp) {
        if(timestamp.equals(CsWebActivity.timestamp)&&type==1)
            return true;
        else
            return  false;
    }



    /**
     * Orders sessions by updated time, newest first: t2.compareTo(t1) puts 9 before 5.
     */
    private void sort(List<SessionEntity> sessionList) {
        Collections.sort(sessionList, new Comparator<SessionEntity>() {
            public int compare(SessionEntity o1, SessionEntity o2) {
                Long t1 = (long) o1.getUpdated();
                Long t2 = (long) o2.getUpdated();
                return t2.compareTo(t1);
            }
        });
    }

    /**
     * Delivered on the main thread; ignored while paused, since onResume runs the same scan
     * anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent unreadEvent) {
        if(ACTIVITY_STATE_RESUME)
            getUnReadList();
    }


}
