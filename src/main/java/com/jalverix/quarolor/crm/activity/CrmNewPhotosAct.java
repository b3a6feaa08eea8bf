/*
 * Splits a JSON photo record into exterior, work and finance groups, shows each group in one of
 * three CrmPhotoEditFragment instances with an editable explanation text, and returns the edited
 * record. onCreate looks up the views and fragments, then parses the "newPhotoJson" extra and
 * loads the fragments, then attaches click listeners. Tapping an explanation opens OtherNotesAct,
 * and its result replaces that group's text. Tapping save reads the photos back, validates them,
 * builds JSON, caches it under the dispatch id and finishes with it as the "photos_new" extra. The
 * fragmentType extra selects camelCase or snake_case photo names and which fragment getter is
 * read.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.view.widget.CrmPhotoEditFragment;

import app.cache.AppDataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新客户照片
 */

public class CrmNewPhotosAct extends BaseCrmActivity implements View.OnClickListener {

    /**
     * Default fragment type, used when the caller passes none; it selects snake_case names such as
     * "door_photo".
     */
    public static final int CRM_TYPE = 0;

    /**
     * Selects camelCase names such as "doorPhoto" in validation, and getNamedPhotos instead of
     * getRealPhotos when saving.
     */
    public static final int DC_TYPE = 1;
    /**
     * Request codes that onActivityResult matches to decide which explanation TextView receives
     * the returned note.
     */
    public final int REQUEST_EXTERIOR_NOTE = 100;
    public final int REQUEST_WORK_NOTE = 101;
    public final int REQUEST_FINANCE_NOTE = 102;

    public static Intent newCreateIntent(Context context, String dispatch_id, String photos) {
        return newCreateIntent(context, dispatch_id, photos, CRM_TYPE);
    }

