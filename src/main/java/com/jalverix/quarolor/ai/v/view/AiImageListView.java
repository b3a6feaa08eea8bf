/*
 * Shows either one image sized from its own pixel bounds, or a grid that places up to five 62dp
 * thumbnails, inside the FrameLayout inflated into this view. Both show methods size the container
 * first, clear it, then inflate one item per image. Each item is added, placed by margins, and its
 * URL handed to a BubbleImageView together with a loading callback tied to its progress bar and a
 * click listener built from this view and the item's index. The container's tag remembers the last
 * positive id, so a repeat call with that id does nothing. The nested ImageItemClickListener is
 * stored through setItemClickListener and read back through the static getItemClickListener.
 */
package com.jalverix.quarolor.ai.v.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.widget.BubbleImageView;

import app.ai.view.listener.ImageLoadingListener;
import app.util.DensityUtil;

import java.util.List;

public class AiImageListView extends FrameLayout {
    /**
     * Its tag holds the last positive id shown; setSingleImageUrl and setImageUrl pass -1, which
     * is never stored here, so those calls rebuild the content every time.
     */
    public FrameLayout imageContainer;
    public int imageSize;
    public int imageSpacing;
    public int imageGap;
    public View rootView;

    public AiImageListView(Context context) {
        super(context);
        this.initView();
    }

    public ImageItemClickListener itemClickListener;

    public static ImageItemClickListener getItemClickListener(AiImageListView view) {
        return view.itemClickListener;
    }

    public void setItemClickListener(ImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSingleImageUrl(String url) {
        this.showSingleImage(url, -1);
    }

    public void setImageUrl(List<String> images) {
        this.showImages(images, -1);
    }

    public AiImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public AiImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public final void initView() {
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.ai_image_list_view, this);
        this.imageContainer = this.findViewById(R.id.fl_root);
        // At density 3: 186 px thumbnails, 36 px spacing, and a 12 px gap that bindImage uses as
        // the corner radius.
        this.imageSize = DensityUtil.dpToPx(this.getContext(), 62.0F);
        this.imageSpacing = DensityUtil.dpToPx(this.getContext(), 12.0F);
        this.imageGap = DensityUtil.dpToPx(this.getContext(), 4.0F);
    }

    public void showSingleImage(String url, int id) {
        Object tag = imageContainer.getTag();
        if(tag!=null && ((Integer)tag)==id) {
            // 已经设置过了
            return;
        }
        if(id>0) {
            imageContainer.setTag(id);
        }
        // inJustDecodeBounds makes decodeFile read only the image's width and height into the
        // options, without allocating pixels; url must be a local file path here.
        BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
        bitmapOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url,bitmapOption);
        int mmax = DensityUtil.dpToPx(getContext(),105.0F);
        int MMax = DensityUtil.dpToPx(getContext(),140.0F);
        LayoutParams lp = (LayoutParams) this.imageContainer.getLayoutParams();
        int lWidth = bitmapOption.outWidth;
        int lHeight = bitmapOption.outHeight;
        // Landscape caps height at 105dp and width at 140dp; otherwise height is capped at 140dp
        // and width at 105dp. For example, a 100x400 px portrait image at density 3 gets height
        // min(400, 420) = 400 and width min(100, 315) = 100.
        boolean areWeLandscape = lWidth>lHeight?true:false;
        if(areWeLandscape){
            lp.height=lHeight<mmax?lHeight:mmax;
            lp.width=bitmapOption.outWidth<MMax? bitmapOption.outWidth :MMax;
        }else {
            lp.height= lHeight <MMax? lHeight :MMax;
            lp.width=bitmapOption.outWidth<mmax?bitmapOption.outWidth:mmax;
        }

