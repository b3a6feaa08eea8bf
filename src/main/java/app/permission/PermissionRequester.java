/*
 * Runs a runtime-permission request for an activity or fragment and reports the outcome by
 * reflectively calling the target's @PermissionGranted or @PermissionDenied method whose code
 * matches. A caller chains with(...), the setters and request(); checkAndRequest then reports
 * success at once, shows a rationale dialog, or prompts directly. The static
 * onRequestPermissionsResult takes the platform's answer and picks a settings dialog, a
 * request-again dialog or a callback. The request code and both flags are static, so every
 * instance shares them and the last value set wins.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import logging.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    public static Logger logger=Logger.getLogger(PermissionRequester.class);

    /**
     * The activity or fragment that is prompted and whose annotated methods receive the outcome.
     */
    @NonNull
    public Object target;

    /**
     * Must be set before request() on Android 6.0 and later, where checkAndRequest iterates over
     * it.
     */
    public String[] permissions;

    /**
     * The constructors do not reset this, so a new requester keeps the previous code until
     * setRequestCode runs; it starts at 0.
     */
    public static int requestCode;

    /**
     * When true, a retryable denial shows the request-again dialog instead of calling the denied
     * handler, and PermissionDeniedListener finishes the activity instead of reporting denial.
     */
    public static boolean showSettingsDialog;
    /**
     * When true, no rationale dialog is shown before prompting and any denial goes straight to the
     * denied handler with no dialogs.
     */
    public static boolean skipRationale;

    public String rationaleMessage;
    public String rationaleTitle;

    /**
     * Resets both static flags so values from an earlier requester do not carry over; the Fragment
     * constructor does the same.
     */
    public PermissionRequester(@NonNull Activity activity) {
        this.target = activity;
        showSettingsDialog = false;
        skipRationale = false;
    }

    public PermissionRequester(@NonNull Fragment fragment) {
        this.target = fragment;
        showSettingsDialog = false;
        skipRationale = false;
    }

    public static PermissionRequester with(@NonNull Activity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester with(@NonNull Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    /**
     * Assigns the shared static field, which is also the code onRequestPermissionsResult expects.
     */
    public PermissionRequester setRequestCode(int requestCode){
        this.requestCode=requestCode;
        return this;
    }

    /**
     * request permissions
     * @param permissions request permission array
     */
    public PermissionRequester setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * whether to show the request-again dialog after a denial,
     * and finish the activity when the app settings dialog is dismissed
     */
    public PermissionRequester setShowSettingsDialog(boolean showSettingsDialog) {
        this.showSettingsDialog = showSettingsDialog;
        return this;
    }

    /**
     * always clears the skip flag; the argument is ignored
     */
    public PermissionRequester setSkipRationale(boolean skipRationale) {
        this.skipRationale = false;
        return this;
    }

    /**
     * the rationale message shown before requesting permissions , if empty , no dialog will show
     */
    public PermissionRequester setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    /**
     * the rationale title shown before requesting permissions
     */
    public PermissionRequester setRationaleTitle(String rationaleTitle) {
        this.rationaleTitle = rationaleTitle;
        return this;
    }

    public void request() {
        checkAndRequest(target, requestCode, permissions);
    }

    /**
     * Used by PermissionRetryListener after the rationale dialog: it prompts for the same denied
     * list without re-checking grants or showing the rationale again.
     */
    public static void performRequest(PermissionRequester request, Object target, int requestCode, List deniedPermissions) {
        request.requestPermissions2(target, requestCode, deniedPermissions);
    }

    /**
     * Example: asking for CAMERA and RECORD_AUDIO with CAMERA already granted prompts only for
     * RECORD_AUDIO, after the rationale dialog when skipRationale is false and rationaleMessage is
     * non-empty.
     */
    public final void checkAndRequest(@NonNull Object target, int requestCode, String[] permissions) {
        List<String> deniedPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // android 6.0 以上需要动态申请权限
            Activity activity = PermissionUtils.getActivity2(target);
            // A fragment that is detached from its activity gives null, which is reported as a
            // denial because no check or dialog is possible.
            if(activity==null){
                onPermissionsDenied(target,requestCode);
                return;
            }

            deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);
            if (deniedPermissions.isEmpty()) {
                onPermissionsGranted(target, requestCode);
            } else {
                logger.debug("denyPermissionSize:"+permissions.length);
                if (skipRationale) {
                    requestPermissions2(target, requestCode, deniedPermissions);
                } else {
                    if (!TextUtils.isEmpty(rationaleMessage)) { // if rationale message isn't null , alert dialog to show the message
                        PermissionUtils.showRationaleDialog(activity, rationaleMessage, rationaleTitle, new PermissionRetryListener(this, target, requestCode, deniedPermissions)); // to show rationale dialog
                    } else {
                        requestPermissions2(target, requestCode, deniedPermissions);
                    }
                }
            }
        } else {
            // Below Android 6.0, permissions are granted at install time, so the granted handler
            // runs without a check.
            onPermissionsGranted(target, requestCode);
        }
    }

    /**
     * The prompt is routed by target type, so the result reaches that object's own result
     * callback; a framework Fragment needs Android 6.0, and any other target is not prompted.
     */
    public final void requestPermissions2(Object target, int requestCode, List<String> deniedPermissions) {
        String[] permissionsArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, permissionsArray, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissionsArray, requestCode);
        } else if ((target instanceof android.app.Fragment) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            ((android.app.Fragment) target).requestPermissions(permissionsArray, requestCode);
        }
    }

    /**
     * Worked case: CAMERA granted and RECORD_AUDIO denied with rationale false give denied and
     * permanent both [RECORD_AUDIO], so the go-to-settings dialog appears. If rationale is true,
     * permanent stays empty, and showSettingsDialog chooses between the request-again dialog and
     * the denied handler.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        logger.debug("requestResult"+permissions.length);
        if (PermissionRequester.requestCode != requestCode) { // ignore other request results
            return;
        }

        List<String> deniedPermissions = new ArrayList<>();
        List<String> permanentlyDeniedPermissions = new ArrayList<>();
        // Reads permissions at the same index as grantResults, so the two arrays must line up.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
                // has denied cheked never ask again，存在用户点击了以后不再弹出
                if(target instanceof Activity){
                    if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) target,permissions[i])){
                        permanentlyDeniedPermissions.add(permissions[i]);
                    }
                }else if(target instanceof Fragment){
                    if(!((Fragment) target).shouldShowRequestPermissionRationale(permissions[i])){
                        permanentlyDeniedPermissions.add(permissions[i]);
                    }
                }else if((target instanceof android.app.Fragment) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        && !((android.app.Fragment) target).shouldShowRequestPermissionRationale(permissions[i])){
                    permanentlyDeniedPermissions.add(permissions[i]);
                }
            }
        }
        // An empty grantResults array leaves the denied list empty and so lands in the granted
        // branch.
        if (deniedPermissions.size() > 0) {
            if (skipRationale) {
                onPermissionsDenied(target, requestCode);
                return;
            }
            Activity activity = PermissionUtils.getActivity2(target);
            if(activity==null){
                onPermissionsDenied(target,requestCode);
                return;
            }
            // Only when every denied permission is also never-ask-again does the settings dialog
            // appear; a single retryable denial takes the other branch.
            if (permanentlyDeniedPermissions.containsAll(deniedPermissions)) { // checked never ask again
                PermissionUtils.showGoToSettingsDialog(activity, deniedPermissions, new PermissionDeniedListener(activity, target, requestCode));
            } else {
            if(isShowSettingsDialog()){
                PermissionUtils.showRequestDialog(activity,deniedPermissions,requestCode);
            }else{
                PermissionRequester.onPermissionsDenied(target, requestCode);
            }
            }
        } else {
            PermissionRequester.onPermissionsGranted(target, requestCode);
        }
    }

    public static boolean isShowSettingsDialog() {
        return showSettingsDialog;
    }

    public static void onPermissionsGranted(Object target, int requestCode) {
        Class<?> clazz = target.getClass();
        Method grantedMethod = PermissionUtils.findAnnotatedMethod(clazz, PermissionGranted.class, requestCode);
        invokeMethod(target, grantedMethod);
    }


    public static void onPermissionsDenied(Object target, int requestCode) {
        Class<?> clazz = target.getClass();
        Method deniedMethod = PermissionUtils.findAnnotatedMethod(clazz, PermissionDenied.class, requestCode);
        invokeMethod(target, deniedMethod);
    }

    /**
     * Handlers are called with no arguments, and non-public ones are made accessible first. A
     * handler that declares parameters or throws raises an exception that is caught here, so the
     * caller never sees it.
     */
    public static void invokeMethod(Object target, Method method) {
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(target);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * PermissionDeniedListener calls this when the go-to-settings dialog is declined and
     * showSettingsDialog is false.
     */
    public static void handleDenied(Object target, int requestCode) {
        PermissionRequester.onPermissionsDenied(target, requestCode);
    }

    /**
     * Returns true at the first denied permission; an empty array gives false.
     */
    public static boolean hasDeniedPermission(@NonNull Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPermissionDenied(@NonNull Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }
}
