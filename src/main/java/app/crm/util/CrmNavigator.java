/*
 * Static shortcuts that start CRM screens and system intents. Some use startActivity and others
 * startActivityForResult, with either a fixed or a caller-supplied request code. A few hand all
 * their arguments to the target screen's intentCreate. The camera helpers check external storage
 * first and return null after a toast when it is not mounted, so callers must handle null.
 */
package app.crm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.chat.export.AudioFileNamer;
import app.cache.FileUrlHelper;
import ui.picbrowse.BigPicBuilder;
import app.util2.FileUtils;

import com.jalverix.quarolor.crm.activity.CanInstallListAct;
import com.jalverix.quarolor.crm.activity.CrmNearbyEnterpriseListAct;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.activity.UpdateBackAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import java.io.File;
import java.util.List;

public class CrmNavigator {
    public static void startPersonnelSelect(Activity context, long oprUid) {
        // jurisdictionId comes from the session map as a String, so a value of any other
        // type there throws. The result arrives in onActivityResult under request code 113.
        Intent subIntent = CrmSelectPersonnelAct.newCreateIntent(context, CrmSelectPersonnelAct.PERSONNEL_SINGLETTURN, oprUid, CrmSessionStore.getSessionMap(context).get("jurisdictionId"));
        context.startActivityForResult(subIntent, 113);
    }

    public static void startCrmSearch(Context context, String orgin) {
        context.startActivity(CrmSearchAct.intentCreate(context, orgin));
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws. updateBack0 serves as the
     * request code, and both ids are sent as strings.
     */
    public static void startUpdateBack(Context context, long custId, int i, String dispatchName, int updateBack0, long custAreaId, View tvOn) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(UpdateBackAct.intentCreate(activity, String.valueOf(custId), i, dispatchName, String.valueOf(custAreaId)), updateBack0);
    }

    public static void startWorkEdit(Context context, int position, String dispatchNum, long dis_id, int outState) {
        WorkEditAct.intentCreate(context, position, dispatchNum, dis_id, outState);
    }

    /**
     * Same as startWorkEditSelectList with an empty ReferralInspectors value.
     */
    public static void startWorkEditWithDefault(Activity context, int position, String title, int requestCodeRead) {
        startWorkEditSelectList(context, position, title, requestCodeRead, "");
    }

    public static void startWorkEditSelectList(Activity context, int position, String title, int requestCodeRead, String ReferralInspectors) {
        WorkEditSelectList.intentCreate(context, position, title, "", requestCodeRead, -1, "", "", ReferralInspectors);
    }

    public static void startCanInstallList(Activity context, List<TSkEditInfo.DataBean.DetailListBean> mICanInstallData, int pos) {
        CanInstallListAct.intentCreate(context, mICanInstallData, pos);
    }

    /**
     * Writes the capture to a new .jpg whose name is the current time in milliseconds, and returns
     * that File. The caller must keep it and read the picture in onActivityResult under
     * requestCode, because the camera saves to the EXTRA_OUTPUT location. The context is cast to
     * Activity for the for-result launch.
     */
    public static File takePhoto(Context context, int requestCode) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
            return null;
        }
        File file = new File(AudioFileNamer.buildFilePath(context, System.currentTimeMillis() + ".jpg"));
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, file));
        ((Activity) context).startActivityForResult(getImageByCamera, requestCode);
        return file;
    }

    /**
     * Like takePhoto, but the caller supplies the target file and starts the returned intent with
     * its own request code.
     */
    public static Intent buildCaptureIntent(Context context, File photoFile) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, photoFile));
        return getImageByCamera;
    }

    public static void showPhotoPreview(TEditWorkPhoto bigPic, String biName, Activity action, int requestCode) {
        // Prefers the photo's local path and falls back to a download URL built from its id when
        // the path is empty.
        String bpic = !TextUtils.isEmpty(bigPic.getPath()) ? bigPic.getPath() : FileUrlHelper.getInstance(action).buildDownloadUrl(bigPic.getId());
        final BigPicBuilder builder = BigPicBuilder.with(action);
        builder.addUrl(bpic);
        builder.setSource(4);
        builder.setTitleName(biName);
        builder.setRequestCode(requestCode);
        builder.start();
    }

    /**
     * Any exception while starting the view intent is caught and shown as a toast, for example
     * when no installed app handles the URL.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            CommonUtils.showTextToast(context, "浏览器启动失败");
        }
    }

    public static void startNearbyEnterpriseList(Context context) {
        context.startActivity(new Intent(context, CrmNearbyEnterpriseListAct.class));
    }

    /**
     * Only actType and title reach the intent; view is ignored.
     */
    public static void startWorkOrderList(Activity context, View view, String actType, String title) {
        context.startActivity(WorkOrderListActivity.intentCreate(context, actType, title));
    }
}
