/*
 * Collects picker options through chained setters and launches one of three picker screens for a
 * result. A caller gets a builder from createFromActivity or createFromFragment, which reject
 * null, sets options, then calls start. start fills defaults and packs every option into a Bundle
 * under fixed extra keys. It then picks the target activity by mode and launches it from whichever
 * of the activity or fragment was given, using the stored request code.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenratec.FileListActivity;
import com.zenratec.GalleryActivityV2;
import com.jalverix.quarolor.R;
import com.zenratec.SingleFileListActivity;

public class PickerBuilder {
    /**
     * 0 means unset; applyDefaults turns it into 5 before launch.
     */
    public int photoLimit;
    public String confirmText;
    public int maxSize;
    public String pdfImId;
    public String fileType;
    public String titleName;
    /**
     * Both constructors overwrite the -1 with the caller's code.
     */
    public int requestCode = -1;
    /**
     * Mode 4 opens SingleFileListActivity, 5 opens FileListActivity, and any other value,
     * including the default 1, opens GalleryActivityV2; the value is also sent as the confirm data
     * type extra.
     */
    public int mode = 1;
    public int selectedIconRes = R.drawable.pic_checked;
    public int unselectedIconRes = R.drawable.pic_unchecked;
    public int sendTextColor=R.color.orange_text;
    public int leftLowerColor=R.color.orange_text;
    /**
     * Sent as the extra that tells the gallery whether to show the original toggle.
     */
    public boolean showOriginal=true;
    /**
     * Each constructor sets one of activity and fragment and nulls the other; start uses the
     * non-null one for both the context and the launch.
     */
    public final Activity activity;
    public final Fragment fragment;

    public PickerBuilder(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.fragment = null;
    }

    public PickerBuilder(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.activity = null;
        this.fragment = fragment;
    }

    public static PickerBuilder createFromActivity(Activity activity, int requestCode) {
        if(activity == null) {
            throw new RuntimeException("activity Can't be null");
        }else {
            return new PickerBuilder(activity,requestCode);
        }
    }

    public static PickerBuilder createFromFragment(Fragment fragment, int requestCode) {
        if(fragment == null) {
            throw new RuntimeException("fragment Can't be null");
        }else {
            return new PickerBuilder(fragment,requestCode);
        }
    }

    /**
     * Also resets the confirm text color to orange_text, overwriting an earlier
     * setConfirmTextColor; to keep a custom color, call setConfirmTextColor after this.
     */
    public PickerBuilder setConfirmText(String text){
        setConfirmTextColor(text,R.color.orange_text);
        return this;
    }

    public PickerBuilder setSelectedIcons(int checked,int unchecked){
        this.selectedIconRes = checked;
        this.unselectedIconRes = unchecked;
        return this;
    }

    public PickerBuilder setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
        return this;
    }

    public PickerBuilder setConfirmTextColor(String text,int color){
        this.confirmText = text;
        this.sendTextColor=color;
        return this;
    }

    public PickerBuilder setShowOriginal(boolean showOrigianl){
        this.showOriginal = showOrigianl;
        return this;
    }

    public PickerBuilder setMode(int mode){
        this.mode=mode;
        return this;
    }

    public PickerBuilder setFileType(String fileType){
        this.fileType = fileType;
        return this;
    }

    public PickerBuilder setTitleName(String titleName){
        this.titleName = titleName;
        return this;
    }

    /**
     * The value is sent unchanged; 0 is not replaced by applyDefaults.
     */
    public PickerBuilder setMaxSize(int maxSize){
        this.maxSize = maxSize;
        return this;
    }

    public PickerBuilder setLeftLowerColor(int color){
        this.leftLowerColor = color;
        return this;
    }

    public PickerBuilder setPdfImId(String pdfImId){
        this.pdfImId = pdfImId;
        return this;
    }

    public void start() {
        // Defaults go in first, so the bundle never carries a zero photo limit or empty confirm
        // text.
        applyDefaults();
        final Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putInt("com.ns.zenratec.extra.PHOTO_LIMIT", photoLimit);
        bundle.putString("com.ns.zenratec.extra.CONFIRM", confirmText);
        bundle.putInt("com.ns.zenratec.extra.CONFIRM_DATA_TYPE", mode);

        bundle.putInt("com.ns.zenratec.extra.EXTRA_PHOTO_MAXSIZE", maxSize);
        bundle.putInt("com.ns.zenratec.extra.SELECTED_ICON", selectedIconRes);
        bundle.putInt("com.ns.zenratec.extra.UNSELECT_ICON", unselectedIconRes);
        bundle.putInt("com.ns.zenratec.extra.SENDTEXT_COLORID", sendTextColor);
        bundle.putInt("com.ns.zenratec.extra.LEFT_LOWER_COLORID", leftLowerColor);
        bundle.putBoolean("com.ns.zenratec.extra.OREIGINAL_IS_SHOW", showOriginal);
        bundle.putString("com.ns.zenratec.extra.EXTRA_PDF_IMID", pdfImId);
        bundle.putString("com.ns.zenratec.extra.EXTRA_FILE_TYPE", fileType);
        bundle.putString("com.ns.zenratec.extra.EXTRA_TITLE_NAME", titleName);

        // mode 4 picks a single file, mode 5 several files, anything else opens the gallery
        if(mode == 4) {
            // For a fragment the context comes from getActivity(), which Android returns as null
            // while the fragment is not attached.
            intent.setClass(this.activity == null ? fragment.getActivity() : this.activity, SingleFileListActivity.class);
        }else if(mode == 5){
            intent.setClass(this.activity == null ? fragment.getActivity() : this.activity, FileListActivity.class);
        }else {
            intent.setClass(this.activity == null ? fragment.getActivity() : this.activity, GalleryActivityV2.class);
        }
        intent.putExtras(bundle);

        // Launching through the fragment routes the result to the fragment's onActivityResult
        // instead of the host activity's.
        if(this.activity != null) {
            this.activity.startActivityForResult(intent, requestCode);
        }else {
            this.fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Only a zero photo limit and a null or empty confirm text get defaults; e.g. a limit of 0
     * becomes 5, while 3 stays 3.
     */
    public final void applyDefaults() {
        if(photoLimit == 0) {
            photoLimit = 5;
        }
        if(TextUtils.isEmpty(confirmText)) {
            confirmText = "确定";
        }
    }
}
