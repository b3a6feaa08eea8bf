/*
 * Shows a list of pictures full screen in a swipeable pager. onCreate switches the window to full
 * screen, then takes the pictures out of BigPicBuilder's static list and clears that list, and
 * reads the other settings from intent extras. It then builds one shared image request options
 * object, lays out the header or download button according to the numeric source, and attaches a
 * fragment pager adapter that makes one PicBrowseFrangment per picture. The source value also
 * picks the long-press menu items and the top and bottom insets given to each fragment. Leaving
 * goes through transformOut, which runs only once and hands the exit animation to the current
 * fragment.
 */
package com.jalverix.quarolor.view.bigpicbrows.activity;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.DecodeFormat;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ui.picbrowse.BigPicBuilder;
import app.base.core.ui.picbrowse.browseclick.BgAnimationListener;
import e.b.c.p.a.browseclick.DeleteButtonListener;
import e.b.c.p.a.browseclick.FragmentDeleteButtonListener;
import e.b.c.p.a.browseclick.GlobalLayoutEnterListener;
import e.b.c.p.a.browseclick.PhotoPageChangeListener;
import e.b.c.p.a.browseclick.SendOrSaveClickListener;
import e.b.c.p.a.browseclick.TransformOutClickListener;
import app.push.message.PushMessage2;
import app.util.DensityUtil;
import app.util.StatusBarUtil;
import logging.Logger;
import app.util2.AppContext;
import app.media.picker.ImageFileUtil;
import app.media.picker.ImageRequestOptions;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;
import com.zenratec.widget.PinchImageViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BigPicBrowseAct extends AppCompatActivity implements View.OnClickListener{

    /**
     * setPrimaryItem swaps the pager's main pinch view to the image view of each new primary
     * fragment.
     */
    public PinchImageViewPager pager;//左右滑动图片-ViewPager

    public View rootView;
    public PicPagerAdapter adapter;
    public TextView titleView;
    public ImageRequestOptions requestBuilder;
    /**
     * initData overwrites this before buildRequest reads it, so the request options get the
     * intent's value or R.drawable.default_photo.
     */
    public int failImageRes = R.mipmap.oa_default_loading;

    /**
     * Filled once in initData; getCount sizes the pager from it.
     */
    public List<PushMessage2> picList = new ArrayList<>();

    /**
     * Labels given to every fragment; they are only added when source is 0 or 1.
     */
    public ArrayList<String> longPressItems = new ArrayList<>();

    /**
     * 0 and 1 are full screen with a long-press menu, 6 is full screen with a download button, and
     * the other values show a title bar.
     */
    public int source; // 一个界面用到多个图片浏览功能,用此变量区分 


    public static Logger logger = Logger.getLogger(BigPicBrowseAct.class);

    public static Logger getLogger() {
        return logger;
    }

    public boolean dragEnabled;//是否拖动图片退出

    public boolean animationEnabled;

    /**
     * getItem compares each index with this at creation time to choose the entry page, so
     * setPosition only affects fragments created later.
     */
    public int position;//查看第几张图片

    /**
     * A nonzero value keeps the status bar inset even in full-screen mode; see computeTopInset.
     */
    public int notchTop;//刘海屏头

    public float sensitivity;//拖动退出敏感度

    public Rect sourceRect;//缩放动画的起始矩形

    /**
     * An entry at index i replaces the start bounds that getItem would otherwise compute for that
     * page.
     */
    public List<Rect> rects;

    public String titleName;//标题名称

    /**
     * Set by the first transformOut and never cleared here, so any later back press is ignored.
     */
    public boolean closing;

    public String cname;

    public String address;

    public int mergePic;

    public View downloadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android requires requestWindowFeature to be
        // called before any content is added. initData must run before buildRequest, which reads
        // failImageRes, and initView before initAdapter, which needs pager.
        enableFullscreen();
        setContentView(R.layout.act_picbrowse_public);
        initData();
        buildRequest();
        initView();
        initAdapter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fades rootView from 0 to 1 when show is true and from 1 to 0 otherwise, over 300 ms; the
     * listener is told the direction.
     */
    public void bgAnimation(boolean show) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(rootView, "alpha", show ? 0f : 1f, show ? 1f : 0f);
        ani.setDuration(300);
        ani.addListener(new BgAnimationListener(this,show));
        ani.start();//开启动画
    }

    public final void initAdapter() {
        // finish() does not return from this method, so the adapter is still attached to an empty
        // list with a count of 0.
        if (null == picList || picList.isEmpty()) {
            finish();
        }
        adapter = new PicPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // The listener is set after this jump, so the jump to the start page is not reported to
        // PhotoPageChangeListener.
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutEnterListener(this));
    }


    //-----------------------------View Pager Adapter－－－－－－－－
    public class PicPagerAdapter extends FragmentStatePagerAdapter{

        /**
         * Null until the pager sets its first primary item; onClick and transformOut call into it
         * without a null check.
         */
        public PicBrowseFrangment currentFragment;

        public PicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return picList==null?0:picList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast holds because getItem only creates PicBrowseFrangment instances.
            currentFragment = (PicBrowseFrangment) object;
            pager.setMainPinchImageView(currentFragment.getImgVuPic());
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int i) {
            Rect startBounds;
            // The entry page grows from the caller's rect. Any other page starts from a zero-size
            // rect at the screen centre: on a 1080x1920 screen that is (540,960,540,960).
            if (i == position) {
                startBounds = sourceRect;
            } else {
                float canvasX = (float) AppContext.getScreenWidth() / 2;
                float canvasY = (float) AppContext.getScreenHeight() / 2;
                startBounds = new Rect((int) (canvasX ), (int) (canvasY), (int) (canvasX), (int) (canvasY));
            }

            // rects wins whenever it covers index i. With two rects and i = 3, the bounds chosen
            // above are kept.
            if (null != rects && !rects.isEmpty()) {
                if (rects.size() > i) {
                    startBounds = rects.get(i);
                }
            }
            // The insets are recomputed for each fragment, and the i == position flag marks the
            // fragment that plays the enter animation.
            return PicBrowseFrangment.newInstance(picList.get(i), dragEnabled,
                    sensitivity, requestBuilder, longPressItems, startBounds,mergePic,
                    i == position, animationEnabled,source, computeTopInset(), computeBottomInset());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container,position,object);
        }

        public PicBrowseFrangment getCurrentFragment() {
            return currentFragment;
        }
    }

    public final void initData() {
        Intent intent = getIntent();
     

        picList.clear();
        // Copying and then clearing the static list means that a second launch with no new
        // pictures sees an empty list.
        picList.addAll(BigPicBuilder.pictures);
        BigPicBuilder.clearPictures();
        failImageRes = intent.getIntExtra("defFailImage", R.drawable.default_photo);
        // The extra key is read as "sourec", exactly as spelled.
        source = intent.getIntExtra("sourec", 0);
        animationEnabled = intent.getBooleanExtra("isAnimation", true);
        sensitivity = intent.getFloatExtra("sensitivity", 0.5f);
        position = intent.getIntExtra("position", 0);
        dragEnabled = intent.getBooleanExtra("isDrag", false);
        mergePic = intent.getIntExtra("MergePic", 0);
        rects = intent.getParcelableArrayListExtra("rects");
        sourceRect = intent.getParcelableExtra("rect");


        cname = intent.getStringExtra("cname");
        address = intent.getStringExtra("address");
        notchTop = intent.getIntExtra("tNotchTop", 0);
        boolean isAutoRotation = intent.getBooleanExtra("autorotation", false);
        // Any items the caller passes come first, then the defaults for the source. Source 1
        // appends 转发 and 保存图片, and source 0 appends 保存到手机.
        if(source==0|| source==1){

            ArrayList<String> longitPressArray  = intent.getStringArrayListExtra("LongPressList");//如果外界传长按菜单项集合进来
            if(null!= longitPressArray && !longitPressArray.isEmpty()){
                longPressItems.addAll(longitPressArray);
            }

            //按来源追加默认的长按菜单项
            if(1==source){
                longPressItems.add("转发");
                longPressItems.add("保存图片");
            }else{
                longPressItems.add("保存到手机");
            }
        }else {
            // Only title-bar sources read a title name.
            titleName = intent.getStringExtra("titleName");
        }
        if (isAutoRotation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);//设置自动旋转方向
        }

    }

    public final void initView() {
        pager = findViewById(R.id.vp_bigpicBrowse);
        rootView = findViewById(R.id.ll_bb_root_view);
        downloadView = findViewById(R.id.iv_picture_download);
        // Adds the navigation bar height to the bottom padding, because
        // FLAG_TRANSLUCENT_NAVIGATION lets content draw under that bar.
        downloadView.setPadding(downloadView.getPaddingLeft(), downloadView.getPaddingTop(), downloadView.getPaddingRight(), downloadView.getPaddingBottom() + ImageFileUtil.getNavigationBarHeight(this));
        // Source 6 only gets the download button here. Sources 0 and 1 keep the title bar hidden.
        if (source == 6) {
            setIvPdVisibility(View.VISIBLE);
            downloadView.setOnClickListener(this);
        } else if(source != 0 && source != 1){
            //其他界面用本框架浏览图片

            showStatusBar();
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            titleView = findViewById(R.id.tv_title);

            TextView rightBtn = findViewById(R.id.tv_right);
            ImageView delBtn = findViewById(R.id.iv_right);

            View layoutBottom = findViewById(R.id.ll_bottom);

            String title = "图片";
            switch (source) {
                case 2:
                    // Shows a 1-based counter, for example "1/5" for position 0 of five pictures.
                    titleView.setText(String.format("%s/%s", position + 1, picList.size()));
                    delBtn.setImageResource(R.mipmap.crm_del_icon);
                    delBtn.setVisibility(View.VISIBLE);
                    delBtn.setOnClickListener(new FragmentDeleteButtonListener(this));
                    break;

                case 5:
                    titleView.setText(TextUtils.isEmpty(titleName) ? title : titleName);
                    delBtn.setImageResource(R.mipmap.crm_del_icon);
                    delBtn.setVisibility(View.VISIBLE);
                    delBtn.setOnClickListener(new DeleteButtonListener(this));
                    break;
                case 6:
                    titleView.setText(TextUtils.isEmpty(titleName) ? title : titleName);
                    delBtn.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    // The bottom bar is hidden only when both cname and address are empty.
                    layoutBottom.setVisibility(TextUtils.isEmpty(cname) && TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
                    TextView textView = findViewById(R.id.tv_cname);
                    textView.setText(cname);
                    TextView addressView = findViewById(R.id.tv_address);
                    addressView.setText(address);

                    titleView.setText(TextUtils.isEmpty(titleName) ? title : titleName);
                    rightBtn.setText(R.string.crm_title_right);
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setTextColor(getResources().getColor(R.color.crm_textbg));
                    rightBtn.setOnClickListener(new SendOrSaveClickListener(this));
                    break;
                default:
                    break;
            }
            // Every title-bar source gets a back icon that leads to the exit animation.
            findViewById(R.id.iv_back).setOnClickListener(new TransformOutClickListener(this));
        }
    }


    @Override
    public void onBackPressed() {
        // Goes through the exit animation instead of the default finish.
        transformOut();
    }


    public void setIvPdVisibility(int visibility){
        downloadView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Only the download view is handled, and it is registered only for source 6.
        if(v.getId() == R.id.iv_picture_download){
            adapter.getCurrentFragment().requestStoragePermission();
        }
    }

    public void setBgAlpha(int alpha) {
        // Turns 0–255 into a black fill with that alpha. For example, 128 becomes 128/255f, then
        // (int)(0.502*255) = 128, which gives 0x80000000.
        rootView.setBackgroundColor(applyAlpha(alpha / 255f, Color.BLACK));
    }

    /**
     * 过渡结束,执行收缩
     */
    public void transformOut() {
        if (closing) {
            return;
        }
        closing = true;
        // A current index that is still inside the list gets the fragment's exit animation.
        // Otherwise the activity finishes at once with no transition.
        if (pager.getCurrentItem() < picList.size()) {
            adapter.getCurrentFragment().postExitAnimation();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    public final void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears the same flags that enableFullscreen set, so title-bar sources show the
            // status bar again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final int computeTopInset() {
        // Returns 0 only in full-screen mode with no notch top; in every other case it returns the
        // status bar height.
        return isFullScreenMode() && notchTop == 0 ? 0 : StatusBarUtil.getStatusBarHeight(getApplicationContext());
    }

    public final int computeBottomInset() {
        // Reserves 42dp at the bottom for sources that are not full screen.
        return isFullScreenMode() ? 0 : DensityUtil.dpToPx(this, 42);
    }

    /**
     * 构造加载图片的请求体
     */
    @SuppressLint("CheckResult")
    public final void buildRequest() {
        // Built only once. Images are decoded at up to twice the screen size. RGB_565 uses 2 bytes
        // per pixel instead of ARGB_8888's 4. failImageRes covers both a null model (fallback) and
        // a load failure (error).
        if (null == requestBuilder) {

            requestBuilder = (ImageRequestOptions)
                    new ImageRequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(AppContext.getScreenWidth() * 2,
                            AppContext.getScreenHeight() * 2
                    ).format(DecodeFormat.PREFER_RGB_565)//使用565编码
                    .fallback(failImageRes)
                    .error(failImageRes);

        }
    }

    public final boolean isFullScreenMode() {
        // Returns true for sources 0, 1 and 6, the same set for which initView leaves the title
        // bar hidden.
        return source == 0|| source==6||source == 1;
    }

    /**
     * 全屏显示
     */
    public final void enableFullscreen() {
        // A translucent navigation bar plus FLAG_FULLSCREEN hides the status bar and lets the
        // pager draw under the navigation bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final int applyAlpha(float alpha, int colorValue) {
        // The alpha is scaled to 0–255 and clamped; for example, 1.2 becomes 306, which is clamped
        // to 255. The mask keeps only the RGB bits of the colour before the new alpha goes into
        // the top byte.
        int alphaBits = (int) (alpha * 255);
        alphaBits = Math.min(255, Math.max(0, alphaBits));
        colorValue = colorValue & 0xFFFFFF;
        return (alphaBits << 24) | colorValue;
    }

    /**
     * These static accessors read and write the activity's fields through the instance passed in.
     */
    public static PicPagerAdapter getAdapter(BigPicBrowseAct a) {
        return a.adapter;
    }

    public static PinchImageViewPager getPager(BigPicBrowseAct a) {
        return a.pager;
    }

    public static List<PushMessage2> getPicList(BigPicBrowseAct a) {
        return a.picList;
    }

    public static int getPosition(BigPicBrowseAct a) {
        return a.position;
    }

    public static View getRootView(BigPicBrowseAct a) {
        return a.rootView;
    }

    public static int getSource(BigPicBrowseAct a) {
        return a.source;
    }

    public static TextView getTitleView(BigPicBrowseAct a) {
        return a.titleView;
    }

    public static boolean isAnimationEnabled(BigPicBrowseAct a) {
        return a.animationEnabled;
    }

    public static void setPosition(BigPicBrowseAct a, int value) {
        a.position = value;
    }
}
