package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.util.CommonUtils;
import app.fenvorix.listener.PhotoClickListener;

/**
 * The photos of a completed storefront collection, by place: storefront, outside, office, finance
 * office and the safety notice, each with the collector's remark. A photo opens full size.
 */
public class DCNewPhotoInfoAct extends BaseActivity {

    public LinearLayout containerLayout;
    public TDcCollectionInfo collectionInfo;

    public static Intent newIntent(Context context, TDcCollectionInfo collectionInfo) {
        Intent intent = new Intent(context, DCNewPhotoInfoAct.class);
        intent.putExtra("collectionInfo", collectionInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_new_photo_info);
        setTitle("采集照片");
        containerLayout = (LinearLayout) findViewById(R.id.ll_photo_container);
        collectionInfo = getIntent().getParcelableExtra("collectionInfo");
        if (collectionInfo == null) {
            finish();
            return;
        }
        addGroup("门头照", null, collectionInfo.doorPhoto);
        addGroup("外部照片", collectionInfo.exteriorRemark, collectionInfo.exteriorPhotoOne,
                collectionInfo.exteriorPhotoTwo, collectionInfo.exteriorPhotoThree);
        addGroup("办公室照片", collectionInfo.officeRemark, collectionInfo.officePhotoOne,
                collectionInfo.officePhotoTwo, collectionInfo.officePhotoThree, collectionInfo.officePhotoFour);
        addGroup("财务室照片", collectionInfo.financeRemark, collectionInfo.financeOfficePhotoOne,
                collectionInfo.financeOfficePhotoTwo, collectionInfo.financeOfficePhotoThree);
        addGroup("安全告知书", null, collectionInfo.safePhoto);
    }

    /**
     * One titled group of photos; a group without any photo is left out.
     */
    public final void addGroup(String title, String remark, String... paths) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View group = inflater.inflate(R.layout.item_dc_photo_group, containerLayout, false);
        ((TextView) group.findViewById(R.id.tv_title)).setText(title);
        LinearLayout photosLayout = (LinearLayout) group.findViewById(R.id.ll_photos);
        int count = 0;
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            ImageView imageView = (ImageView) inflater.inflate(R.layout.item_dc_photo, photosLayout, false);
            CommonUtils.loadImage(path, imageView, R.mipmap.load_fail_icon, null);
            imageView.setOnClickListener(new PhotoClickListener(this, imageView, path, title));
            photosLayout.addView(imageView);
            count++;
        }
        if (count == 0) {
            return;
        }
        TextView remarkText = (TextView) group.findViewById(R.id.tv_remark);
        remarkText.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        remarkText.setText(remark);
        containerLayout.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
