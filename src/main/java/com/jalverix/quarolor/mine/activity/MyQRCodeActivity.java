/*
 * Shows a QR card for either the current user or a group, chosen by whether a non-zero groupId
 * extra was passed, and lets the user enlarge, share or save it. onCreate reads the extras and
 * calls one init method; that method fills the header views, sets qrUrl and posts a generation
 * task that reads it. The title-bar menu leads to a share flow (storage permission, then
 * SharePopup, then shareImageToPackage) or a save flow (onWriteSDGrant renders qrLayout into
 * imageFile). qrUrl and imageFile are shared state, read and written by outside listener and task
 * classes through the static accessors, so imageFile must be set before the save grant handler
 * runs.
 */
package com.jalverix.quarolor.mine.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.bean.UserInfo;

import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.chat.export.ImageUtils;
import app.chat.export.ImageLoader;
import app.crm.service.ServerUrls;
import app.home.popup.ActionMenu;
import app.share.SharePopup;
import app.mine.listener.MyQRCodeClickListener;
import app.mine.listener.QrCodeActionListener;
import app.mine.listener.QrCodeGenerateTask;
import app.mine.listener.QrCodeMenuListener;
import app.mine.listener.QrCodeRefreshTask;
import app.mine.listener.QrCodeSaveMenuListener;
import app.mine.listener.QrCodeShareListener;
import app.mine.listener.QrCodeClickListener;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MyQRCodeActivity extends BaseActivity {

    public CircleImageView avatarImage;
    public TextView qrTextView;
    public TextView nameText;
    public ImageView qrCodeImage;
    public ImageView sexImage;

    public ActionMenu shareMenu;
    public RelativeLayout qrLayout;

    public String groupName;
    public int groupId;

    public UserInfo.UserBean userInfo;
    public String qrUrl;

    public final int writeSdRequestCode = 1;
    public final int shareRequestCode = 2;

    public File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_qrcode);

        shareMenu = new ActionMenu(this, getWindow().getDecorView(), null);
        qrLayout = (RelativeLayout) findViewById(R.id.rl_qr_code);
        avatarImage = (CircleImageView) findViewById(R.id.avatar);
        nameText = (TextView) findViewById(R.id.name);
        sexImage = (ImageView) findViewById(R.id.sex);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        qrTextView = (TextView) findViewById(R.id.qr_text);

        groupName = getIntent().getStringExtra("groupName");
        // A missing extra defaults to 0, which the branch below treats as "no group" and shows the
        // personal card.
        groupId = getIntent().getIntExtra("groupId", 0);
        userInfo = LoginPrefs.getCurrentUser(this);

        if (groupId == 0){
            // 个人的二维码展示
            initPersonalView();
        }else {
            // 群组的二维码展示
            initGroupView();
        }

        // Same tap handler for both card types; it is expected to end in openQrPage, which does
        // nothing until qrUrl is set.
        qrCodeImage.setOnClickListener(new MyQRCodeClickListener(this));

    }

    /**
     * 显示个人二维码名片
     */
    public final void initPersonalView() {
        setTitle("我的二维码");
        getDefaultTitleBar().setRightImage(R.mipmap.mine_more,new QrCodeClickListener(this));

        ImageUtils.loadImage(userInfo.getCPhoto(), avatarImage, R.mipmap.default_head);
        // Falls back to the user name when the real name is null or empty, e.g. real name "" and
        // user name "jdoe" shows "jdoe".
        nameText.setText(TextUtils.isEmpty(userInfo.getcRealName()) ? userInfo.getCUserName() : userInfo.getcRealName());
        // Only the value 1 selects the girl icon; 0 and any other value show the boy icon.
        if (userInfo.getGender() == 1){ // 性别为女
            sexImage.setImageResource(R.mipmap.sex_girl);
        }else { // 性别为男
            sexImage.setImageResource(R.mipmap.sex_boy);
        }
        // 链接地址拼接userId
        qrUrl = "https://u.scanapp.example/userinfo/" + userInfo.getCUserId();
        // Posted rather than run inline so the task runs later on the UI thread, after onCreate
        // has finished and qrUrl has been assigned.
        qrCodeImage.post(new QrCodeGenerateTask(this));
    }

    /**
     * 展示分享二维码/保存到手机的菜单
     */
    public final void showShareDialog() {
        // The single ActionMenu is reused by both dialogs, so each one replaces the click listener
        // and both labels before showing.
        shareMenu.setOnMenuClickListener(new QrCodeMenuListener(this));
        shareMenu.setFirstText("分享二维码");
        shareMenu.setSecondText("保存到手机");
        shareMenu.show();
    }

    /**
     * 展示保存到手机/前往扫一扫的菜单
     */
    public final void showSaveDialog() {
        shareMenu.setOnMenuClickListener(new QrCodeSaveMenuListener(this));
        shareMenu.setFirstText("保存到手机");
        shareMenu.setSecondText("前往扫一扫");
        shareMenu.show();
    }

    public final void requestStoragePermission() {
        // Uses shareRequestCode, so a grant is delivered to onShareWriteSDGrant rather than the
        // save handler.
        PermissionRequester.with(this).setRequestCode(shareRequestCode)
                .setShowSettingsDialog(false)
                .setSkipRationale(true)
                .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}).request();
    }

    @PermissionGranted(requestCode = shareRequestCode)
    public void onShareWriteSDGrant() {
        // Offers only QQ and WeChat as targets; the click listener is expected to pass the chosen
        // package to shareImageToPackage.
        SharePopup.SharePopupBuilder builder = new SharePopup.SharePopupBuilder(this);
        builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.QQ);
        builder.addTarget(SharePopup.SharePopupBuilder.ShareTarget.WX);
        builder.setClickListener(new QrCodeShareListener(this));
        builder.build().showWithDim();
    }

    /**
     * 将图片分享到指定应用
     * @param target 要分享的图片
     * @param packageName 目标应用包名
     */
    public final void shareImageToPackage(Bitmap target, String packageName) {

        try {
            ContentResolver cr = mContext.getContentResolver();
            // Inserts the bitmap into the MediaStore and gets back a content URI string, so the
            // image lands in the gallery whether or not a matching app is found. A null result
            // makes Uri.parse throw, which the catch below reports as a share failure.
            String uri = MediaStore.Images.Media.insertImage(cr, target, null, null);

            Uri uri0 = Uri.parse(uri);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri0);
            share.setType("image/*");

            // Lists every activity that can receive an image ACTION_SEND, then keeps the first
            // whose package equals packageName. If none matches, componentName stays null and the
            // "not installed" toast is shown instead of an app chooser.
            List<ResolveInfo> resInfos = mContext.getPackageManager().queryIntentActivities(share, PackageManager.GET_RESOLVED_FILTER);
            ComponentName componentName = null;
            for (int i = 0; i < resInfos.size(); i++) {
                if (TextUtils.equals(resInfos.get(i).activityInfo.packageName, packageName)) {
                    componentName = new ComponentName(resInfos.get(i).activityInfo.packageName, resInfos.get(i).activityInfo.name);
                    break;
                }
            }

            if (componentName != null) {
                // Setting an explicit component sends the intent straight to that app and skips
                // the system chooser.
                share.setComponent(componentName);
                mContext.startActivity(share);

            } else {
                AppUtils.showToast(this, "未安装");
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "分享失败");
        }
    }

    /**
     * 显示群组二维码名片
     */
    public final void initGroupView(){
        setTitle(getString(R.string.group_qr));
        getDefaultTitleBar().setRightImage(R.mipmap.mine_more, new QrCodeActionListener(this));
        ImageLoader.loadGroupAvatar(avatarImage, IMGroupManager.instance().findGroup(groupId));
        // "default_group_name" marks a group with no custom name, so the members' names are shown
        // in its place.
        nameText.setText("default_group_name".equals(groupName)?IMGroupManager.instance().getGroupMembersName(groupId):groupName);
        sexImage.setVisibility(View.GONE);
        qrTextView.setText(getString(R.string.qr_add_group));

        // A finance group carries a ready-made URL. Any other group gets an encrypted token built
        // from "groupId&imId&timeMillis", e.g. group 42 and IM id 7 give "42&7&" plus the current
        // millis. Because of the timestamp, the link differs each time the screen opens.
        FinanceGroup group = IMGroupManager.instance().findFinanceGroup(groupId);
        if(group == null){
            // 组装加群链接地址
            qrUrl = new String(Security.getInstance().
                    EncryptMsg(String.format(Locale.ENGLISH,"%d&%d&%d",groupId,
                    IMLoginManager.instance().getIMId(),System.currentTimeMillis())));
            // Appends "g/" and the token directly to ServerUrls.friendUrl, with no separator
            // added.
            qrUrl = String.format("%sg/%s", ServerUrls.friendUrl, qrUrl);
        }else{
            qrUrl = group.url;
        }

        // A different posted task from the personal card, but it is likewise queued after qrUrl is
        // set.
        qrCodeImage.post(new QrCodeRefreshTask(this));
    }

    /**
     * 获得存储权限后将二维码布局保存到相册
     */
    @PermissionGranted(requestCode = writeSdRequestCode)
    public void onWriteSDGrant() {

        // 把视图转化为bitmap
        Bitmap bitmap = Bitmap.createBitmap(qrLayout.getMeasuredWidth(),qrLayout.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        qrLayout.draw(canvas);
        try{
            // Writes to imageFile, which a caller must have set through setImageFile before the
            // grant arrives.
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.close();
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showToast(this, "保存失败");
            return;
        } finally {
            // Runs on both paths, including the early return after a write failure, so the bitmap
            // is always recycled once the PNG is written or abandoned.
            bitmap.recycle();
        }
        // 通知相册更新数据
        AppUtils.scanMediaFile(imageFile.getAbsolutePath(), getApplicationContext());
        AppUtils.showInfoToast(this, "已保存到相册");
    }

    /**
     * 打开二维码查看页面
     * @param view 作为共享元素的二维码视图
     */
    public final void openQrPage(View view){

        if (TextUtils.isEmpty(qrUrl)) return;

        // The intent is built only after the empty check, so InvoiceCodeActivity always receives a
        // non-empty URL.
        Intent intent = InvoiceCodeActivity.createIntent(this, qrUrl);
        // 5.0及以上启用共享元素切换动画
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 设置共享元素的过渡名称
            view.setTransitionName("二维码");
            // The transition name set just above must also be used on the target view for the
            // shared element to animate.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName());
            startActivity(intent,options.toBundle());
        }else {
            startActivity(intent);
        }
    }

    /**
     * Static accessors take the activity as an explicit owner and forward to its fields and
     * methods, giving outside classes access to its state.
     */
    public static int getGroupId(MyQRCodeActivity owner) {
        return owner.groupId;
    }

    public static ImageView getQrCodeImage(MyQRCodeActivity owner) {
        return owner.qrCodeImage;
    }

    public static RelativeLayout getQrLayout(MyQRCodeActivity owner) {
        return owner.qrLayout;
    }

    public static String getQrUrl(MyQRCodeActivity owner) {
        return owner.qrUrl;
    }

    public static UserInfo.UserBean getUserInfo(MyQRCodeActivity owner) {
        return owner.userInfo;
    }

    /**
     * Returns the value it stored so a caller can assign and use the file in one expression.
     */
    public static File setImageFile(MyQRCodeActivity owner, File value) {
        owner.imageFile = value;
        return value;
    }

    public static void openQrPage(MyQRCodeActivity owner, View view) {
        owner.openQrPage(view);
    }

    public static void requestStoragePermission(MyQRCodeActivity owner) {
        owner.requestStoragePermission();
    }

    public static void shareImageToPackage(MyQRCodeActivity owner, Bitmap target, String packageName) {
        owner.shareImageToPackage(target, packageName);
    }

    public static void showSaveDialog(MyQRCodeActivity owner) {
        owner.showSaveDialog();
    }

    public static void showShareDialog(MyQRCodeActivity owner) {
        owner.showShareDialog();
    }
}
