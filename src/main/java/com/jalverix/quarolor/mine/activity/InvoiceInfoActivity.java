/*
 * Shows the invoice-title QR code in two variants the user can flip between. The online code is
 * fetched from the server by tax number; the offline code is built on the device by AES-encrypting
 * the title fields. onCreate loads the title, either from the local database for the current user
 * or from the Intent, builds the offline code, starts the server query and posts
 * InvoiceInfoScrollRunnable to mHandler. Tapping tv_unonline runs a two-stage 3D flip of
 * flContainer. FlipAnimationListener and FlipRunnable chain the outgoing half to animateFlipIn,
 * which redraws the code for the current qrMode.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.quarolor.data.bean.UserInfo;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.mine.listener.InvoiceInfoCancelListener;
import app.mine.listener.InvoiceInfoQrRunnable;
import app.mine.listener.InvoiceInfoResponseCallback;
import app.mine.listener.InvoiceInfoScrollRunnable;
import app.mine.listener.Rotate3DAnimation;
import app.auth.InvoiceResult;
import app.frame.db.FrameDatabase;
import app.frame.db.FrameStore;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;
import app.util.AesUtils;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票二维码页面
 */

public class InvoiceInfoActivity extends BaseEventActivity {

    public UserInfo.UserBean user;
    public String taxNum, headName;
    /**
     * Both codes start empty. goOnclick and animateFlipIn test them with AppUtils.isEmpty and do
     * nothing with a code that is still empty.
     */
    public String onlineCode = "";
    public String offlineCode = "";

