/*
 * Helpers behind PermissionRequester: finding still-denied permissions, resolving the activity
 * behind a target, locating the annotated handler for a request code by reflection, and building
 * the rationale, go-to-settings, request-again and location dialogs. Each dialog is non-cancelable
 * and ignores outside touches, so the user must press a button, and each button is wired to a
 * listener class from this package. Dialog text names permissions through fixed labels and leaves
 * unlabelled ones out.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.home.popup.CustomDialog;
import app.util2.AppContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean isAllGranted(@NonNull String... permissions) {
        // A null activity makes the check run against the application context.
        return getDeniedPermissions(null, permissions).isEmpty();
    }

    public static boolean isAllGrantedFor(@NonNull Activity activity, @NonNull String... permissions) {
        return getDeniedPermissions(activity, permissions).isEmpty();
    }

    /**
     * Returns the not-granted permissions in input order. Below Android 6.0 the loop is skipped
     * and the list is empty, so every permission counts as granted there.
     */
    public static List<String> getDeniedPermissions(@Nullable Activity activity, @NonNull String... permissions) {
        List<String> denyPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String value : permissions) {
                if (activity == null) {
                    if (AppContext.getContext().checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                        denyPermissions.add(value);
                    }
                } else {
                    if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale value is only logged and does not affect the result.
                        android.util.Log.d("test","shouldShowRequestPermissionRationale:"+activity.shouldShowRequestPermissionRationale(value));
                        denyPermissions.add(value);
                    }
                }
            }
        }

        return denyPermissions;
    }

    /**
     * The lint suppression covers Settings.canDrawOverlays, which is only reached on Android 6.0
     * and later; older releases check the manifest permission through PackageManager instead.
     */
    @SuppressLint("NewApi")
    public static boolean canDrawOverlays(Context context){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }else{
            int result=context.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW",context.getPackageName());
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Reads requestCode from whichever of the two annotation types is asked for; any other
     * annotation type never matches.
     */
    public static boolean matchesRequestCode(Method method, Class<? extends Annotation> annotationClass, int requestCode, Class<?> cls) {
        if (annotationClass.equals(PermissionDenied.class)) {
            return requestCode == method.getAnnotation(PermissionDenied.class).requestCode();
        } else if (annotationClass.equals(PermissionGranted.class)) {
            return requestCode == method.getAnnotation(PermissionGranted.class).requestCode();
        }
        return false;
    }

    /**
     * find the correct annotation method when permissions are granted or denied
     *
     * @param clazz           the runtime class of the Object which has the methods
     * @param annotationClass the annotation class which annotated on the target methods
     * @param requestCode     the request code when requesting permissions
     * @return if found return the target method, else null
     */
    public static <A extends Annotation> Method findAnnotatedMethod(Class<?> clazz, Class<A> annotationClass, int requestCode) {
        // Walks from the runtime class up through its superclasses and returns the first declared
        // method, private included, that carries the annotation with this code. A subclass match
        // wins, but getDeclaredMethods has no fixed order, so two matches in one class give an
        // unpredictable pick.
        while (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotationClass)) {
                    if (PermissionUtils.matchesRequestCode(method, annotationClass, requestCode, clazz)) {
                        return method;
                    }
                }
            }

            // After checking a class whose simple name is BaseActivity or BaseFragment, the search
            // stops there without looking at its superclasses; otherwise it runs up to Object and
            // ends with null.
            if("BaseActivity".equals(clazz.getSimpleName())||"BaseFragment".equals(clazz.getSimpleName())){
                return null;
            }

            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Returns the target itself or a fragment's host activity, which is null while the fragment is
     * detached; any other type gives null.
     */
    public static Activity getActivity2(Object target) {
        if (target instanceof Activity) {
            return ((Activity) target);
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }
        return null;
    }

    /**
     * The only button is the positive one, and back and outside touches are disabled, so pressing
     * it is the only way to close the dialog; a null or empty title falls back to a default
     * heading.
     */
    public static void showRationaleDialog(Context context,String message, String title, DialogInterface.OnClickListener onClickListener){
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(TextUtils.isEmpty(title) ? "需要授权" : title);
        // add the buttons
        builder.setPositiveButton("下一步", onClickListener);
        builder.setCancelable(false);
        builder.setMessageGravityLeft();

        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * show app settings dialog
     */
    public static void showGoToSettingsDialog(final Activity activity,List<String> permissions,DialogInterface.OnClickListener negativeListener) {
        // Joins the known labels with an enumeration comma, e.g. [CAMERA, RECORD_AUDIO] gives
        // 相机、语音. Unlabelled permissions are skipped, so the text is empty when none are known; the
        // label fills the title and appears twice in the message.
        StringBuilder builder=new StringBuilder();
        for(String permission:permissions){
            String permissionStr=getPermissionLabel(permission);
            if(TextUtils.isEmpty(permissionStr)){
                continue;
            }
            if(builder.length()>0){
                builder.append("、");
            }
            builder.append(permissionStr);
        }
        String label=builder.toString();
        CustomDialog.Builder builder2 = new CustomDialog.Builder(activity);
        builder2.setTitle("请允许获取"+label);
        builder2.setMessage(String.format("由于诺言无法获取%s的权限,涉及到%s的功能将无法正常使用.\n \n设置路径:系统设置->诺言->权限",
                label,label));

        // Declining hands control to the caller's listener, while the settings button opens app
        // details and finishes the activity.
        builder2.setNegativeButton("暂不", negativeListener);
        builder2.setPositiveButton("去设置", new AppSettingsListener(activity));
        builder2.setCancelable(false);
        builder2.setMessageGravityLeft();

        Dialog dialog = builder2.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Permissions not listed return an empty string, and the dialog builders skip those.
     */
    public static String getPermissionLabel(String permission){
        switch (permission){
            case Manifest.permission.RECORD_AUDIO:
                return "语音";
            case Manifest.permission.READ_CONTACTS:
                return "读取通讯录";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置信息";
            case Manifest.permission.READ_PHONE_STATE:
                return "设备信息";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "文件读写";
            default:
                return "";
        }
    }

    /**
     * Location-services prompt: declining finishes the activity only if finish is true, while the
     * settings button always opens system settings and finishes the activity.
     */
    public static void showLocationDialog(final Activity activity, boolean finish){
        CustomDialog.Builder builder2 = new CustomDialog.Builder(activity);
        builder2.setTitle("请允许获取位置信息");
        builder2.setMessage("由于诺言检测到您未开启定位服务,涉及到定位服务的功能将无法正常使用.\n \n设置路径:系统设置->..->定位服务/定位权限");

        builder2.setNegativeButton("暂不", new LocationSettingsListener(finish,activity));
        builder2.setPositiveButton("去设置", new SystemSettingsListener(activity));
        builder2.setCancelable(false);
        builder2.setMessageGravityLeft();

        Dialog dialog = builder2.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirm re-prompts for the same list and code through the activity, so the result reaches
     * the activity's callback even if the original target was a fragment; exit finishes the
     * activity.
     */
    public static void showRequestDialog(final Activity activity, List<String> permissions, int requestCode){
        StringBuilder builder=new StringBuilder();
        for(String permission:permissions){
            String permissionStr=PermissionUtils.getPermissionLabel(permission);
            if(TextUtils.isEmpty(permissionStr)){
                continue;
            }
            if(builder.length()>0){
                builder.append("、");
            }
            builder.append(permissionStr);
        }
        String label=builder.toString();
        CustomDialog.Builder builder2 = new CustomDialog.Builder(activity);
        builder2.setMessage(String.format("需要您授予%s权限，才能保证此功能的正常使用",
                label));
        builder2.setTitle("提示");

        builder2.setPositiveButton("确定", new RequestAgainListener(activity,permissions,requestCode));
        builder2.setCancelable(false);
        builder2.setNegativeButton("退出", new FinishActivityListener(activity));
        builder2.setMessageGravityLeft();

        Dialog dialog = builder2.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
