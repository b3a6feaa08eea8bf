/*
 * Shows one attachment: setData displays an image URL as a loaded thumbnail and any other URL as a
 * file-name row. A tap then opens either a full-screen image browser or the download activity,
 * using the url, fileName and fileId that setData stored, so setData has to run before either
 * click path is used.
 */
package com.jalverix.quarolor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

import app.util2.AppUtils;
import app.util2.HashUtils;
import app.chat.export.ImageUtils;
import ui.picbrowse.BigPicBuilder;

public class MorePreviewImageView extends RelativeLayout implements View.OnClickListener{
    /**标题*/
    public TextView titleView;
    /**内容图片*/
    public ImageView previewImage;
    /**文件布局*/
    public View fileLayout;
    /**文件id*/
    public String fileId;
    /**文件名称*/
    public TextView fileNameView;
    /**文件名称*/
    public String fileName;
    /**图片或文件的url*/
    public String url;

    public MorePreviewImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MorePreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MorePreviewImageView(Context context) {
        super(context);
        initView();
    }

    public final void initView(){
        // With attachToRoot true the layout is added to this view and the returned view is this
        // layout itself, so the lookups search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_oa_details_image_browse,this,true);
        titleView = (TextView) view.findViewById(R.id.tv_left_name);
        previewImage = (ImageView) view.findViewById(com.jalverix.quarolor.R.id.iv);
        fileLayout = view.findViewById(R.id.ll_file);
        fileNameView = (TextView) view.findViewById(R.id.tv_file_name);
        titleView.setText("\u9644    \u4ef6\uff1a");
        previewImage.setOnClickListener(this);
        fileLayout.setOnClickListener(this);
    }

    public void setTextStyle(){
        //设置标题字体颜色和大小
        titleView.setTextColor(Color.parseColor("#2C2C2C"));
        // setTextSize(float) treats 16 as scaled pixels.
        titleView.setTextSize(16);
    }

    /**
     * 设置附件数据，图片直接显示，其他类型显示文件名
     */
    public void setData(String previewUrl, String fileName,String fileId){
        url = previewUrl;
        this.fileName = fileName;
        this.fileId = fileId;
        // Which row is shown depends only on AppUtils.isImageFile applied to the url.
        boolean isImageUrl = AppUtils.isImageFile(url);
        if(isImageUrl){//如果是图片类型
            previewImage.setVisibility(View.VISIBLE);
            fileLayout.setVisibility(View.GONE);
            ImageUtils.loadImage(url, previewImage, R.mipmap.oa_default_loading);
        }else{//其他类型
            previewImage.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
            fileNameView.setText(fileName);
        }
    }


    /** 打开图片预览界面 */
    public void showImagePopup(String url,View view) {
        // Casts the context to Activity, so this view must be created with an Activity context;
        // any other context throws ClassCastException.
        BigPicBuilder builder = BigPicBuilder.with((Activity)getContext(),view);
        builder.setDrag(true);
        builder.addUrl(url);
        builder.setDefFailImage(R.mipmap.no_pic);
        builder.setSource(1);
        builder.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jalverix.quarolor.R.id.iv:
                showImagePopup(url,v);
                break;
            case R.id.ll_file:
                // Passes the stored fileName, url and fileId, plus a hash of fileName concatenated
                // with url.
                getContext().startActivity(OADownLoadActivity.OnCreateIntent(getContext(),fileName,url, HashUtils.hash(fileName+url),"","",fileId));
                break;
        }

    }
}
