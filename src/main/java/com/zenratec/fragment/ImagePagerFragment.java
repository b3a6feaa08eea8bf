/*
 * Pages through images and videos full screen and keeps the hosting GalleryActivityV2 in step with
 * the current page. showMedia and showMediaWithPositions copy the list and jump to a page. With
 * positions, each pager index maps to an index in a larger list held by the caller, and that
 * mapped index is what the activity's selection tag receives. The inner adapter rebuilds every
 * page on each data change, reuses detached page views held through weak references, and records
 * the video view of the primary page. Lifecycle and page-change callbacks use that recorded view
 * to pause, resume, stop or release playback.
 */
package com.zenratec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenratec.GalleryActivityV2;
import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;
import com.zenratec.widget.FullScreenVideoView;
import com.zenratec.widget.PinchImageView;
import com.zenratec.widget.PinchImageViewPager;

import app.media.listener.ShowControlsListener;
import app.media.listener.ToolbarClickListener;
import app.media.listener.VideoPlaybackListener;
import app.media.picker.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class ImagePagerFragment extends Fragment implements PinchImageViewPager.OnPageChangeListener {
    public ArrayList<TMediaInfo> mediaList = new ArrayList<>();
    /**
     * Maps pager index to the caller's list index; read only while hasPositionList is true.
     */
    public ArrayList<Integer> positionList = new ArrayList<>();

    public ImagePagerFragment.ImagePageAdapter pagerAdapter = null;
    public PinchImageViewPager viewPager = null;
    /**
     * Views removed by destroyItem, held weakly so the garbage collector may reclaim them before
     * instantiateItem can reuse them.
     */
    public LinkedList<WeakReference<View>> recycledViews = new LinkedList<>();
    /**
     * Pager index of the shown page, not the mapped index; getActualPosition translates it.
     */
    public int currentPosition;
    /**
     * True when the shown item's type is "video"; set by showPage and onPageSelected.
     */
    public boolean isVideo;
    public boolean hasPositionList;

    public static ImagePagerFragment newInstance() {
        return new ImagePagerFragment();
    }

    /**
     * Each page layout holds a video view, so this stops playback and refreshes the toolbar
     * whenever any page has become primary, image pages included.
     */
    public void refreshToolbar() {
        if (currentVideoView() != null) {
            currentVideoView().stop();
            FragmentActivity activity = getActivity();
            if (activity instanceof GalleryActivityV2) {
                ((GalleryActivityV2) activity).UpdateTbState();
            }
        }
    }

    public int getActualPosition() {
        // With positionList [2, 5, 9] and currentPosition 1, this returns 5; without a list, the
        // pager index is returned as is.
        return hasPositionList ? this.positionList.get(currentPosition) : currentPosition;
    }

    public final FullScreenVideoView currentVideoView() {
        // Null until setPrimaryItem has run for a page; pagerAdapter exists only after
        // onCreateView.
        return (FullScreenVideoView) pagerAdapter.getCurrentVideoView();
    }

    public FullScreenVideoView.PlayState getVideoState() {
        // Reports the initial state when no page has become primary yet.
        return currentVideoView() == null ? FullScreenVideoView.PlayState.VIDEO_STATE_INITIAL : currentVideoView().getState();
    }

    public ArrayList<TMediaInfo> getMediaList() {
        return this.mediaList;
    }

    public boolean isCurrentVideo() {
        return isVideo;
    }

    public void stopVideo() {
        if (currentVideoView() != null) {
            currentVideoView().release();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        viewPager = new PinchImageViewPager(getActivity());
        pagerAdapter = new ImagePageAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        return viewPager;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls release on the current page's video view when the fragment is destroyed.
        stopVideo();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Image requests are paused while the pager is dragged or settling, and resumed once it is
        // idle.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Nothing to do here
    }

    @Override
    public void onPageSelected(final int position) {
        if (currentVideoView() != null && currentVideoView().isPlaying()) {
            currentVideoView().stop();
        }
        // Recomputed here because a swipe can change the page without going through showPage.
        isVideo = "video".equals(mediaList.get(position).getImageType());
        currentPosition = position;

        FragmentActivity activity = getActivity();
        // The activity receives the mapped index for the selection tag, plus an empty bottom text
        // for videos or the size text for images.
        if (activity instanceof GalleryActivityV2) {
            ((GalleryActivityV2) activity).showControlView();
            ((GalleryActivityV2) activity).refreshselectTag(hasPositionList ? positionList.get(position) : position);
            ((GalleryActivityV2) activity).uodateBottomRightText("video".equals(mediaList.get(position).getImageType()) ? "" :
                    String.format("%s (%s)", ("原图"), mediaList.get(position).getSizeText()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only through pauseIfReady; onResume mirrors this with resumeIfReady.
        if (currentVideoView() != null) {
            currentVideoView().pauseIfReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentVideoView() != null) {
            currentVideoView().resumeIfReady();
        }
    }

    /**
     * 显示图片或视频
     *
     * @param medias   Media集合
     * @param position 索引
     */
    public void showMedia(ArrayList<TMediaInfo> medias, int position) {
        // Plain mode uses pager indices directly and ignores positionList, though its old contents
        // remain.
        hasPositionList = false;
        mediaList.clear();
        mediaList.addAll(medias);
        showPage(position);
    }

    /**
     * 显示图片或视频
     *
     * @param medias   Media集合
     * @param position 索引
     */
    public void showMediaWithPositions(ArrayList<TMediaInfo> medias, int position, ArrayList<Integer> positions) {
        hasPositionList = true;
        mediaList.clear();
        mediaList.addAll(medias);
        // positions must line up with medias index by index, since the pager callbacks and
        // getActualPosition read positionList by pager index.
        positionList.clear();
        positionList.addAll(positions);
        showPage(position);
    }

    /**
     * 显示视频或图片
     *
     * @param position   索引
     */
    public void showPage(final int position) {
        // position must be a valid index into mediaList, or the get below throws.
        currentPosition = position;
        if (pagerAdapter != null) {
            // Because getItemPosition returns POSITION_NONE, this drops and rebuilds every page
            // for the new list before the jump.
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            // Jumps without animation.
            viewPager.setCurrentItem(position, false);
        }
        isVideo = "video".equals(mediaList.get(position).getImageType());

        FragmentActivity activity = getActivity();
        if (activity instanceof GalleryActivityV2) {
            ((GalleryActivityV2) activity).refreshselectTag(hasPositionList ? positionList.get(position) : position);
            ((GalleryActivityV2) activity).uodateBottomRightText("video".equals(mediaList.get(position).getImageType()) ? "" :
                    String.format("%s (%s)", ("原图"), mediaList.get(position).getSizeText()));
        }
    }

    public class ImagePageAdapter extends PagerAdapter {
        public FullScreenVideoView currentVideoView;
        public final ImagePagerFragment fragment = ImagePagerFragment.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Takes recycled views in order, discarding entries whose views were already
            // collected.
            while (view == null && !recycledViews.isEmpty()) {
                view = recycledViews.removeFirst().get();
            }
            PageViewHolder holder;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.fragment_pic_page, null);
                holder = new PageViewHolder();
                holder.imageView = (PinchImageView) view.findViewById(R.id.image);
                holder.videoView = (FullScreenVideoView) view.findViewById(R.id.fv_video);
                // Storing the holder on the view lets a reused view skip the child lookups.
                view.setTag(holder);
            } else {
                holder = (PageViewHolder) view.getTag();
            }

            holder.imageView.setOnClickListener(new ToolbarClickListener(this));

            TMediaInfo media = mediaList.get(position);
            if ("video".equals(media.getImageType())) {
                holder.imageView.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                FullScreenVideoView videoView = holder.videoView;
                videoView.setProgressVisible(false);
                videoView.setFirstFrameImage(media.getPath().startsWith("file") ? media.getPath() : String.format("file://%s", media.getPath()));
                videoView.setOnClickListener(new VideoPlaybackListener(this, videoView, media));
                videoView.setPlayingListener(new ShowControlsListener(this));
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                ImageLoader.loadImageWithPlaceholder(holder.imageView, "file://"+media.getPath(), R.drawable.default_photo, R.drawable.default_photo);
            }

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            if (mediaList == null) {
                return 0;
            }
            return mediaList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Keeps the removed view so instantiateItem can reuse it.
            recycledViews.add(new WeakReference<View>(view));

        }

        @Override
        public int getItemPosition(final Object object) {
            // Makes the pager treat every page as gone on each notifyDataSetChanged, so all pages
            // are instantiated again from the current list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs for the page the pager treats as current; it records that page's image view for
            // pinch handling and its video view for playback control.
            if (object != null && mediaList != null && mediaList.size() > 0) {
                View view = (View) object;
                PinchImageView imageView = (PinchImageView) view.findViewById(R.id.image);
                viewPager.setMainPinchImageView(imageView);
                currentVideoView = (FullScreenVideoView) view.findViewById(R.id.fv_video);
            }
        }

        public View getCurrentVideoView() {
            return currentVideoView;
        }

        /**
         * Caches the two child views of a page layout and is stored as the view's tag.
         */
        public class PageViewHolder {
            public PinchImageView imageView;
            public FullScreenVideoView videoView;
        }
    }

}
