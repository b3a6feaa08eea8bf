package com.zenratec;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.zenratec.fragment.ImageGridFragment;
import com.zenratec.fragment.ImagePagerFragment;
import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;

import app.image.GalleryActionListener;
import app.image.GalleryBottomHideListener;
import app.image.GalleryCloseListener;
import app.image.GalleryConfirmListener;
import app.image.GalleryItemSelectListener;
import app.image.GalleryOriginalToggleListener;
import app.image.GalleryPanelHideListener;
import app.image.GalleryPreviewListener;
import app.media.loader.MediaLoader;
import app.media.picker.SelectionCallback;
import app.picker.adapter.FiltrateAdapter;

/**
 * The photo and video picker (PickerBuilder in gallery mode): a grid of the device's media, which
 * can be narrowed to photos or videos from the title; items are checked up to the limit, and one
 * or the checked ones open full screen for a closer look. "确定" returns the checked paths under
 * "com.ns.zenratec.extra.PHOTO_PATHS" and whether the originals were asked for.
 */
public class GalleryActivityV2 extends FragmentActivity implements LoaderManager.LoaderCallbacks<ArrayList<TMediaInfo>>,
        SelectionCallback, FiltrateAdapter.FiltrateSelectListener {

    public static final String[] FILTERS = {"全部", "图片", "视频"};

    public View topPanel;
    public View bottomPanel;
    public View selectPanel;
    public TextView titleText;
    public TextView confirmText;
    public ImageView selectTagView;
    public TextView previewText;
    public ImageView originalToggle;
    public TextView bottomRightText;
    public View pagerLayout;
    public RecyclerView filterListView;
    public FiltrateAdapter filterAdapter;

    public ImageGridFragment gridFragment;
    public ImagePagerFragment pagerFragment;

    /** Everything the loader found. */
    public ArrayList<TMediaInfo> allMedia = new ArrayList<>();
    /** The media of the chosen filter, as the grid shows them. */
    public ArrayList<TMediaInfo> mediaList = new ArrayList<>();
    /** Grid positions of the checked media, in the order they were checked. */
    public ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public int photoLimit;
    public String confirmLabel;
    public int confirmDataType;
    public int maxSize;
    public int checkedIcon;
    public int uncheckedIcon;
    public int sendTextColor;
    public boolean showOriginal;
    public boolean originalVisible;
    public boolean previewing;
    public boolean toolbarShown = true;

    public static ArrayList<String> getSelectedPaths(GalleryActivityV2 activity) {
        return activity.selectedPaths;
    }

    public static ArrayList<Integer> getSelectedIndexes(GalleryActivityV2 activity) {
        return activity.selectedIndexes;
    }

    public static ArrayList<TMediaInfo> getMediaList(GalleryActivityV2 activity) {
        return activity.mediaList;
    }

    /**
     * The checked media, in the order they were checked.
     */
    public static ArrayList<TMediaInfo> getMediaItems(GalleryActivityV2 activity) {
        ArrayList<TMediaInfo> items = new ArrayList<>();
        for (int index : activity.selectedIndexes) {
            items.add(activity.mediaList.get(index));
        }
        return items;
    }

    public static boolean isShowOriginal(GalleryActivityV2 activity) {
        return activity.showOriginal;
    }

    public static void setShowOriginal(GalleryActivityV2 activity, boolean showOriginal) {
        activity.showOriginal = showOriginal;
    }

    public static ViewPager getPagerView(GalleryActivityV2 activity) {
        return activity.pagerFragment.viewPager;
    }

    public static ImageGridFragment getSelectAdapter(GalleryActivityV2 activity) {
        return activity.gridFragment;
    }

    public static View getTopPanel(GalleryActivityV2 activity) {
        return activity.topPanel;
    }

    public static View getBottomPanel(GalleryActivityV2 activity) {
        return activity.bottomPanel;
    }

    public static View getSelectPanel(GalleryActivityV2 activity) {
        return activity.selectPanel;
    }

    public static ImageView getOriginalToggle(GalleryActivityV2 activity) {
        return activity.originalToggle;
    }

    public static int getCheckedIcon(GalleryActivityV2 activity) {
        return activity.checkedIcon;
    }

    public static int getUncheckedIcon(GalleryActivityV2 activity) {
        return activity.uncheckedIcon;
    }

    /**
     * The title was tapped: opens or closes the filter list.
     */
    public static void performAction(GalleryActivityV2 activity) {
        if (activity.previewing) {
            return;
        }
        activity.selectPanel.setVisibility(activity.selectPanel.isShown() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallery_v2);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        photoLimit = extras.getInt("com.ns.zenratec.extra.PHOTO_LIMIT", 5);
        confirmLabel = extras.getString("com.ns.zenratec.extra.CONFIRM", "确定");
        confirmDataType = extras.getInt("com.ns.zenratec.extra.CONFIRM_DATA_TYPE", 1);
        maxSize = extras.getInt("com.ns.zenratec.extra.EXTRA_PHOTO_MAXSIZE", 0);
        checkedIcon = extras.getInt("com.ns.zenratec.extra.SELECTED_ICON", R.drawable.pic_checked);
        uncheckedIcon = extras.getInt("com.ns.zenratec.extra.UNSELECT_ICON", R.drawable.pic_unchecked);
        sendTextColor = extras.getInt("com.ns.zenratec.extra.SENDTEXT_COLORID", R.color.orange_text);
        originalVisible = extras.getBoolean("com.ns.zenratec.extra.OREIGINAL_IS_SHOW", true);

        topPanel = findViewById(R.id.rl_top);
        bottomPanel = findViewById(R.id.rl_bottom);
        selectPanel = findViewById(R.id.ll_select_panel);
        titleText = (TextView) findViewById(R.id.tv_title);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        selectTagView = (ImageView) findViewById(R.id.iv_select_tag);
        previewText = (TextView) findViewById(R.id.tv_preview);
        originalToggle = (ImageView) findViewById(R.id.iv_original);
        bottomRightText = (TextView) findViewById(R.id.tv_bottom_right);
        pagerLayout = findViewById(R.id.fl_pager);
        filterListView = (RecyclerView) findViewById(R.id.rv_filter);

        confirmText.setTextColor(getResources().getColor(sendTextColor));
        originalToggle.setVisibility(originalVisible ? View.VISIBLE : View.GONE);
        originalToggle.setImageResource(uncheckedIcon);
        selectTagView.setVisibility(View.GONE);
        pagerLayout.setVisibility(View.GONE);
        selectPanel.setVisibility(View.GONE);
        titleText.setText(FILTERS[0]);
        updateConfirmText();

        findViewById(R.id.iv_back).setOnClickListener(new GalleryCloseListener(this));
        titleText.setOnClickListener(new GalleryActionListener(this));
        confirmText.setOnClickListener(new GalleryConfirmListener(this));
        previewText.setOnClickListener(new GalleryPreviewListener(this));
        originalToggle.setOnClickListener(new GalleryOriginalToggleListener(this));
        selectTagView.setOnClickListener(new GalleryItemSelectListener(this));

        filterAdapter = new FiltrateAdapter(Arrays.asList(FILTERS), this, this);
        filterListView.setLayoutManager(new LinearLayoutManager(this));
        filterListView.setAdapter(filterAdapter);

        if (savedInstanceState == null) {
            gridFragment = new ImageGridFragment();
            pagerFragment = ImagePagerFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_grid, gridFragment)
                    .add(R.id.fl_pager, pagerFragment)
                    .commitNow();
        } else {
            gridFragment = (ImageGridFragment) getSupportFragmentManager().findFragmentById(R.id.fl_grid);
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_pager);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
        } else {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The grid fragment has its view only once the activity has started, not yet in onCreate.
        gridFragment.initAdapter(this, checkedIcon, uncheckedIcon);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            } else {
                Toast.makeText(this, "您未授权相关访问权限，无法正常使用此功能！", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public Loader<ArrayList<TMediaInfo>> onCreateLoader(int id, Bundle args) {
        return new MediaLoader(this, confirmDataType);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<TMediaInfo>> loader, ArrayList<TMediaInfo> data) {
        allMedia.clear();
        if (data != null) {
            allMedia.addAll(data);
        }
        onItemSelected(0);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<TMediaInfo>> loader) {
    }

    /**
     * A filter of the list was picked: the grid shows only those media; the checks are kept on
     * the media themselves but the positions start again.
     */
    @Override
    public void onItemSelected(int position) {
        filterAdapter.setSelectedPosition(position);
        filterAdapter.notifyDataSetChanged();
        selectPanel.setVisibility(View.GONE);
        titleText.setText(FILTERS[position]);
        mediaList.clear();
        selectedIndexes.clear();
        for (TMediaInfo media : allMedia) {
            if (position == 0 || (position == 1 && "image".equals(media.getImageType()))
                    || (position == 2 && "video".equals(media.getImageType()))) {
                mediaList.add(media);
                if (media.isSeleted()) {
                    selectedIndexes.add(mediaList.size() - 1);
                }
            }
        }
        gridFragment.updateItems(mediaList);
        updateConfirmText();
    }

    @Override
    public boolean onSelected(TMediaInfo image, int index) {
        return setAddSelectImagePosition(image, index);
    }

    @Override
    public boolean onCancelSelect(TMediaInfo image, int index) {
        setDelSelectImagePosition(image, index);
        return true;
    }

    /**
     * Checks a medium; refused (false, with a toast) past the limit or the size.
     */
    public boolean setAddSelectImagePosition(TMediaInfo media, int position) {
        if (selectedIndexes.size() >= photoLimit) {
            Toast.makeText(this, String.format("最多只能选择%s个", photoLimit), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (maxSize > 0 && media.getSize() > maxSize) {
            Toast.makeText(this, "文件过大", Toast.LENGTH_SHORT).show();
            return false;
        }
        media.setSeleted(true);
        if (!selectedIndexes.contains(position)) {
            selectedIndexes.add(position);
        }
        updateConfirmText();
        return true;
    }

    public void setDelSelectImagePosition(TMediaInfo media, int position) {
        media.setSeleted(false);
        selectedIndexes.remove(Integer.valueOf(position));
        updateConfirmText();
    }

    public final void updateConfirmText() {
        int count = selectedIndexes.size();
        confirmText.setText(count > 0 ? String.format("%s(%s/%s)", confirmLabel, count, photoLimit) : confirmLabel);
        confirmText.setEnabled(count > 0);
        previewText.setEnabled(count > 0);
        previewText.setText(count > 0 ? String.format("预览(%s)", count) : "预览");
    }

    /**
     * Opens media full screen: the given list from the given position; with onlySelected the list
     * is the checked media and the pages map back to their grid positions.
     */
    public void goToPreview(ArrayList<TMediaInfo> items, int position, boolean onlySelected) {
        if (items == null || items.isEmpty()) {
            return;
        }
        previewing = true;
        pagerLayout.setVisibility(View.VISIBLE);
        selectTagView.setVisibility(View.VISIBLE);
        selectPanel.setVisibility(View.GONE);
        if (onlySelected) {
            pagerFragment.showMediaWithPositions(new ArrayList<>(items), position, new ArrayList<>(selectedIndexes));
        } else {
            pagerFragment.showMedia(new ArrayList<>(items), position);
        }
    }

    public final void closePreview() {
        previewing = false;
        pagerFragment.stopVideo();
        pagerLayout.setVisibility(View.GONE);
        selectTagView.setVisibility(View.GONE);
        bottomRightText.setText("");
        showControlView();
        gridFragment.updateItems(mediaList);
    }

    /**
     * The check mark of the preview for the medium at this grid position.
     */
    public void refreshselectTag(int position) {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        selectTagView.setImageResource(mediaList.get(position).isSeleted() ? checkedIcon : uncheckedIcon);
    }

    public void uodateBottomRightText(String text) {
        bottomRightText.setText(text);
    }

    /**
     * A tap on a previewed photo shows or hides the bars.
     */
    public void UpdateTbState() {
        if (toolbarShown) {
            hideControlView();
        } else {
            showControlView();
        }
    }

    public void showControlView() {
        if (toolbarShown) {
            return;
        }
        toolbarShown = true;
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.startAnimation(slide(-1f, 0f));
        bottomPanel.startAnimation(slide(1f, 0f));
    }

    public void hideControlView() {
        if (!toolbarShown) {
            return;
        }
        toolbarShown = false;
        Animation topOut = slide(0f, -1f);
        topOut.setAnimationListener(new GalleryPanelHideListener(this));
        topPanel.startAnimation(topOut);
        Animation bottomOut = slide(0f, 1f);
        bottomOut.setAnimationListener(new GalleryBottomHideListener(this));
        bottomPanel.startAnimation(bottomOut);
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        return animation;
    }

    @Override
    public void onBackPressed() {
        if (previewing) {
            closePreview();
        } else if (selectPanel.isShown()) {
            selectPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
