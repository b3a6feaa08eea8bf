/*
 * Hosts one of two work-order fragments in fg_content, chosen by the dispatchType extra: 0 adds
 * DCNewCreateWorkFragment, and 1 adds DCCollectionWorkFragment with the guid extra. The right icon
 * opens an action sheet for a business-licence photo. A camera result (request 14) or an album
 * result (request 1) is uploaded through OcrPresenter, which answers through ocrOK or ocrFail.
 * ocrOK, location results and the back key all reach the hosted fragment by looking it up in
 * fg_content.
 */
package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmLocationAct;
import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCNewCreateWorkFragment;
import com.jalverix.quarolor.crm.view.TitleTopScrollView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

import app.crm.fenvorix.presenter.OcrPresenter;
import app.fenvorix.callback.OcrCallback;
import app.fenvorix.listener.HideKeyboardTouchListener;
import app.fenvorix.listener.WorkEditItemClickListener;
import app.crm.util.CommonUtils;
import app.net.HttpClientFactory;
import app.permission.PermissionGranted;
import app.home.popup.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建工单
 */
public class DCCollectionWorkEditAct extends BaseCrmLocationAct implements OcrCallback, View.OnClickListener {
    public FrameLayout contentLayout;
    public TitleTopScrollView titleScrollView;
    public TextView titleText;
    public ImageView backView;
    public ImageView rightView;
    public OcrPresenter photoPresenter;
    public ActionSheetDialog photoDialog;
    /**
     * Read from the intent with default 0; it must be 0 or 1, because it indexes the two-entry
     * tabTitles and selects the fragment.
     */
    public int dispatchType;
    public String[] tabTitles = {"新建任务", "待采集工单"};

    public final int fixedMode = 1;


    /**
     * Passes an empty guid; in mode 1 the collection fragment would then receive that empty
     * string.
     */
    public static Intent newIntent(Context context, int dispatchType) {
        return newIntent(context, dispatchType, "");
    }

    public static Intent newIntent(Context packageContext, int dispatchType, String guid) {
        Intent intent = new Intent(packageContext, DCCollectionWorkEditAct.class);
        intent.putExtra("dispatchType", dispatchType);
        intent.putExtra("guid", guid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_create_collection_w);
        // initView must come first: it reads dispatchType, which addContentFragment switches on,
        // and it finds the views that initListener attaches to.
        initView();
        initData();
        addContentFragment();
        initListener();
    }

    public final void updateTitle() {
        titleText.setText(tabTitles[dispatchType]);
    }

    /**
     * 初始化View
     */
    public final void initView() {
        // A missing extra gives 0, which selects the new-task screen and title.
        dispatchType = getIntent().getIntExtra("dispatchType", 0);
        titleScrollView = (TitleTopScrollView) findViewById(R.id.crm_tab_scroll_view);
        contentLayout = (FrameLayout) findViewById(R.id.fg_content);
        backView = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightView = (ImageView) findViewById(R.id.iv_right);
        updateTitle();
    }

    /**
     * 初始化Data
     */
    public final void initData() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("从相册选择");
        // The two options are handled by WorkEditItemClickListener, which receives this activity;
        // getPhotoDialog gives listeners access to this dialog.
        photoDialog = new ActionSheetDialog(this,
                getWindow().getDecorView(), "请上传营业执照", names, new WorkEditItemClickListener(this));
        // This activity is the OcrCallback, so upload results come back through ocrOK or ocrFail.
        photoPresenter = new OcrPresenter(this);
    }

    /**
     * 初始化Listener
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // Setting a raw touch listener is what the ClickableViewAccessibility suppression on this
        // method covers.
        titleScrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    public final void addContentFragment() {
        BaseFragment fragment = null;
        // Any dispatchType other than 0 or 1 leaves fragment null, so nothing is added and
        // fg_content stays empty.
        switch (dispatchType) {
            case 0:
                fragment = DCNewCreateWorkFragment.newInstance();
                break;
            case 1:
                fragment = DCCollectionWorkFragment.newInstance(getIntent().getStringExtra("guid"));
                break;
            default:
                break;
        }
        if (null != fragment) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // ocrOK, onBackPressed and onLocationResult find the fragment by this container id, so
            // it must stay fg_content.
            beginTransaction.add(R.id.fg_content, fragment);
            beginTransaction.commit();
        }
    }

    @PermissionGranted(requestCode = 3)
    private void onCameraGrant() {
        // 上传营业执照
        Intent intent = ChatCameraActivity.newIntent(mContext,
                2, "请确保拍摄字迹清晰完整");
        // The camera screen's result arrives as request code 14 in onActivityResult, which reads
        // its path extra.
        startActivityForResult(intent, 14);
    }

    @Override
    public void ocrFail() {
        CommonUtils.showCustomToast(mContext,
                "识别失败\n请重新识别或手动输入",
                10,
                R.mipmap.load_fail_icon);
    }

    @Override
    public void ocrOK(String custName, String tax, String address) {
        CommonUtils.showCustomToast(mContext,
                "识别成功\n请补完剩余信息",
                10, -1);
        // Routes the recognized name, tax code and address to the hosted fragment:
        // fillCustomerInfo for the new-task fragment, restoreCustomerInfo otherwise.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fg_content);
        if (fragment instanceof DCNewCreateWorkFragment) {
            ((DCNewCreateWorkFragment) fragment).fillCustomerInfo(custName, tax, address);
        } else {
            ((DCCollectionWorkFragment) fragment).restoreCustomerInfo(custName, tax, address);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, before data is read.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Album result: only the first selected path is uploaded, so with paths [a, b]
                // only a goes to OCR.
                ArrayList<String> paths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                if (!paths.isEmpty()) {
                    photoPresenter.uploadImage(paths.get(0));
                }
                break;
            case 14:
                // Camera result: a null or empty path is skipped.
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    photoPresenter.uploadImage(path);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right:
                // Opens the licence-photo action sheet built in initData.
                photoDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In collection mode the fragment is asked to loadCollectionInfo before the default back
        // handling finishes the screen; the back icon also comes through here.
        if (dispatchType == 1) {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fg_content);
            if (fragment instanceof DCCollectionWorkFragment) {
                ((DCCollectionWorkFragment) fragment).loadCollectionInfo();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this activity to the shared HttpClientFactory's disposeAll when the screen is
        // destroyed.
        HttpClientFactory.getInstance().disposeAll(this);
    }

    @Override
    public void onLocationResult(AMapLocation location, boolean bOnce) {
        // Location updates matter only to the collection fragment; with the new-task fragment they
        // are dropped.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fg_content);
        if (fragment instanceof DCCollectionWorkFragment) {
            ((DCCollectionWorkFragment) fragment).reverseGeocodeLocation(location, bOnce);
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static FrameLayout getContentLayout(DCCollectionWorkEditAct activity) {
        return activity.contentLayout;
    }

    /**
     * Static accessor used alongside getContentLayout; it returns null if called before initData.
     */
    public static ActionSheetDialog getPhotoDialog(DCCollectionWorkEditAct activity) {
        return activity.photoDialog;
    }
}