    /**
     * The bundle keys written here must match the keys initData reads back from the intent.
     */
    public static Intent newCreateIntent(Context context, String dispatch_id, String photos, int fragmentType) {
        Intent intent = new Intent(context, CrmNewPhotosAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("newPhotoJson", photos);
        bundle.putString("dispatch_id", dispatch_id);
        bundle.putInt("fragmentType", fragmentType);
        intent.putExtras(bundle);
        return intent;
    }

    public TextView exteriorTitleView, workTitleView, financeTitleView;

    // 外观照片、工作照片、财务照片
    public List<TEditWorkPhoto> exteriorPhotos = new ArrayList<TEditWorkPhoto>();
    public List<TEditWorkPhoto> workPhotos = new ArrayList<TEditWorkPhoto>();
    public List<TEditWorkPhoto> financePhotos = new ArrayList<TEditWorkPhoto>();
    /**
     * Slots 0, 1 and 2 hold the exterior, work and finance fragments. initView fills them, so they
     * are null until then.
     */
    public CrmPhotoEditFragment[] photoEditFragments;

    public TextView saveButton;
    // 外观照，工作照，财务照的说明文字

    public View exteriorExplainLayout, workExplainLayout, financeExplainLayout;
    public TextView exteriorExplainText, workExplainText, financeExplainText;

    /**
     * Key for the cached result in save. When it is null or empty, nothing is cached.
     */
    public String dispatchId;
    public int fragmentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_new_photos);
        // initView must run before initData, because initData writes into the explanation
        // TextViews and fragments that initView looks up.
        initView();
        initData();
        initListener();
    }

    public final void initListener() {
        saveButton.setOnClickListener(this);
        exteriorExplainLayout.setOnClickListener(this);
        workExplainLayout.setOnClickListener(this);
        financeExplainLayout.setOnClickListener(this);
    }

    public final void initData() {
        String newPhotosJson = getIntent().getStringExtra("newPhotoJson");
        dispatchId = getIntent().getStringExtra("dispatch_id");
        // A missing extra falls back to CRM_TYPE, matching the three-argument newCreateIntent.
        fragmentType = getIntent().getIntExtra("fragmentType", CRM_TYPE);

        // A null or empty string skips parsing, but the fragments below are still loaded with
        // empty lists.
        if (!TextUtils.isEmpty(newPhotosJson)) {
            try {
                JSONObject newPhotoObj = new JSONObject(newPhotosJson);
                JSONArray jsonArray = newPhotoObj.optJSONArray("photos");

                // optJSONArray returns null when "photos" is missing or is not an array, and then
                // no photos are read.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    // Each photo is added to every group whose keyword its name contains, through
                    // independent checks. A name with none of the keywords is not shown in any
                    // fragment.
                    JSONObject photo = jsonArray.optJSONObject(i);
                    TEditWorkPhoto editPhoto = new TEditWorkPhoto(photo);
                    // A name such as "finance_office_photo" matches both "office" and "finance",
                    // so the work check skips names that contain "finance" and such a photo goes
                    // to the finance list only.
                    if (editPhoto.getName().contains("door") || editPhoto.getName().contains("exterior")) {
                        exteriorPhotos.add(editPhoto);
                    }
                    if (editPhoto.getName().contains("office") && !editPhoto.getName().contains("finance")) {
                        workPhotos.add(editPhoto);
                    }
                    if (editPhoto.getName().contains("safe") || editPhoto.getName().contains("finance")) {
                        financePhotos.add(editPhoto);
                    }
                }
                // optString with an empty default leaves the explanation blank when a key is
                // missing.
                exteriorExplainText.setText(newPhotoObj.optString("ee_des", ""));
                workExplainText.setText(newPhotoObj.optString("we_des", ""));
                financeExplainText.setText(newPhotoObj.optString("fe_des", ""));
            } catch (JSONException e) {
                e.getMessage();
            }
        }

        // Runs whether or not parsing succeeded. The first argument is the group index, matching
        // the array slot.
        photoEditFragments[0].loadPhotos(0, exteriorPhotos, fragmentType);
        photoEditFragments[1].loadPhotos(1, workPhotos, fragmentType);
        photoEditFragments[2].loadPhotos(2, financePhotos, fragmentType);
    }

    public final void initView() {
        setTitle("新户照片");
        // The title bar's right text view is the save button. onClick recognises it by the id
        // R.id.tvRight.
        saveButton = getDefaultTitleBar().getRightTextView();
        saveButton.setText("保存");
        saveButton.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        exteriorTitleView = (TextView) findViewById(R.id.tv_title2);
        workTitleView = (TextView) findViewById(R.id.tv_title3);
        financeTitleView = (TextView) findViewById(R.id.tv_title4);
        exteriorTitleView.setText("外观类照片");
        workTitleView.setText("工作类照片");
        financeTitleView.setText("财务类照片");

        exteriorExplainLayout = findViewById(R.id.ll_exterior_explain);
        workExplainLayout = findViewById(R.id.ll_work_explain);
        financeExplainLayout = findViewById(R.id.ll_finance_explain);

        exteriorExplainText = (TextView) findViewById(R.id.tv_exterior_explain);
        workExplainText = (TextView) findViewById(R.id.tv_work_explain);
        financeExplainText = (TextView) findViewById(R.id.tv_finance_explain);

        // Fragments fg1, fg2 and fg3 map to slots 0, 1 and 2, the same order used in initData and
        // save.
        photoEditFragments = new CrmPhotoEditFragment[3];
        photoEditFragments[0] = (CrmPhotoEditFragment) getSupportFragmentManager().findFragmentById(R.id.fg1);
        photoEditFragments[1] = (CrmPhotoEditFragment) getSupportFragmentManager().findFragmentById(R.id.fg2);
        photoEditFragments[2] = (CrmPhotoEditFragment) getSupportFragmentManager().findFragmentById(R.id.fg3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or a missing intent leaves every explanation text unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_EXTERIOR_NOTE:
                    applyNoteResult(data, exteriorExplainText);
                    break;
                case REQUEST_WORK_NOTE:
                    applyNoteResult(data, workExplainText);
                    break;
                case REQUEST_FINANCE_NOTE:
                    applyNoteResult(data, financeExplainText);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                save();
                break;
            case R.id.ll_exterior_explain:
                // The current text is passed in so editing starts from it. The last argument is
                // the request code that routes the result back to this group.
                startActivityForResult(OtherNotesAct.newCreateIntent(this, exteriorExplainText.getText().toString(), "采集说明", "请输入采集说明", REQUEST_EXTERIOR_NOTE, true), REQUEST_EXTERIOR_NOTE);
                break;
            case R.id.ll_work_explain:
                startActivityForResult(OtherNotesAct.newCreateIntent(this, workExplainText.getText().toString(), "采集说明", "请输入采集说明", REQUEST_EXTERIOR_NOTE, true), REQUEST_WORK_NOTE);
                break;
            case R.id.ll_finance_explain:
                startActivityForResult(OtherNotesAct.newCreateIntent(this, financeExplainText.getText().toString(), "采集说明", "请输入采集说明", REQUEST_EXTERIOR_NOTE, true), REQUEST_FINANCE_NOTE);
                break;

            default:
                break;
        }
    }

    /**
     * 获取数据验证
     */
    public final boolean arePhotosComplete(List<TEditWorkPhoto> exteriors, List<TEditWorkPhoto> works, List<TEditWorkPhoto> finances) {
        // A strict photo check that ignores the explanation texts. All of these must hold: the
        // first exterior photo is the door photo, there are at least 2 exteriors and 3 works, the
        // first finance photo is the safe photo, and a finance office photo exists. For example,
        // in CRM_TYPE the exteriors [door_photo, exterior_1] pass, but [exterior_1, door_photo]
        // fail because only index 0 is compared.
        int minExterior = 2, minWork = 3;

        // Emptiness is tested before get(0) so that an empty list returns false instead of
        // throwing.
        if (exteriors.isEmpty()) {
            return false;
        }
        if (this.fragmentType == DC_TYPE) {
            if (!"doorPhoto".equals(exteriors.get(0).getName())) {
                return false;
            }
        } else {
            if (!"door_photo".equals(exteriors.get(0).getName())) {
                return false;
            }
        }
        if (exteriors.size() < minExterior) {
            return false;
        }
        if (works.size() < minWork) {
            return false;
        }
        if (finances.isEmpty()) {
            return false;
        }
        if (this.fragmentType == DC_TYPE) {
            if (!"safePhoto".equals(finances.get(0).getName())) {
                return false;
            }
        } else {
            if (!"safe_photo".equals(finances.get(0).getName())) {
                return false;
            }
        }
        if (!hasFinanceOfficePhoto(finances)) {
            return false;
        }

        return true;
    }

    /**
     * 获取验证结果
     */
    public final String getValidationError(List<TEditWorkPhoto> exteriors, List<TEditWorkPhoto> works, List<TEditWorkPhoto> finances) {
        // Applies the same rules as arePhotosComplete group by group, but a group whose
        // explanation text is non-empty skips all its checks. Groups are checked in the order
        // exterior, work, finance. The first failure's message is returned, or an empty string
        // when every group passes.
        int minExterior = 2, minWork = 3;

        if (TextUtils.isEmpty(exteriorExplainText.getText().toString())) {
            if (exteriors.isEmpty()) {
                return "请拍摄外观类照片或填写采集说明";
            }

            if (this.fragmentType == DC_TYPE) {
                if (!"doorPhoto".equals(exteriors.get(0).getName())) {
                    return "请拍摄企业门头照或填写采集说明";
                }
            } else {
                if (!"door_photo".equals(exteriors.get(0).getName())) {
                    return "请拍摄企业门头照或填写采集说明";
                }
            }
            if (exteriors.size() < minExterior) {
                return "请拍摄至少1张外观照或填写采集说明";
            }
        }
        if (TextUtils.isEmpty(workExplainText.getText().toString())) {
            if (works.size() < minWork) {
                return "请拍摄至少3张工作照或填写采集说明";
            }
        }
        if (TextUtils.isEmpty(financeExplainText.getText().toString())) {
            if (finances.isEmpty()) {
                return "请拍摄财务类照片或填写采集说明";
            }
            if (this.fragmentType == DC_TYPE) {
                if (!"safePhoto".equals(finances.get(0).getName())) {
                    return "请拍摄保险柜照片或填写采集说明";
                }
            } else {
                if (!"safe_photo".equals(finances.get(0).getName())) {
                    return "请拍摄保险柜照片或填写采集说明";
                }
            }
            if (!hasFinanceOfficePhoto(finances)) {
                return "请拍摄至少1张财务照或填写采集说明";
            }
        }
        return "";
    }

    /**
     * 获取说明文字，应用返回结果
     */
    public final void applyNoteResult(Intent data, TextView explainText) {
        // A null extra keeps the old text, while an empty string clears it.
        String note = data.getStringExtra("result");
        if (note != null) {
            explainText.setText(note);
        }
    }

    /**
     * 是否有财务办公照片信息
     */
    public final Boolean hasFinanceOfficePhoto(List<TEditWorkPhoto> photos) {
        // Matches by substring, so a name that merely contains the expected key anywhere counts.
        // An empty list gives false.
        for (TEditWorkPhoto photo : photos) {
            if (photo.getName().contains(this.fragmentType == DC_TYPE ? "financeOfficePhoto" : "finance_office_photo")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存并返回
     */
    public final void save() {
        // DC_TYPE reads getNamedPhotos and other types read getRealPhotos. The expected photo names
        // differ to match, as seen in the validation checks.
        List<TEditWorkPhoto> exteriors = this.fragmentType == DC_TYPE
                ? photoEditFragments[0].getNamedPhotos()
                : photoEditFragments[0].getRealPhotos();
        List<TEditWorkPhoto> works = this.fragmentType == DC_TYPE
                ? photoEditFragments[1].getNamedPhotos()
                : photoEditFragments[1].getRealPhotos();
        List<TEditWorkPhoto> finances = this.fragmentType == DC_TYPE
                ? photoEditFragments[2].getNamedPhotos()
                : photoEditFragments[2].getRealPhotos();

        // 判断照片是否完成
        boolean isComplete = arePhotosComplete(exteriors, works, finances);
        // Both results are computed before the addAll calls below, because those calls change the
        // exteriors list itself. Computing afterwards would count works and finances as exteriors.
        String tips = getValidationError(exteriors, works, finances);

        // The merged list keeps the order exterior, work, finance, and buildResultJson writes it
        // in that order.
        exteriors.addAll(works);
        exteriors.addAll(finances);
        String json = buildResultJson(exteriors, isComplete, tips);

        // 按派工单ID缓存照片数据
        if (!TextUtils.isEmpty(dispatchId)) {
            // An empty result from buildResultJson means nothing was entered or serialisation
            // failed. In that case saveDefault is called with null in place of the JSON.
            if (!TextUtils.isEmpty(json)) {
                AppDataCache.getInstance().saveToDefault(dispatchId, null, json);
            } else {
                AppDataCache.getInstance().saveDefault(dispatchId, null);
            }
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This may be an empty string, and RESULT_OK is set either way.
        bundle.putString("photos_new", json);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 构建JSON字符串
     */
    public final String buildResultJson(List<TEditWorkPhoto> photos, boolean isComplete, String tips) {
        try {
            String exteriorText = exteriorExplainText.getText().toString();
            String workText = workExplainText.getText().toString();
            String financeText = financeExplainText.getText().toString();

            // Returns an empty string only when all three texts are empty and there are no photos.
            // A single note or photo is enough to produce JSON.
            if (TextUtils.isEmpty(exteriorText)
                    && TextUtils.isEmpty(workText)
                    && TextUtils.isEmpty(financeText)
                    && photos.isEmpty()) {
                return "";
            }

            JSONObject object = new JSONObject();
            // These keys and the "photos" array are the same ones initData reads, so a saved
            // result can be passed back in as newPhotoJson.
            object.put("ee_des", exteriorText);
            object.put("we_des", workText);
            object.put("fe_des", financeText);
            object.put("isPhotoComplete", isComplete);
            // isPhotoComplete is the strict check. isComplete also accepts explanations in place
            // of photos. For example, with no exterior photos but exterior text "closed", plus
            // valid work and finance photos, isPhotoComplete is false while isComplete is true and
            // tips is empty.
            object.put("isComplete", TextUtils.isEmpty(tips));
            object.put("tips", tips);

            JSONArray array = new JSONArray();
            for (TEditWorkPhoto photo : photos) {
                JSONObject photoObj = new JSONObject();
                // Only id, path and name are written for each photo, so any other TEditWorkPhoto
                // state is not kept in the result.
                photoObj.put("id", photo.getId());
                photoObj.put("path", photo.getPath());
                photoObj.put("name", photo.getName());
                array.put(photoObj);
            }
            object.put("photos", array);
            return object.toString();

        } catch (JSONException e) {
            // A serialisation error gives the same empty string as having nothing to save, so save
            // handles both cases alike.
            return "";
        }
    }
}
