/*
 * Shows one work report in detail and lets the user swipe between reports, reply, edit, delete or
 * turn the report into a task. onCreate reads the report id and employee from the launch intent,
 * wires the views and gestures, then passes the activity to WorkReportDetailPresenter as its
 * EntryDetailView and asks it for the report. The activity's setHeader, setButtons,
 * setAttachFiles, setReplyRecords and setWorkFragment callbacks fill the screen. Horizontal flings
 * query the neighbouring report, and a sticky NullResult event tells whether one existed. Static
 * accessors at the end give the listener classes in app.oa.listener access to its state.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.bean.enums.WorkDetailBtnType;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.WorkReportDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;
import com.jalverix.quarolor.oa.fragment.WorkDetailFragment;
import com.jalverix.quarolor.view.ClearEditText;

import app.event.NullResult;
import app.net.HttpClientFactory;
import app.chat.export.ImageLoader;
import app.oa.listener.WorkDetailDeleteCallback;
import app.oa.listener.WorkDetailReplyListener;
import app.oa.listener.WorkDetailClickListener;
import app.oa.listener.WorkDetailDeleteConfirmListener;
import app.oa.entry.WorkReportDetailPresenter;
import app.oa.entry.view.EntryDetailView;
import app.util.PrefsHelper;
import app.util2.AppUtils;
import logging.Logger;
import app.home.popup.CustomDialog;
import app.util2.AppContext;


import app.net.rx.MainThreadScheduler;

import app.prefs.LoginPrefs;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own gesture, touch, layout-change and click listener, so all of that callback state
 * lives in the fields below.
 */