        imageContainer.setLayoutParams(lp);
        this.imageContainer.removeAllViews();
        View layoutView = View.inflate(this.getContext(), R.layout.item_ai_image, null);
        // Added before applyLayoutParams because that method casts the FrameLayout params addView
        // attaches.
        this.imageContainer.addView(layoutView);
        // The single item fills the container exactly with no margin, unlike grid items, which are
        // inset by imageSpacing.
        this.applyLayoutParams(layoutView, lp.width, lp.height, 0, 0);
        this.bindImage(layoutView, url, imageGap, 0);
    }

    public void showImages(List<String> images, int id) {
        Object tag = imageContainer.getTag();
        if(tag!=null && ((Integer)tag)==id) {
            // 已经设置过了
            return;
        }
        if(id>0) {
            imageContainer.setTag(id);
        }
        LayoutParams lp = (LayoutParams) this.imageContainer.getLayoutParams();

        // More than three images use a fixed 3 x 2 cell frame; otherwise the frame is one row as
        // wide as the count needs. At density 3, two images give 2*186 + 3*36 = 480 x 258 px, and
        // four or five give 702 x 480 px. An empty list leaves a frame 36 px wide with no items.
        if (images.size() > 3) {
            lp.height = this.imageSize * 2 + this.imageSpacing * 3;
            lp.width = this.imageSize * 3 + this.imageSpacing * 4;
        } else {
            lp.width = this.imageSize * images.size() + this.imageSpacing * (images.size() + 1);
            lp.height = this.imageSize + this.imageSpacing * 2;
        }

        this.imageContainer.setLayoutParams(lp);

        this.imageContainer.removeAllViews();


        for (int index = 0; index < images.size(); index++) {
            View layoutView = View.inflate(this.getContext(), R.layout.item_ai_image, null);
            this.imageContainer.addView(layoutView);
            // Placed after addView because applyLayoutParams casts the params that addView
            // attaches.
            this.layoutImageItem(images.size(), index, layoutView);
            this.bindImage(layoutView, images.get(index), this.imageGap, index);
        }
    }

    /**
     * Places one item by margins in a grid: column c starts at spacing + c*(size + spacing), and
     * row 1 starts at size + 2*spacing, the same step as between columns, so every gap equals
     * imageSpacing. Lists longer than five match no case, so their items keep the default params
     * from addView.
     */
    public void layoutImageItem(int size, int index, View imageView) {
        switch (size) {
            case 1:
                this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSpacing, this.imageSpacing);
                break;
            case 2:
                if (index == 0) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSpacing, this.imageSpacing);
                } else if (index == 1) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize + this.imageSpacing * 2, this.imageSpacing);
                }
                break;
            case 3:
                if (index == 0) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSpacing, this.imageSpacing);
                } else if (index == 1) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize + this.imageSpacing * 2, this.imageSpacing);
                } else {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize * 2 + this.imageSpacing * 3, this.imageSpacing);
                }
                break;
            case 4:
            case 5:
                if (index == 0) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSpacing, this.imageSpacing);
                } else if (index == 1) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize + this.imageSpacing * 2, this.imageSpacing);
                } else if (index == 2) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize * 2 + this.imageSpacing * 3, this.imageSpacing);
                } else if (index == 3) {

                    // Second row: indexes 3 and 4 sit under the first two columns; at density 3
                    // their top is 186 + 72 = 258 px.
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSpacing, this.imageSize + this.imageSpacing * 2);
                } else if (index == 4) {
                    this.applyLayoutParams(imageView, this.imageSize, this.imageSize, this.imageSize + this.imageSpacing * 2, this.imageSize + this.imageSpacing * 2);

                }
                break;
        }
    }

    public final void bindImage(View imageView, String url, int imageGap, int index) {
        // Anything not starting with "http" (which also covers "https") is treated as a local path
        // and turned into a file URI.
        if (!url.startsWith("http")) {
            url = "file://" + url;
        }
        BubbleImageView messageImage = imageView.findViewById(R.id.message_image);
        ProgressBar progressBar = imageView.findViewById(R.id.ai_image_progress);
        // imageGap is used as both corner radii.
        messageImage.setCornerRadius(imageGap, imageGap);

        messageImage.setImageLoadingCallback(new ImageLoadingListener(this, progressBar));
        // This is the ImageItemClickListener class from app.ai.view.listener, not the nested
        // interface of the same name; it is built with this view and the item's index.
        messageImage.setOnClickListener(new app.ai.view.listener.ImageItemClickListener(this, index));
        messageImage.setImageUrl(url);
    }


    public void applyLayoutParams(View view, int width, int height, int marginStart, int marginTop) {
        // Requires the view to be a child of a FrameLayout already, or the cast fails.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = marginTop;
        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        lp.setMarginStart(marginStart);
        view.setLayoutParams(lp);
    }

    /**
     * Callback type stored by setItemClickListener; it takes the tapped item view and its position
     * in the list.
     */
    public interface ImageItemClickListener {
        void onItemClick(View itemView, int index);
    }
}
