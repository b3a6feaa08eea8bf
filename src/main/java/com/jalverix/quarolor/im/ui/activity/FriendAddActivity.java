/*
 * Entry screen for adding friends that sends each of four tappable rows to a different action.
 * initView finds the rows, registers the activity as their shared click listener, and builds a
 * QrCodePopup on the window's decor view. onClick dispatches by view id to one of four actions:
 * showing that popup, opening the scanner with a HomeScanImpl, opening the phone directory, or
 * opening phone search with the search row passed along. No other state is kept between taps.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.chat.export.IntentNavigator;
import app.home.popup.QrCodePopup;
import app.home.popup.TitleBar2;

/**
 * 查找好友第一层
 */
public class FriendAddActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout codeLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout scanAddLayout;
    public RelativeLayout phoneAddLayout;
    public QrCodePopup qrCodeHelper;
    /**
     * Kept as a field after initView sets the title through it.
     */
    public TitleBar2 defaultTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_friend_add);
        initView();
    }

    /**
     * 初始化方法
     */
    public final void initView() {
        defaultTitleBar = getDefaultTitleBar();
        defaultTitleBar.setTitle(R.string.add_friend);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_root_search);

        codeLayout = (LinearLayout) findViewById(R.id.code_view);
        scanAddLayout = (RelativeLayout) findViewById(R.id.rl_scan_add);
        ChangeWordTextView scanText = (ChangeWordTextView) findViewById(R.id.scan_text);
        phoneAddLayout = (RelativeLayout) findViewById(R.id.rl_phone_add);
        ChangeWordTextView addText = (ChangeWordTextView) findViewById(R.id.add_text);

        // Only the scan and add labels are registered with addChangeView. The layouts themselves
        // are not.
        addChangeView(scanText,addText);
        searchLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        scanAddLayout.setOnClickListener(this);
        phoneAddLayout.setOnClickListener(this);

        // Built once here and reused for every tap on the code row.
        qrCodeHelper = new QrCodePopup(this, getWindow().getDecorView());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_view:
                qrCodeHelper.show();
                break;
            case R.id.rl_scan_add:
                // Each tap creates a fresh HomeScanImpl for the capture screen.
                IntentNavigator.openCapture(this, new HomeScanImpl(0));
                break;
            case R.id.rl_phone_add:
                IntentNavigator.openMobileDirectory(this);
                break;
            case R.id.rl_root_search:
                // The search row view itself is handed to the navigator along with the activity.
                IntentNavigator.openPhoneSearch(this, searchLayout);
                break;
            default:
                break;
        }

    }

}