public class WorkDetailActivity extends BaseEventActivity implements EntryDetailView, View.OnClickListener,
        View.OnLayoutChangeListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    public static Logger logger = Logger.getLogger(WorkDetailActivity.class);
    public static int ApproveIdea_changed = 592;
    /**
     * Request code for the edit screen started by the EDIT button; onActivityResult closes this
     * screen when that screen returns RESULT_OK.
     */
    public static int GoFinish = 597;


    /**
     * Static, so it is shared by every instance; onCreate sets it from the intent and onEvent
     * replaces it with the id of the report a fling moved to, and the attach, EDIT and EXECUTE
     * paths read it.
     */
    public static String cId;
    public EmployeeInfoBean employeeInfo;
    public String companyId;
    public String employeeId;
    /**
     * When reportType is -1, onCreate's query sends null for both the type and the time; otherwise
     * it sends the type as text and reportTime formatted by the format field.
     */
    public int reportType;
    public long reportTime;
    public RelativeLayout replyLayout;
    public LinearLayout bottomButtonLayout;
    public RelativeLayout rootView;
    public Handler mHandler = new Handler();
    public int screenHeight = 0;
    /**
     * Set to one third of the screen height in onCreate; a root-layout bottom that moves by more
     * than this is treated as the soft keyboard opening or closing.
     */
    public int keyboardThreshold = 0;
    public ClearEditText inputEditText;
    public Activity activity;

    // 子view
    public RelativeLayout guideLayout;
    public TextView knowText;
    public WorkReportDetailPresenter presenter;
    public PicGridViewFragment picFragment;
    public AttachFragment attachFragment;

    //顶部栏相关
    public TextView nameText,notesText;
    public ImageView headerImage;
    public View subBar;
    public BaseFragment currentFragment;
    public String headerId;
    //滑动相关
    public GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel, in pixels, for onFling to count a swipe as navigation.
     */
    public static int getFlingMinDistance() {
        return 200;
    }

    /**
     * Minimum horizontal speed for onFling to count a swipe as navigation.
     */
    public static int getFlingMinVelocity() {
        return 10;
    }
    /**
     * pendingPrevious and pendingNext remember the direction of the last navigation fling, so
     * onEvent knows which direction to block when no report is found.
     */
    public boolean pendingPrevious = false;
    public boolean pendingNext = false;
    /**
     * 0 allows both directions, 1 blocks further "next" flings and -1 blocks further "previous"
     * flings, until onEvent reports a found report and resets it to 0.
     */
    public int navigationState = 0;
    public DiscussFragment discussFragment;
    /**
     * Turns reportTime into the time text sent with the first query; the pattern and locale are
     * fixed, so the text does not depend on the device locale.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public ScrollView sv;

    /**
     * Packs the id and employee under the "cId" and "employeeInfo" keys that onCreate reads; the
     * bean must not be null, because onCreate calls methods on it before any check.
     */
    public static Intent createIntent(Context context, String id, EmployeeInfoBean employeeInfoBean) {
        Intent intent = new Intent(context, WorkDetailActivity.class);
        intent.putExtra("cId", id);
        intent.putExtra("employeeInfo", employeeInfoBean);
        return intent;
    }

    /**
     * Feeds every event to the gesture detector before normal dispatch, so a fling is still seen
     * when a child view handles the touch; it then returns false whether or not a child handled
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GoFinish) {
                setResult(RESULT_OK);
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                if (AppUtils.isNotRapidClick())
                    sendReply();
                break;
    }
    }

    /**
     * Casts currentFragment, which is set only in setWorkFragment, so this must not run before the
     * presenter has called that method.
     */
    public void refreshCopyRecord(String logins, String logins1) {
        ((WorkDetailFragment)currentFragment).setCopyRange(logins,logins1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
        setContentView(R.layout.act_oa_work_detail);
        Intent callerIntent = getIntent();
        activity = this;

        cId = callerIntent.getStringExtra("cId");
        employeeInfo = callerIntent.getParcelableExtra("employeeInfo");
        companyId = employeeInfo.getCompanyId();
        employeeId = employeeInfo.getEmployeeId();
        // Without an id, company or employee nothing can be queried, so the screen closes at once
        // with RESULT_OK.
        if (cId == null || cId.isEmpty() || companyId == null || employeeId == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        //自定义提示栏
        subBar = findViewById(R.id.subbar);
        // Kept hidden until setHeader has data for it.
        subBar.setVisibility(View.GONE);
        headerImage = (ImageView)findViewById(R.id.header);
        nameText = (TextView)findViewById(R.id.name);
        notesText = (TextView)findViewById(R.id.notes);


        replyLayout = (RelativeLayout) findViewById(R.id.rl_reply);
        sv = (ScrollView) findViewById(R.id.sv_scrollview);

        // The reply bar stays hidden until onLayoutChange detects the keyboard.
        replyLayout.setVisibility(View.GONE);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.ll_btn_bottom);
        inputEditText = (ClearEditText) findViewById(R.id.input);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        knowText = (TextView) findViewById(R.id.workreport_i_know);
        findViewById(R.id.reply).setOnClickListener(this);
        gestureDetector = new GestureDetector(this);
        rootView.setOnTouchListener(this);
        // Being long-clickable makes the root view take the down event, so the move and up events
        // of a swipe still reach its touch listener and the gesture detector.
        rootView.setLongClickable(true);
        PrefsHelper prefsHelper = new PrefsHelper(this, "BAR_GUIDE_SP");
        // The guide overlay is shown only while the flag is unset, and the flag is written at
        // once, so it appears on the first visit only; its touch listener returns true to swallow
        // touches, and onFling ignores swipes while it is visible.
        if (!prefsHelper.getBoolean("isFirstOaWorkDetail")) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            prefsHelper.putBoolean("isFirstOaWorkDetail", true);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        // Opens the person screen for headerId with type 6; it does nothing until setHeader has
        // stored headerId.
        this.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (headerId != null && AppUtils.isNotRapidClick()) {
                    if(headerId.equals(employeeId))
                        intent = new Intent(activity, PersonInfoActivity.class).putExtra("empId", headerId).putExtra("type", 6).putExtra("cmpId", employeeInfo.getCompanyId());
                    else
                        intent = new Intent(activity, PersonInfoActivity.class).putExtra("empId", headerId).putExtra("type", 6).putExtra("cmpId", employeeInfo.getCompanyId());
                    startActivity(intent);
                }
            }
        });
        getDefaultTitleBar().setOnBackClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        rootView.addOnLayoutChangeListener(this);
        screenHeight = AppContext.getScreenHeight();
        // Example: with a screen height of 1920 the threshold is 640, so onLayoutChange treats a
        // bottom drop of 800 as the keyboard opening.
        keyboardThreshold = screenHeight / 3;//表示 （旧底部）- (新底部) > keyboardThreshold则表示键盘弹出

        // The fragments are looked up here, before the query, because setAttachFiles and
        // setReplyRecords call them directly.
        initFragments();

        // 监听ScrollView的滑动
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        presenter = new WorkReportDetailPresenter(this);
        // Direction "0" asks for the report itself, while onFling uses "1" and "-1" for the
        // neighbours; loddingProgress comes from the base activity.
        presenter.queryWorkDetail(this, cId, companyId, employeeId, employeeId,
                reportType == -1 ? null : reportType + "",
                "4.1.0",
                reportType == -1 ? null : format.format(reportTime),//时间
                "0",
                loddingProgress);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked after trimming. Example: 5003 characters shows the warning and
                // keeps the first 5000 trimmed characters; setText fires this watcher again, but
                // the text is no longer over the limit, so it does not loop.
                if (s.toString().trim().length() > 5000) {
                    BaseActivity.show(WorkDetailActivity.this, "回复不能超过5000字");
                    inputEditText.setText(inputEditText.getText().toString().trim().substring(0, 5000));
                }
            }
        });
        knowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               guideLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Removes the sticky event so it is not delivered again. checked means a neighbouring report
     * was found: navigation is unblocked and cId becomes its id. Otherwise the direction of the
     * last fling is blocked and a "no next" notice is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NullResult nullResult) {
        EventBus.getDefault().removeStickyEvent(nullResult);
        if (nullResult.checked){
            navigationState = 0;
            cId = nullResult.label;
        }
        // If neither pending flag is set, navigationState keeps its value and only the notice
        // appears.
        if (!nullResult.checked) {
            if (pendingPrevious)
                navigationState = -1;
            if (pendingNext)
                navigationState = 1;
            WorkDetailActivity.show(WorkDetailActivity.this,R.string.oa_work_no_next);

        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Swipes where vertical travel beats horizontal travel are left to scrolling. Example: a swipe
     * from x=600,y=300 to x=300,y=350 moves 300 left with a ratio of 300/50=6, so it asks for the
     * next report. A swipe with no vertical change divides by a float zero, which gives Infinity
     * and passes the ratio test.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(guideLayout.getVisibility() == View.VISIBLE)
            return false;
        if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
            return false;
        }

        if (e1.getX() - e2.getX() > getFlingMinDistance()
                && Math.abs(e1.getX() - e2.getX()) / Math.abs(e1.getY() - e2.getY()) > 2
                && Math.abs(velocityX) > getFlingMinVelocity()) {


            // A swipe in a direction that onEvent has blocked does nothing.
            if (navigationState == 1)
                return false;
            //参数为1则为下一条
            WorkReportDetailBean.ReportDetailInfo workInfo = presenter.getDetail().getWorkReportinfor();
            // The current report's id, owner, type and creation time are sent as the anchor, and
            // direction "1" asks the server for the report after it.
            presenter.queryWorkDetail(this, workInfo.getcId(), companyId, workInfo.getEmployeeId(), employeeId, workInfo.getType() + "",
                    "4.1.0",
                    workInfo.getDtCreateDateV2(),//时间
                    "1",
                    loddingProgress);
            // The pending flags tell onEvent which direction to block if the server finds nothing.
            pendingPrevious = false;
            pendingNext = true;
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        } else if (e2.getX() - e1.getX() > getFlingMinDistance()
                && Math.abs(e1.getX() - e2.getX()) / Math.abs(e1.getY() - e2.getY()) > 2
                && Math.abs(velocityX) > getFlingMinVelocity()) {
            // Same as the leftward case, but a rightward swipe sends "-1" for the previous report
            // and sets pendingPrevious instead.
            if (navigationState == -1) {
                return false;
            }
            //反之，为上一条
            WorkReportDetailBean.ReportDetailInfo workInfo = presenter.getDetail().getWorkReportinfor();
            presenter.queryWorkDetail(this, workInfo.getcId(), companyId, workInfo.getEmployeeId(), employeeId, workInfo.getType() + "",
                    "4.1.0",
                    workInfo.getDtCreateDateV2(),//时间
                    "-1",
                    loddingProgress);
            pendingPrevious = true;
            pendingNext = false;
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, so the first layout pass, where oldBottom is 0, is not
        // taken for a keyboard. A large drop of the bottom means the keyboard opened and a large
        // rise means it closed; smaller changes are only logged.
        if ((oldBottom != 0 && bottom != 0) && (oldBottom - bottom > keyboardThreshold)) {
            //show 输入框 hide 底部按钮
            logger.debug("onLayoutChange 1");
            setLayoutVisibility(true,false);

        } else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > keyboardThreshold)) {
            //show 底部按钮 hide 输入框
            logger.debug("onLayoutChange 2");
            setLayoutVisibility(false, true);

        } else {
            logger.debug("onLayoutChange 3");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shared by the root view; returns true only when the detector handled the event, so a
        // navigation fling consumes it.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setHeader(String url, String name, String status, String dept, String device) {
        logger.debug("setHeader --> %s | %s | %s | %s | %s", url, name, status, dept, device);
        setTitle(status);
        headerId = device;
        nameText.setText(name);
        notesText.setText(dept);
        ImageLoader.loadImage(headerImage,url);
        subBar.setVisibility(View.VISIBLE);
    }

    public void setPic(List<AttachFileBean> resultData) {
        picFragment.setAttachFiles(resultData);
    }

    @Override
    public void setButtons(String result) {
        if (result != null) {
            bottomButtonLayout.removeAllViews();
            String[] functions;
            if (result.contains(",")) {
                functions = result.split(",");
            } else {
                functions = new String[]{result};

            }
            for (int i = 0; i < functions.length; i++) {// 动态添加底部按钮
                ViewGroup childView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.view_oa_detail_botbtn, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                childView.setLayoutParams(params);

                TextView textView = (TextView) childView.findViewById(R.id.tv_oa_detail_btn);
                if (i == 0) {
                    childView.findViewById(R.id.oa_line_detail).setVisibility(View.GONE);
                }
                // getByCode is called for each code, and its getDescription result becomes the
                // button label.
                textView.setText(WorkDetailBtnType.getByCode(functions[i]).getDescription());

                bottomButtonLayout.addView(childView);
                // Each click goes through WorkDetailClickListener with that button's code, and
                // handleButtonFor leads from there to handleButtonAction.
                childView.setOnClickListener(new WorkDetailClickListener(this, functions[i]));
            }
        }
        if (result == null || result.isEmpty()) {
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAttachFiles(List<AttachFileBean> resultData, List<AttachFileBean> resultData1) {
        logger.debug("setAttachFiles --> files: %d, images: %d", resultData.size(), resultData1.size());
        if (resultData.size() == 0) {
            findViewById(R.id.attach_line).setVisibility(View.GONE);
            attachFragment.hideFileItem();
        } else {
            findViewById(R.id.attach_line).setVisibility(View.VISIBLE);
            attachFragment.showFileItem();
            attachFragment.setFiles(resultData);
            attachFragment.setFormId(cId);
        }
        if (resultData.size() == 0 && resultData1.size() == 0) {
            findViewById(R.id.discuss_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.discuss_line).setVisibility(View.VISIBLE);
        }
        picFragment.setAttachFiles(resultData1);
    }

    @Override
    public void setReplyRecords(List<ReplyRecordBean> resultData) {
        logger.debug("setReplyRecords --> %d", resultData.size());
        discussFragment.setItems(resultData);
    }

    @Override
    public void setWorkFragment(String title, String showType, String timeStart, String timeEnd, String nextTitle, String planID, String cId, int showFlag) {

        logger.debug("setWorkFragment --> %s %s %s %s %s %s %s", title, timeEnd, cId, showFlag, planID, showType, timeStart);
        WorkDetailFragment workDetailFragment = WorkDetailFragment.newInstance(title, showType, timeStart, timeEnd, nextTitle, planID, cId, showFlag);
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();

        }
        currentFragment = workDetailFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentFragment);
        ft.commit();
    }

    /**
     * The three fragments are looked up by id in the activity's layout; the image grid starts
     * hidden, and the discuss list sends reply taps to WorkDetailReplyListener.
     */
    public final void initFragments() {

        logger.debug("initFragment");
        picFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_images);
        attachFragment = (AttachFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_attach);
        picFragment.hidePicRoot();
        discussFragment = (DiscussFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_discuss);
        discussFragment.setListener(new WorkDetailReplyListener(this));
    }

    /**
     * The names array is indexed by report type: 0 is daily, 1 weekly and 2 monthly, so any other
     * type throws in EXECUTE.
     */
    public final void handleButtonAction(String funcId) {
        final String[] names = {"日报", "周报", "月报"};
        switch (funcId) {
            case "EDIT":
                {
                    // Edits as the logged-in user and waits for a result under GoFinish, so a
                    // successful save closes this screen too.
                    startActivityForResult(WorkReportActivity.createIntent(this,
                            this.presenter.getDetail().getWorkReportinfor().getType(),
                            new EmployeeInfoBean(LoginPrefs.getCurrentUser(this)), cId), GoFinish);
                    break;
                }
            case "EXECUTE":
                {
                    String reportTime;
                    // Example: for type 1 the date becomes weekStart + "-" + weekEnd, and the task
                    // title becomes employee name + weekly report + "(" + that range + ")".
                    reportTime = this.presenter.getDetail().getWorkReportinfor().getType() == 0/*日报*/ ? this.presenter.getDetail().getWorkReportinfor().getDtTodayDate() :
                            this.presenter.getDetail().getWorkReportinfor().getType() == 1/*周报*/ ? this.presenter.getDetail().getWorkReportinfor().getDtWeekstartDate() + "-" +
                                    this.presenter.getDetail().getWorkReportinfor().getDtWeekendDate() :
                                    this.presenter.getDetail().getWorkReportinfor().getDtMonthDate();
                    String title = presenter.getDetail().getWorkReportinfor().getEmployeeName() + names[presenter.getDetail().getWorkReportinfor().getType()] +
                            "(" + reportTime + ")";
                    Intent intent = TaskNewActivity.createIntent(this, cId, "1", title,
                            employeeInfo);
                    startActivity(intent);
                    break;
                }
            case "DEL":
                {
                    // The dialog can't be closed by the back key or by tapping outside it; only
                    // the positive button leads on, through WorkDetailDeleteConfirmListener.
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setMessage(R.string.delete_sure_work);
                    builder.setPositiveButton(R.string.tip_true, new WorkDetailDeleteConfirmListener(this));
                    builder.setNegativeButton(R.string.tips_cancel, null);
                builder.setCancelable(false);
                Dialog dialog = builder.createSimple();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            case "REPLY":
                {
                    // Tagging the input with the report's id string makes sendReply send a
                    // top-level reply.
                    showInput(presenter.getDetail().getWorkReportinfor().getcId());
                    break;
                }

        }
    }

    /**
     * Sends the delete request for id: the call runs on the io scheduler, the result is handled on
     * the main thread, and WorkDetailDeleteCallback handles the outcome.
     */
    public final void loadData(String id) {
        HttpClientFactory.getInstance().
                createOaService(true).
                delWorkDetail(id).
                subscribeOn(Schedulers.io()).
                observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this, null, new WorkDetailDeleteCallback(this, id)));
    }




    /**
     * The tag records what the next reply answers; a null argument keeps the previous tag, so the
     * earlier reply target stays in effect.
     */
    public final void showInput(Object data) {
        inputEditText.requestFocus();
        if (data != null) {
            inputEditText.setTag(data);
        }
        AppUtils.showKeyboard(this, inputEditText);
    }
    /**
     * The reply target depends on the tag's type: a String replies to the report, an
     * OperationRecordBean addresses its empid, and a ReplyRecordBean passes its id as the parent
     * and its fromid as the recipient. Any other tag, including none, sends nothing.
     */
    public final void sendReply() {
        String content = inputEditText.getText().toString().trim();
        Object tagObj = inputEditText.getTag();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(this, "回复不能为空");
        } else {
            if (tagObj instanceof String) {
                String tag = (String)tagObj;
                presenter.replyComment(this, inputEditText, null, companyId, employeeId, tag, null, "0");
            } else if (tagObj instanceof OperationRecordBean) {
                OperationRecordBean operationRecordBean = (OperationRecordBean) tagObj;
                presenter.replyComment(this, inputEditText, null, companyId, employeeId, operationRecordBean.getEmpid(), tagObj, "0");

            } else if (tagObj instanceof ReplyRecordBean) {
                ReplyRecordBean replyRecordBean = (ReplyRecordBean) tagObj;
                presenter.replyComment(this, inputEditText, replyRecordBean.getId(), companyId, employeeId, replyRecordBean.getFromid(), tagObj, "0");
            }
        }
    }
    /**
     * Above API 20 the visibility changes at once; on older versions it waits 50 ms on mHandler,
     * after the keyboard resize has been laid out.
     */
    public final void setLayoutVisibility(boolean replyLayoutVisibility,boolean buttonLayoutVisibility) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            replyLayout.setVisibility(replyLayoutVisibility ? View.VISIBLE : View.GONE);
            bottomButtonLayout.setVisibility(buttonLayoutVisibility ? View.VISIBLE : View.GONE);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyLayout.setVisibility(replyLayoutVisibility ? View.VISIBLE : View.GONE);
                    bottomButtonLayout.setVisibility(buttonLayoutVisibility ? View.VISIBLE : View.GONE);
                }
            }, 50);
        }
    }

    // ---------------- accessors used by the listeners in app.oa.listener(s) ----------------

    public static Activity getActivity(WorkDetailActivity a) { return a.activity != null ? a.activity : a; }
    public static EmployeeInfoBean getEmployeeInfo(WorkDetailActivity a) { return a.employeeInfo; }
    public static String getHeaderId(WorkDetailActivity a) { return a.headerId; }
    public static RelativeLayout getReplyLayout(WorkDetailActivity a) { return a.replyLayout; }
    public static LinearLayout getBottomButtonLayout(WorkDetailActivity a) { return a.bottomButtonLayout; }
    public static RelativeLayout getGuideLayout(WorkDetailActivity a) { return a.guideLayout; }
    public static void handleButtonFor(WorkDetailActivity a, String funcId) { a.handleButtonAction(funcId); }
    public static void loadDataFor(WorkDetailActivity a, String id) { a.loadData(id); }
    public static void showInputFor(WorkDetailActivity a, Object data) { a.showInput(data); }
}
