/*
 * Shows every picture record of one chat session in a four-column grid, with a selection mode
 * whose bottom bar forwards or saves the chosen images. ChatPictureRecordLoadTask produces the
 * records on an io thread, and the result goes to ChatPictureRecordConsumer on the main thread;
 * showPictures fills the adapter and then posts a scroll task. The scroll, animation, span and
 * save callback classes each receive this activity and reach its views, position and scrollY
 * through the static accessors. onCreate runs initView, then initData, then initListener, because
 * the listeners attach to views and animations that the first two create.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.view.MutiStatusView;

import app.chat.adapter.PictureRecordAdapter;
import app.chat.export.IntentNavigator;
import app.crm.ui.CustomMessageDialog;
import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.ChatPictureRecordConsumer;
import app.ui.callbacks.ChatPictureRecordLoadTask;
import app.ui.callbacks.PictureSpanSizeLookup;
import app.ui.callbacks.PictureRecordAnimationListener;
import app.ui.callbacks.PictureRecordScrollListener;
import app.ui.callbacks.PictureListScrollTask;
import app.ui.callbacks.PictureRecordCallback;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util.ImageSaver;
import app.util.StatusBarUtil;
import app.util2.AppContext;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ChatPictureRecordAct extends BaseActivity implements View.OnClickListener {

    public ImageView backIcon;
    public TextView rightText;
    public RecyclerView recyclerView;
    public MutiStatusView statusView;
    public View bottomLayout;
    public View forwardLayout;
    public View downloadLayout;
    /**
     * Bar holding timeText; its left padding is copied from the list's so the two line up.
     */
    public View suspensionBar;
    public TextView timeText;

    public GridLayoutManager layoutManager;
    public PictureRecordAdapter adapter;

    /**
     * Backing list handed to the adapter when it is built; later loads reach the adapter through
     * setRecords instead.
     */
    public List<TChatPictureRecord> pictureList = new ArrayList<>();

    /**
     * Index into the adapter's record list that updateTime reads; callers of setPosition must keep
     * it within that list's bounds.
     */
    public int position = 0;
    /**
     * Stored and read by the callback classes through setScrollY and getScrollY; no method of this
     * class reads it.
     */
    public int scrollY;

    public Animation slideInAnim, slideOutAnim;

    /**
     * Built once in onCreate with the text "保存中..." and reused for every save; it is shown before
     * ImageSaver starts and is handed out through getProgressDialog.
     */
    public CustomMessageDialog progressDialog;

    // Accessors used by the page's callback classes.
    public static void applyPictures(ChatPictureRecordAct act, List list) {
        act.showPictures(list);
    }

    public static TextView getRightText(ChatPictureRecordAct act) {
        return act.rightText;
    }

    public static CustomMessageDialog getProgressDialog(ChatPictureRecordAct act) {
        return act.progressDialog;
    }

    public static PictureRecordAdapter getAdapter(ChatPictureRecordAct act) {
        return act.adapter;
    }

    public static RecyclerView getRecyclerView(ChatPictureRecordAct act) {
        return act.recyclerView;
    }

    public static View getBottomLayout(ChatPictureRecordAct act) {
        return act.bottomLayout;
    }

    public static int getScrollY(ChatPictureRecordAct act) {
        return act.scrollY;
    }

    public static View getSuspensionBar(ChatPictureRecordAct act) {
        return act.suspensionBar;
    }

    public static GridLayoutManager getLayoutManager(ChatPictureRecordAct act) {
        return act.layoutManager;
    }

    public static int getPosition(ChatPictureRecordAct act) {
        return act.position;
    }

    public static void refreshTime(ChatPictureRecordAct act) {
        act.updateTime();
    }

    public static MutiStatusView getStatusView(ChatPictureRecordAct act) {
        return act.statusView;
    }

    /**
     * Both setters return the value they store, so a caller can assign it and use it in one
     * expression.
     */
    public static int setPosition(ChatPictureRecordAct act, int position) {
        act.position = position;
        return position;
    }

    public static int setScrollY(ChatPictureRecordAct act, int scrollY) {
        act.scrollY = scrollY;
        return scrollY;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout-stable flag keeps the content size fixed when system bars change visibility.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.act_chat_picture_record);

        StatusBarUtil.setStatusBarColorAndMode(this, R.color.contact_name_color, false);

        progressDialog = new CustomMessageDialog (this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "保存中...");

        // initData may call finish() when the session key is missing, but onCreate still continues
        // into initListener; this works because the views and both animations already exist by
        // then.
        initView();
        initData();
        initListener();
    }

    public final void initData() {

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);

        // Without a session key there is nothing to load, so the page closes before the load task
        // is set up.
        String sessionKey = getIntent().getStringExtra("sessionKey");

        if (TextUtils.isEmpty(sessionKey)) {
            finish();
            return;
        }

        // The load task runs as a Callable on the io scheduler, and the success consumer runs on
        // the main thread, so any view changes made from the result happen on the UI thread.
        Single.fromCallable(new ChatPictureRecordLoadTask(this, sessionKey))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSuccess(new ChatPictureRecordConsumer(this))
                .subscribe();
    }

    public final void initListener() {
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        // Only the slide-in animation gets a listener; slide-out plays without one.
        slideInAnim.setAnimationListener(new PictureRecordAnimationListener(this));
        recyclerView.addOnScrollListener(new PictureRecordScrollListener(this));
    }

    public final void initView() {
        backIcon = findViewById(R.id.iv_back);
        rightText = findViewById(R.id.tv_right);
        recyclerView = findViewById(R.id.recycler);
        bottomLayout = findViewById(R.id.ll_bottom);
        forwardLayout = findViewById(R.id.ll_forward);
        downloadLayout = findViewById(R.id.ll_download);
        suspensionBar = findViewById(R.id.suspension_bar);
        timeText = findViewById(R.id.tv_time);
        statusView = findViewById(R.id.statusView);

        rightText.setTextColor(getResources().getColor(R.color.text_color_9B));

        // Only the left padding is copied; top, right and bottom are forced to zero.
        suspensionBar.setPadding(recyclerView.getPaddingLeft(), 0, 0, 0);

        initRecycler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child page returning RESULT_OK with STATE 1 makes this page leave selection mode; any
        // other result is ignored.
        if (resultCode == RESULT_OK && data.getIntExtra("STATE", 0) == 1) {
            setEditState(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // While the bottom bar is visible, the back icon only leaves selection mode, so a
                // second tap is needed to close the page.
                if (bottomLayout.isShown()) {
                    setEditState(true);
                } else {
                    finish();
                }
                break;
            case R.id.tv_right:
                // A visible bottom bar means selection mode is on, so passing isShown() as isEdit
                // turns it off, and a hidden bar turns it on; with no items the tap does nothing.
                if (adapter.getItemCount() > 0) {
                    setEditState(bottomLayout.isShown());
                }
                break;
            case R.id.ll_forward:

                // With nothing selected, a hint is shown and the method returns before any forward
                // starts.
                if (adapter.getSelectedRecords().isEmpty()) {
                    AppUtils.showShortMessage(ChatPictureRecordAct.this, getResources().getString(R.string.chat_pr_no_select_hint));
                    return;
                }

                IntentNavigator.openChooseSend(this, adapter.buildMultipleSendMessage(), getResources().getString(R.string.title_change_chat));
                break;
            case R.id.ll_download:

                if (adapter.getSelectedRecords().isEmpty()) {
                    AppUtils.showShortMessage(ChatPictureRecordAct.this, getResources().getString(R.string.chat_pr_no_select_hint));
                    return;
                }
                // The dialog is shown before saving begins; PictureRecordCallback receives this
                // activity and can reach the dialog through getProgressDialog.
                progressDialog.show();
                ImageSaver.saveImages(this, adapter.getSelectedImages(), new PictureRecordCallback(this));
                break;
        }
    }

    /**
     * isEdit true leaves selection mode: the label becomes "选择", the bottom bar is hidden with the
     * slide-out animation and the adapter's select mode is switched off. isEdit false does the
     * opposite, using "取消" and the slide-in animation.
     */
    public void setEditState(boolean isEdit) {
        // On every toggle the left padding is kept and the other three sides are zeroed.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, 0, 0);
        rightText.setText(isEdit ? "选择" : "取消");
        bottomLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        bottomLayout.startAnimation(isEdit ? slideOutAnim : slideInAnim);

        adapter.setSelectMode(!isEdit);
    }

    public final void updateTime() {

        if (adapter.getRecordList().isEmpty()) {
            return;
        }

        // position must lie within the record list; the empty check above covers only the
        // zero-size case.
        TChatPictureRecord record = adapter.getRecordList().get(position);

        // The label is rewritten only when the record has a time that differs from what is shown,
        // so repeated calls don't reset identical text.
        if (!TextUtils.isEmpty(record.getTime()) && !record.getTime().contentEquals(timeText.getText())) {
            timeText.setText(record.getTime());
        }
    }

    public final void initRecycler() {

        // Four equal columns across the screen width minus 8 dp. For example, a 1080 px screen
        // where 8 dp is 24 px gives (1080 - 24) / 4 = 264 px per item, and integer division drops
        // any remainder.
        int itemWidth = (AppContext.getScreenWidth() - DensityUtil.dpToPx(this, 8)) / 4;

        adapter = new PictureRecordAdapter(this, pictureList, itemWidth);

        adapter.setHasStableIds(true);

        layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        // Span sizes come from PictureSpanSizeLookup, which receives this activity; each row has
        // four spans.
        layoutManager.setSpanSizeLookup(new PictureSpanSizeLookup(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    public final void showPictures(List<TChatPictureRecord> pictureRecords ) {
        // An empty result switches the status view to its no-data state with "暂无图片" and leaves the
        // adapter untouched.
        if (pictureRecords.isEmpty()) {
            statusView.setNotDataText("暂无图片");
            statusView.setNotDataImage(R.mipmap.no_picture_list_icon);
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
        }else {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            // Each non-empty load starts with the bottom bar hidden.
            bottomLayout.setVisibility(View.GONE);
            adapter.setRecords(pictureRecords);
            // Posted rather than run now, so the scroll task executes on a later main-thread pass,
            // after the new records have reached the adapter.
            recyclerView.post(new PictureListScrollTask(this));
        }
    }

    /**
     * The sessionKey extra set here is the one initData requires; a missing or empty key closes
     * the page at once.
     */
    public static Intent newIntent(Context context, String sessionKey) {
        Intent intent = new Intent(context, ChatPictureRecordAct.class);
        intent.putExtra("sessionKey", sessionKey);

        return intent;
    }
}
