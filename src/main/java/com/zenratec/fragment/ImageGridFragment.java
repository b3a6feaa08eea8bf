/*
 * Shows media items in a grid whose column count follows the screen width, with a fixed-height
 * spacer header above the first row. The hosting screen calls onCreateView, then initAdapter to
 * attach the adapter, the preloader and click handling, and passes lists in through updateItems. A
 * tap opens the preview in GalleryActivityV2 with the fragment's own copy of the items.
 * updateSelectState repaints the tick icon of a single visible cell without rebinding the grid.
 */
package com.zenratec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.zenratec.GalleryActivityV2;
import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;
import com.zenratec.widget.HeaderGridView;

import app.picker.adapter.ImageGridAdapter;
import app.media.listener.GridPreloadProvider;
import app.media.picker.ImageFileUtil;
import app.media.picker.SelectionCallback;

import java.util.ArrayList;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    public HeaderGridView gridView = null;
    public ImageGridAdapter adapter = null;
    /**
     * Fragment-owned copy of the last list given to updateItems; the adapter and the preview both
     * receive this same instance.
     */
    public ArrayList<TMediaInfo> items = null;

    /**
     * 更新照片列表集合
     *
     * @param data 数据源
     */
    public void updateItems(ArrayList<TMediaInfo> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing and refilling keeps the list instance the adapter already holds, and later
        // changes to the caller's list do not reach it.
        items.clear();
        items.addAll(data);

        if (adapter != null) {
            adapter.setData(items);
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_grid_layout, null);
        gridView = (HeaderGridView) rootView.findViewById(R.id.gridGallery);
        //根据屏幕宽度计算列数
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = ImageFileUtil.dpToPx(6f, getActivity());
        int Width = ImageFileUtil.dpToPx(87f, getActivity());
        // Integer division drops partial cells: at 1080 px wide and density 3, padding is 18 px
        // and a cell is 261 px, so (1080 - 18) / 261 gives 4 columns.
        int numColum = (width - padding) / Width;
        gridView.setNumColumns(numColum);
        gridView.setVerticalScrollBarEnabled(false);

        View view = new View(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ImageFileUtil.dpToPx(82f, getActivity()));
        view.setLayoutParams(params);
        // Adds an empty, non-selectable view 82 dp tall, so the first row of images starts below
        // it.
        gridView.addHeaderView(view, null, false);
        return rootView;
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ((GalleryActivityV2) activity).goToPreview(items, position, false);
    }

    /**
     * 初始化图片适配器
     *
     * @param selectionCallback Adapter的勾选回调接口
     */
    public void initAdapter(final SelectionCallback selectionCallback, final int mSelectTagRes, final int mUnSelectTagRes) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Needs gridView from onCreateView; before that has run, gridView is still null.
        adapter = new ImageGridAdapter(activity, mSelectTagRes, mUnSelectTagRes);
        // Preloads images for 3 items beyond the visible range as the grid scrolls, with
        // GridPreloadProvider supplying the requests.
        final ListPreloader pauseOnScrollListener = new ListPreloader<>(
                Glide.with(activity),
                new GridPreloadProvider(this, activity),
                new ViewPreloadSizeProvider<>(),
                3);
        gridView.setOnScrollListener(pauseOnScrollListener);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        adapter.setSelectionCallback(selectionCallback);
    }

    /**
     * 更新选中状态标签
     *
     * @param i          当前图片索引
     * @param selectTag  是否选中
     */
    public void updateSelectState(int i, Boolean selectTag) {
        if (gridView == null) {
            return;
        }
        int first = gridView.getFirstVisiblePosition();
        int lastest = gridView.getLastVisiblePosition();
        // Only on-screen cells exist as children, and the child index is relative to the first
        // visible position: with first 10 and i 12, the view is child 2.
        if (first <= i && i <= lastest) {
            View view = gridView.getChildAt(i - first);
            if (null == view) {
                return;
            }
            ImageView cb_select = view.findViewById(R.id.cb_select_tag);
            if (selectTag) {
                cb_select.setImageResource(adapter.getSelectedIconRes());
            } else {
                cb_select.setImageResource(adapter.getUnselectedIconRes());
            }
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static ArrayList<TMediaInfo> getItems(ImageGridFragment fragment) {
        return fragment.items;
    }
}
