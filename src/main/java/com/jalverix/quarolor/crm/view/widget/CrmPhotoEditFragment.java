/*
 * Shows an editable grid of work photos for one of three categories chosen by photoType 0, 1 or 2,
 * padding the list with entries whose path is a fixed drawable string so that fixed slots and a
 * trailing add cell appear. loadPhotos must be called after onCreateView, because it configures
 * recyclerView. A tap the adapter flags as plus requests camera permission, which leads to
 * onCameraGrant and openCamera with request 1001; a tap on a real photo opens a viewer with
 * request 1002 that can return a deletion. onActivityResult edits photos, photoCount and
 * deletedIds in place, and getRealPhotos or getNamedPhotos hand back the list without placeholder
 * entries.
 */
package com.jalverix.quarolor.crm.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.widget.PhotoAdapter;
import app.crm.util.CommonUtils;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.call.CallManager;
import app.chat.export.RecordCameraHelper;
import app.util2.AppUtils;
import app.cache.AppDataCache;
import ui.picbrowse.BigPicBuilder;
import app.util2.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrmPhotoEditFragment extends BaseFragment implements PhotoAdapter.OnPhotoClickListener {
    /**
     * Set to the caller's list size before padding, then recomputed after camera adds and
     * deletions.
     */
    public int photoCount;
    public int photoType;
    public RecyclerView recyclerView;
    public List<TEditWorkPhoto> photos = new ArrayList<>();
    public PhotoAdapter adapter;
    public List<String> deletedIds = new ArrayList<>();
    public int maxCount = 4;
    /**
     * Index of the last tapped cell, read by both result branches in onActivityResult; -1 until
     * the first tap.
     */
    public int clickPosition = -1;
    /**
     * Capture target created in openCamera and read when request 1001 returns.
     */
    public File photoFile;
    /**
     * Indexed by photoType to name appended entries, so photoType must be 0, 1 or 2.
     */
    public String[] photoKeys = new String[]{"exterior_photo", "office_photo", "finance_office_photo"};

    /**
     * Positions for which clickPosition + 1 < visibleCount are replaced or reset in place; later
     * positions are inserted or removed. For type 0 (value 2) only position 0 qualifies; for type
     * 1 (value 3) positions 0 and 1 do.
     */
    public int visibleCount;

    /**
     * Runs once the camera permission requested with code 1 is granted; it refuses while a call is
     * busy or the camera source type is 3.
     */
    @PermissionGranted(requestCode = 1)
    private void onCameraGrant() {
        if (CallManager.getInstance().isBusy()) {
            CommonUtils.showTextToast(getActivity(), CallManager.getInstance().getBusyMessage());
            return;
        }
        // 3: 会议通话中
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showToast(getActivity(), "你已经在会议通话中");
            return;
        }

        openCamera(1001);
    }

    /**
     * The request code 1 here must match the PermissionGranted annotation on onCameraGrant, or the
     * grant never reaches it.
     */
    public final void requestCameraPermission() {
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(false);
        requester.setRequestCode(1);
        requester.setPermissions(new String[]{
                Manifest.permission.CAMERA});
        requester.request();
    }

    /**
     * Keeps every entry whose path is not the placeholder string, in list order; the entries
     * themselves are shared with photos.
     */
    public List<TEditWorkPhoto> getRealPhotos() {
        List<TEditWorkPhoto> ret = new ArrayList<>();

        for (TEditWorkPhoto photo : photos) {
            if (!"drawable://2131230895".equals(photo.getPath())) {
                ret.add(photo);
            }
        }

        return ret;
    }

    /**
     * Names are assigned by list position before placeholders are filtered out, so they follow
     * slot positions: for type 2 with [safe, placeholder, photo], the photo at index 2 becomes
     * financeOfficePhotoTwo. Indices past 3, or a photoType outside 0..2, get no name.
     */
    public List<TEditWorkPhoto> getNamedPhotos() {
        for (int i = 0; i < photos.size(); i++) {
            switch (photoType) {
                case 0:
                    if (i == 0) {
                        photos.get(i).setName("doorPhoto");
                    }
                    if (i == 1) {
                        photos.get(i).setName("exteriorPhotoOne");
                    }
                    if (i == 2) {
                        photos.get(i).setName("exteriorPhotoTwo");
                    }
                    if (i == 3) {
                        photos.get(i).setName("exteriorPhotoThree");
                    }

                    break;
                case 1:
                    if (i == 0) {
                        photos.get(i).setName("officePhotoOne");
                    }
                    if (i == 1) {
                        photos.get(i).setName("officePhotoTwo");
                    }
                    if (i == 2) {
                        photos.get(i).setName("officePhotoThree");
                    }
                    if (i == 3) {
                        photos.get(i).setName("officePhotoFour");
                    }
                    break;
                case 2:
                    if (i == 0) {
                        photos.get(i).setName("safePhoto");
                    }
                    if (i == 1) {
                        photos.get(i).setName("financeOfficePhotoOne");
                    }
                    if (i == 2) {
                        photos.get(i).setName("financeOfficePhotoTwo");
                    }
                    if (i == 3) {
                        photos.get(i).setName("financeOfficePhotoThree");
                    }
                    break;
            }

        }
        List<TEditWorkPhoto> ret = new ArrayList<>();
        for (TEditWorkPhoto photo : photos) {
            if (!"drawable://2131230895".equals(photo.getPath())) {
                ret.add(photo);
            }
        }
        return ret;
    }

    /**
     * Adopts and mutates the caller's list, pads it for the category and builds an adapter with
     * category code 3, 4 or 5. A source of 1 compares names in the camelCase form written by
     * getNamedPhotos; any other source compares the snake_case form.
     */
    public void loadPhotos(int photoType, List<TEditWorkPhoto> list, int source) {
        photos = list;
        this.photoType = photoType;
        photoCount = photos.size();
        switch (photoType) {
            case 0:
                // A non-empty list with fewer than 4 entries and no door entry first gets a door
                // placeholder at index 0, plus a trailing add cell if still under 4: [e1, e2]
                // becomes [door, e1, e2, add], while [e1, e2, e3] becomes four entries with no add
                // cell. Lists of 4 or more stay unchanged.
                if (photos.isEmpty()) {
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "door_photo"));
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "exterior_photo"));
                } else if (photos.size() < maxCount) {
                    if (!(source == 1 ? "doorPhoto" : "door_photo").equals(photos.get(0).getName())) {
                        photos.add(0, new TEditWorkPhoto("", "drawable://2131230895", "door_photo")); //门头照
                        if (photos.size() < maxCount) {
                            photos.add(new TEditWorkPhoto("", "drawable://2131230895", "exterior_photo"));  //外观客户
                        }
                    } else{
                        photos.add(new TEditWorkPhoto("", "drawable://2131230895", "exterior_photo"));
                    }
                }

                visibleCount = 2;
                adapter = new PhotoAdapter(getContext(), photos, 3);
                break;
            case 1:
                // Set before padding because the branch for other sources computes remains from
                // it.
                visibleCount = 3;
                if (photos.isEmpty()) {
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));

                } else if (photos.size() < maxCount) {
                    if (source == 1) {
                        // Rebuilds four slots from scratch and fills each by its office name, so
                        // entries without one of the four names are dropped. If slot three is
                        // still a placeholder, the fourth slot is removed: only officePhotoOne
                        // saved gives [photo, placeholder, placeholder].
                        List<TEditWorkPhoto> phs = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            phs.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));
                        }

                        for (TEditWorkPhoto photo : photos) {
                            if ("officePhotoOne".equals(photo.getName())) {
                                phs.get(0).setPath(photo.getPath());        //办公室一
                                phs.get(0).setId(photo.getId());
                            }
                            if ("officePhotoTwo".equals(photo.getName())) {
                                phs.get(1).setPath(photo.getPath());        //办公室二
                                phs.get(1).setId(photo.getId());
                            }
                            if ("officePhotoThree".equals(photo.getName())) {
                                phs.get(2).setPath(photo.getPath());        //办公室三
                                phs.get(2).setId(photo.getId());
                            }
                            if ("officePhotoFour".equals(photo.getName())) {
                                phs.get(3).setPath(photo.getPath());        //办公室四
                                phs.get(3).setId(photo.getId());
                            }
                        }

                        if ("drawable://2131230895".equals(phs.get(2).getPath())) {
                            phs.remove(phs.size() - 1);
                        }
                        photos = phs;
                    } else {
                        // Pads up to three entries, or adds one add cell when already at three:
                        // one photo gets two placeholders, three photos get a fourth entry.
                        int remains = visibleCount - photos.size();
                        if (remains > 0) {
                            for (int i = 0; i < remains; i++) {
                                photos.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));
                            }
                        } else {
                            photos.add(new TEditWorkPhoto("", "drawable://2131230895", "office_photo"));
                        }
                    }
                }

                adapter = new PhotoAdapter(getContext(), photos, 4);
                break;
            case 2:
                if (photos.isEmpty()) {
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "safe_photo"));
                    photos.add(new TEditWorkPhoto("", "drawable://2131230895", "finance_office_photo"));

                } else if (photos.size() < maxCount) {
                    // Same padding rule as type 0, with a safe slot first and finance-office add
                    // cells.
                    if (!(source == 1 ? "safePhoto" : "safe_photo").equals(photos.get(0).getName())) {
                        photos.add(0, new TEditWorkPhoto("", "drawable://2131230895", "safe_photo"));     //保险柜
                        if (photos.size() < maxCount) {
                            photos.add(new TEditWorkPhoto("", "drawable://2131230895", "finance_office_photo"));    //财务办公
                        }
                    } else {
                        photos.add(new TEditWorkPhoto("", "drawable://2131230895", "finance_office_photo"));
                    }

                }
                visibleCount = 2;
                adapter = new PhotoAdapter(getContext(), photos, 5);
                break;
        }

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Four columns, so a full list of four fits on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnPhotoClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or viewer leaves the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        int delPos;

        switch (requestCode) {
            case 1001:
                if (clickPosition + 1 < visibleCount) {
                    // A fixed slot takes the new file in place, and its id is cleared so the entry
                    // no longer carries the earlier photo's id.
                    photos.get(clickPosition).setPath(photoFile.getAbsolutePath());
                    photos.get(clickPosition).setId("");
                } else {
                    // Inserts before the last entry, the trailing add cell: type 0 [door, add]
                    // tapped at 1 becomes [door, new, add] with photoCount 2. Reaching 5 entries
                    // (maxCount + 1) drops the last, leaving four photos and photoCount 4.
                    photos.add(photos.size() - 1, new TEditWorkPhoto("", photoFile.getAbsolutePath(), photoKeys[photoType]));
                    if (photos.size() >= maxCount + 1) {
                        photos.remove(photos.size() - 1);
                        photoCount = photos.size();
                    }else{
                        photoCount = photos.size() - 1;
                    }
                }

                adapter.onPhotoChanged(photos, clickPosition);

                break;
            case 1002:
                // Only compared with -1; the entry removed is the one at clickPosition.
                delPos = data.getIntExtra("delPosition", -1);

                if (delPos != - 1) {
                    TEditWorkPhoto photo = null;
                    // Fixed slots are reset to the placeholder instead of removed, so the slot
                    // layout stays the same.
                    if (clickPosition + 1 < visibleCount) {
                        photo = photos.get(clickPosition);
                        photo.setId("");
                        photo.setPath("drawable://2131230895");
                        adapter.onPhotoChanged(photos, clickPosition);
                    } else {
                        // If the list has no trailing placeholder, a new placeholder is appended
                        // before the removal so an "add" cell reappears.
                        if (!"drawable://2131230895".equals(photos.get(photos.size() - 1).getPath())) {
                            photos.add(new TEditWorkPhoto("", "drawable://2131230895", photoKeys[photoType]));
                        }
                        // Removing after the append keeps one trailing add cell, and photoCount
                        // excludes it.
                        photo = photos.remove(clickPosition);
                        adapter.onPhotoRemoved(photos, clickPosition);

                        photoCount = photos.size() - 1;

                    }


                    // Only entries with a stored id are recorded, so photos taken in this session
                    // and then deleted leave no trace in deletedIds.
                    if (!TextUtils.isEmpty(photo.getId())) {
                        deletedIds.add(photo.getId());
                    }

                }
                break;
        }

    }

    public void openCamera(int reqCode) {
        try {
            // Without mounted external storage no capture file can be made, so the camera is not
            // opened.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                CommonUtils.showTextToast(getActivity(), "请插入SD卡");
                return;
            }
            // Named by the current time in milliseconds; the field must hold it until the result
            // arrives, since onActivityResult reads its path.
            photoFile = new File(AppDataCache.getInstance().getImageCachePath(), String.format("%s.jpg", System.currentTimeMillis()));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(getActivity(), photoFile));
            startActivityForResult(intent, reqCode);
        } catch (Exception e) {
            CommonUtils.showTextToast(getActivity(), "未找到相机");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is the RecyclerView itself and serves as the fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.view_add_photos, container, false);

        return recyclerView;
    }

    @Override
    public void onPhotoClick(boolean isPlus, final int position, View view) {
        // Stored before branching so the camera result (1001) and the viewer result (1002) both
        // act on the tapped position.
        clickPosition = position;
        if (isPlus) {
            requestCameraPermission();
        } else {
            if (photos.isEmpty()) {
                return;
            }
            TEditWorkPhoto photo = photos.get(position);
            // Placeholder cells open no viewer.
            if ("drawable://2131230895".equals(photo.getPath())) {
                return;
            }
            String name = ((TextView) view.findViewById(R.id.tv_name)).getText().toString();

            BigPicBuilder builder = BigPicBuilder.with(this, view);
            builder.addUrl(photo.getPath());
            builder.setSource(5);
            // The viewer title comes from the cell's name label, with a default when it is empty.
            builder.setTitleName(TextUtils.isEmpty(name) ? "照片" : name);
            // Must match case 1002 in onActivityResult, which reads the viewer's delPosition
            // extra.
            builder.setRequestCode(1002);
            builder.start();
        }


    }
}