    @Bind(R.id.tv_invoice_code)
    public TextView tvInvoiceCode;
    @Bind(R.id.tv_company_name)
    public TextView tvCompanyName;
    @Bind(R.id.tv_unonline)
    public TextView tvUnonline;
    @Bind(R.id.framelayout)
    public RelativeLayout flContainer;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.mSv)
    public ScrollView mSv;
    @Bind(R.id.qr_code)
    public ImageView qrCode;
    /**
     * Kept so that onStop can dismiss a dialog opened by showDialog.
     */
    public Dialog dialog;
    public int qrMode = 1;// 0为离线 ，1为在线

    public InvoiceBean invoiceBean;
    /**
     * Origin of the invoice title, read once in onCreate.
     */
    public int fromType;

    /**
     * Without an invoiceBean extra the caller must pass fromType 0, because onCreate reads that
     * extra only for other values.
     */
    public static Intent createIntent(Context context, int fromType) {
        Intent intent = new Intent(context, InvoiceInfoActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    public static Intent createIntent(Context context, int fromType, InvoiceBean invoiceBean) {
        Intent intent = new Intent(context, InvoiceInfoActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("invoiceBean", invoiceBean);
        return intent;
    }

    /**
     * Returns the system navigation_bar_height dimension only when the device has neither a
     * permanent menu key nor a hardware back key; otherwise it returns 0.
     */
    public int getNavigationBarHeight() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        boolean hasMenuKey = viewConfiguration.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        } else {
            return 0;
        }
    }

    @OnClick({R.id.tv_go_next, R.id.tv_online, R.id.qr_code, R.id.tvRight, R.id.ivLeft
            , R.id.tv_unonline})
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // Trace from online (qrMode 1): the outgoing flip turns from 0 to 90 degrees with
            // state 1, and qrMode becomes 0 at once. When that flip ends, FlipRunnable(1) turns
            // from -90 to 0 and animateFlipIn draws offlineCode. qrMode must change here, before
            // the animation ends, because both the button label and the code drawn are read from
            // it at that point.
            case R.id.tv_unonline:
                //切换在线离线
                if (qrMode == 1) {
                    animateFlipOut(1, 0, 90);
                    qrMode = 0;
                } else {
                    animateFlipOut(0, 0, -90);
                    qrMode = 1;
                }
                break;
            case R.id.tv_online:
                IntentNavigator.openCapture(this, new HomeScanImpl(0));
                break;
            case R.id.tv_go_next:
                Intent intent = InvoiceDetailActivity.createIntent(this, invoiceBean);
                startActivity(intent);
                break;
            // Opens the code now shown in its own screen. The tap is ignored when that code is
            // still empty or when qrMode is neither 0 nor 1.
            case R.id.qr_code:
                Intent intentCode;
                if (qrMode == 1) {
                    if (!AppUtils.isEmpty(onlineCode)) {
                        intentCode = InvoiceCodeActivity.createIntent(InvoiceInfoActivity.this, onlineCode);
                    } else {
                        return;
                    }
                } else if (qrMode == 0) {
                    if (!AppUtils.isEmpty(offlineCode)) {
                        intentCode = InvoiceCodeActivity.createIntent(InvoiceInfoActivity.this, offlineCode);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // Shared-element transitions need API 21, so only there does the tapped view get a
                // transition name and go in as the shared element. Older devices get a plain
                // start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setTransitionName("二维码");
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(InvoiceInfoActivity.this, view, view.getTransitionName());
                    startActivity(intentCode, options.toBundle());
                } else {
                    startActivity(intentCode);
                }
                break;
            case R.id.tvRight:
                //跳转抬头页面
                Intent intentNext = InvoiceTitleListActivity.createIntent(this);
                // CLEAR_TOP reuses a title-list activity already in the task and removes the
                // activities above it; this screen also finishes itself.
                intentNext.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentNext);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_info);
        adjustBrightness();
        ButterKnife.bind(this);

        user = LoginPrefs.getCurrentUser(this);
        fromType = getIntent().getIntExtra("fromType", 0);
        // fromType 0 reads the stored title for the current user's id from FrameDatabase. Any
        // other value uses the bean passed in the Intent.
        if (fromType == 0) {
            FrameStore db = FrameDatabase.getInstance(this);
            invoiceBean = db.getInvoiceTitle(user.getCUserId());
            taxNum = invoiceBean.getTaxNum();
            headName = invoiceBean.getHeadName();
        } else {
            invoiceBean = getIntent().getParcelableExtra("invoiceBean");
            taxNum = invoiceBean.getTaxNum();
            headName = invoiceBean.getHeadName();
        }
        tvTitle.setText(headName);
        tvCompanyName.setText(headName);

        // The offline code packs head name, tax number, address, phone, bank name and account, in
        // that order, joined by a fixed separator.
        String content = String.format("%s\u003C/\u003E%s\u003C/\u003E%s\u003C/\u003E%s\u003C/\u003E%s\u003C/\u003E%s",
                invoiceBean.getHeadName(), invoiceBean.getTaxNum(), invoiceBean.getCompanyAddr(),
                invoiceBean.getPhone(), invoiceBean.getBankName(), invoiceBean.getBankAccount());
        // Any encryption failure leaves offlineCode empty, so the offline variant is then neither
        // drawn nor opened.
        try {
            offlineCode = AesUtils.encrypt("REPLACE_WITH_KEY", content);
        } catch (Exception e) {
            offlineCode = "";
        }
        //查询二维码
        queryInvoiceCode(taxNum);

        mHandler.post(new InvoiceInfoScrollRunnable(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * Drawing is posted to qrCode's queue, so InvoiceInfoQrRunnable runs later on the main thread.
     */
    public final void drawQrCode(String content) {
        qrCode.post(new InvoiceInfoQrRunnable(this, content));
    }


    /**
     * Listens to the outgoing half of the flip. state records the side the flip started from (1
     * from online, 0 from offline) and is passed on to FlipRunnable.
     */
    private final class FlipAnimationListener implements Animation.AnimationListener {
        public final int state;

        public FlipAnimationListener(int state) {
            this.state = state;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The incoming half is posted instead of started inside this callback. The label is
            // chosen from qrMode, which goOnclick has already switched, so it always offers the
            // mode that is not shown.
            flContainer.post(new FlipRunnable(state));
            if (qrMode ==1){
                tvUnonline.setText("切换离线二维码");
            }else {
                tvUnonline.setText("切换在线二维码");
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs the incoming half from the side opposite where the outgoing half stopped. The flip from
     * online ends at 90 and resumes from -90, and the flip from offline ends at -90 and resumes
     * from 90. Any other state does nothing.
     */
    private final class FlipRunnable implements Runnable {
        public final int state;

        public FlipRunnable(int state) {
            this.state = state;
        }

        @Override
        public void run() {
            if (state == 0) {
                animateFlipIn(flContainer, 90, 0);
            } else if (state == 1) {
                animateFlipIn(flContainer, -90, 0);
            }
        }
    }

        /**
         * The dialog can be closed only through its positive button, since back presses and taps
         * outside are turned off. The instance is stored in dialog so that onStop can dismiss it.
         */
        public final void showDialog(String messaget) {
            CustomDialog.Builder builder = new CustomDialog.Builder(InvoiceInfoActivity.this);
            builder.setMessage(messaget);
            builder.setPositiveButton(R.string.dialog_sys_konw,
                    new InvoiceInfoCancelListener(this));
            builder.setCancelable(false);
            dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    /**
     * 查询发票二维码
     */
    public final void queryInvoiceCode(String taxNum) {
        // Subscribed on IO and observed on the main thread; the response goes to
        // InvoiceInfoResponseCallback, which is given this activity.
        HttpClientFactory.getInstance().createInvoiceQueryService(true)
                .findEncryptKpInfoByTaxnum(taxNum)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceInfoResponseCallback(this)));
    }

    /**
     * 反面动画
     */
    public final void animateFlipOut(final int state, float start, float end) {
        final float centerX = flContainer.getWidth() / 2.0f;
        final float centerY = flContainer.getHeight() / 2.0f;
        // The last argument is true here and false in animateFlipIn. Each half lasts 300 ms,
        // accelerating out and decelerating in, so a full flip takes 600 ms plus the posting
        // delay.
        Rotate3DAnimation rotation = new Rotate3DAnimation(start, end, centerX, centerY, 500f, true);
        rotation.setDuration(300);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(state));
        flContainer.startAnimation(rotation);
    }

    /**
     * 正面动画
     */
    public final void animateFlipIn(RelativeLayout container, int start, int end) {
        float centerX = container.getWidth() / 2.0f;
        float centerY = container.getHeight() / 2.0f;
        // A zero width or height means the container has not been laid out yet. measure(0, 0) asks
        // for its unconstrained size, so the pivot still lands at its centre instead of the
        // top-left corner.
        if (centerX == 0 || centerY == 0) {
            container.measure(0, 0);
            centerX = container.getMeasuredWidth() / 2.0f;
            centerY = container.getMeasuredHeight() / 2.0f;
        }
        // The old bitmap is cleared first. If the code for the new mode is still empty, the back
        // face stays blank instead of showing the previous code.
        qrCode.setImageBitmap(null);
        if (qrMode == 1 && !AppUtils.isEmpty(onlineCode)) {
            drawQrCode(onlineCode);
        } else if (qrMode == 0 && !AppUtils.isEmpty(offlineCode)) {
            drawQrCode(offlineCode);
        }
        Rotate3DAnimation rotation = new Rotate3DAnimation(start, end, centerX, centerY, 500.0f, false);
        rotation.setDuration(300);
        rotation.setInterpolator(new DecelerateInterpolator());
        flContainer.startAnimation(rotation);
    }

    /**
     * 屏幕亮度低于70%时调高到70%
     */
    public final void adjustBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // If the setting can't be read, the window brightness is left unchanged.
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // System brightness is read on a 0–255 scale. A value of 100 gives 100/255 ≈ 0.39, which
        // is below 0.7, so this window alone is set to 0.7. A value of 200 gives about 0.78, and
        // the window keeps its setting.
        float rate = (float) brightness / (float) 255;
        if (rate < 0.7) {
            layoutParams.screenBrightness = 0.7f;
            window.setAttributes(layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEvent(InvoiceResult result) {
        // EventBus keeps sticky events until they are removed, so removing this one first stops
        // the same result from closing the next subscriber that registers.
        EventBus.getDefault().removeStickyEvent(result);
        finish();
    }

    /**
     * Static accessors give code outside the class the dialog, the bean, both codes and the mode;
     * each setter returns the value it stored.
     */
    public static Dialog getDialog(InvoiceInfoActivity owner) {
        return owner.dialog;
    }

    public static InvoiceBean getInvoiceBean(InvoiceInfoActivity owner) {
        return owner.invoiceBean;
    }

    /** The online code: the invoicing link of the company's code. */
    public static String setQrUrl(InvoiceInfoActivity owner, String url) {
        owner.onlineCode = url;
        return url;
    }

    public static String getQrUrl(InvoiceInfoActivity owner) {
        return owner.onlineCode;
    }

    /** The offline code: the encrypted invoice title. */
    public static String setInvoiceInfo(InvoiceInfoActivity owner, String info) {
        owner.offlineCode = info;
        return info;
    }

    public static String getInvoiceInfo(InvoiceInfoActivity owner) {
        return owner.offlineCode;
    }

    /** 1 while the online code is shown, 0 for the offline one. */
    public static int getShowType(InvoiceInfoActivity owner) {
        return owner.qrMode;
    }

    /**
     * showQrCode and showErrorTip forward to drawQrCode and showDialog for callers outside the
     * class.
     */
    public static void showQrCode(InvoiceInfoActivity owner, String content) {
        owner.drawQrCode(content);
    }

    public static void showErrorTip(InvoiceInfoActivity owner, String message) {
        owner.showDialog(message);
    }
}
