/*
 * Builds the video-conference screen as one RelativeLayout that switches between a paged grid of
 * participant tiles and a content area. The content area shows a desktop-share or speaker video, a
 * single speaker tile, or a "share not open" placeholder. addUser and removeUser maintain
 * userIdList, and layoutUserPages turns it into tiles kept in userViewMap, moves the self and
 * speaker tiles, and splits all tiles across at most two grid pages. setRoomMode, setDesktopShare
 * and setSpeakerMode decide which of videoContent, speakerView and defectView is visible, reading
 * the play url, share user and speaker from the VideoConferenceManager singleton. Taps reach
 * onClick, which changes screen orientation, toggles the auto-hiding controls through
 * scheduleHide, or forwards to the OnItemClickListener.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.chat.adapter.MultipleViewPagerAdapter;
import app.call.VideoConferenceManager;
import app.call.ui3.FadeOutAltTask;
import app.call.ui3.FadeOutTask;
import app.call.ui3.IndicatorPageListener;
import app.chat.export.ValueOrderedMap;
import app.util.DensityUtil;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议View
 */
public class VideoConfereingView extends RelativeLayout implements View.OnClickListener {
    public View rootView;
    public View defectView;
    public ImageView defectImage;
    public TextView defectHint;

    public RelativeLayout videoContent;
    public TXCloudVideoView txVideo;

    /**
     * Grid pages for the pager; initViews starts it with one page, layoutUserPages adds a second
     * only once more than nine tiles exist, and removeUser drops that page again when nine or
     * fewer remain.
     */
    public List<MultipleItemVcView> pageViews;//分页View
    /**
     * Participant ids in arrival order; addUser skips duplicates, so each id appears once, and
     * layoutUserPages builds one tile per entry.
     */
    public List<String> userIdList;
    /**
     * One tile per participant id; its ordered values decide which tiles land on page one and
     * which on page two.
     */
    public ValueOrderedMap<String, VideoConferenceUserInfoView> userViewMap;

    public View fullscreenView;
    public View smallView;
    public TextView shareName;
    public View indicatorView;
    public ImageView dot1;
    public ImageView dot2;
    /**
     * Height videoContent returns to when full screen is left; every applyContentHeight call
     * overwrites it.
     */
    public int normalHeight;
    public VideoConferenceUserInfoView speakerView;//主讲人或者全屏显示View
    public ViewPager multiplePager;
    public RelativeLayout videoRoot;

    public View titleView;
    /**
     * Set by setFullScreen; onClick passes it to scheduleHide so a tap on the video toggles the
     * control that belongs to the current mode.
     */
    public boolean fullScreen;
    /**
     * Written by both setDesktopShare and applyContentHeight, so showVideoContent sets it and
     * showVideoContentNormal clears it as a side effect.
     */
    public boolean desktopShare;
    /**
     * Last value given to setRoomMode; setDesktopShare(false) uses it to choose between speaker
     * content and the placeholder.
     */
    public boolean roomShown;
    /**
     * Last value given to setSpeakerMode; setDesktopShare(false) replays it when a share ends.
     */
    public boolean speakerOn;

    public MultipleViewPagerAdapter pagerAdapter;//分页适配器

    /**
     * 隐藏小View runnable
     */
    public final Runnable hideSmallRunnable = new FadeOutTask(this);
    /**
     * scheduleHide posts this task on fullscreenView with a 5000 ms delay, and hideSmallRunnable
     * on smallView in the same way.
     */
    public final Runnable hideFullscreenRunnable = new FadeOutAltTask(this);

    public OnItemClickListener itemClickListener;

    public VideoConfereingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoConfereingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoConfereingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * Every constructor calls this, so the child views, lists, map and pager with its single empty
     * grid page exist before any other method runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        userViewMap = new ValueOrderedMap<>();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.vc_main_view, this);
        multiplePager = findViewById(R.id.vp_multiple);
        videoRoot = findViewById(R.id.rl_video_root);
        videoContent = findViewById(R.id.rl_video_content);
        txVideo = findViewById(R.id.tx_video);

        defectView = findViewById(R.id.ll_defect);
        defectImage = findViewById(R.id.iv_def);
        defectHint = findViewById(R.id.tv_def_hint);

        fullscreenView = findViewById(R.id.rl_fullscreen);
        smallView = findViewById(R.id.ll_small);
        shareName = findViewById(R.id.tv_share_name);
        indicatorView = findViewById(R.id.ll_indicator);
        dot1 = findViewById(R.id.iv_dot_1);
        dot2 = findViewById(R.id.iv_dot_2);
        speakerView = findViewById(R.id.vu_speaker);

        // Initial value only; applyContentHeight replaces it with the height it applies.
        normalHeight = AppContext.getContentHeight();

        findViewById(R.id.iv_small).setOnClickListener(this);
        findViewById(R.id.iv_fullscreen).setOnClickListener(this);
        videoContent.setOnClickListener(this);
        speakerView.setOnClickListener(this);

        multiplePager.addOnPageChangeListener(new IndicatorPageListener(this));
        pageViews = new ArrayList<>();
        userIdList = new ArrayList<>();
        pageViews.add(new MultipleItemVcView(getContext()));
        pagerAdapter = new MultipleViewPagerAdapter(pageViews);
        multiplePager.setAdapter(pagerAdapter);
    }

    /**
     * A repeated id returns at once with no relayout; otherwise the grid is rebuilt and the item
     * listener is pushed to every tile, including the new one.
     */
    public void addUser(String userImid) {
        if (userIdList.contains(userImid)) {
            return;
        }
        userIdList.add(userImid);
        layoutUserPages();
        bindClickListeners();
    }

    /**
     * true shows the content area and re-evaluates what it should display; false shows the grid
     * and resets videoContent to the non-share height, which also clears desktopShare.
     */
    public void setRoomMode(boolean value) {
        roomShown = value;
        multiplePager.setVisibility(value ? GONE : VISIBLE);
        videoRoot.setVisibility(value ? VISIBLE : GONE);
        if (value) {
            refreshContent();
        } else {
            applyContentHeight(false);
        }
    }

    public void refresh() {
        layoutUserPages();
    }

    /**
     * With a play url the video is shown, and a running desktop share first leaves full screen and
     * is then re-applied so its label and height are refreshed. With an empty url the speaker tile
     * is shown instead.
     */
    public final void refreshContent() {
        if (!TextUtils.isEmpty(VideoConferenceManager.getInstance().getPlayUrl())) {
            videoContent.setVisibility(VISIBLE);
            defectView.setVisibility(GONE);
            if (desktopShare) {
                setFullScreen(false);
            }
            setDesktopShare(desktopShare);
        } else {
            showSpeakerView();
        }
    }

    /**
     * true shows the video at share height and labels it with the sharing user's show name when
     * the manager knows that user, or with the generic label otherwise. false forces portrait and
     * then shows the speaker video, the speaker tile, or, when the room area is not shown, the
     * placeholder.
     */
    public void setDesktopShare(boolean desktop) {
        desktopShare = desktop;
        if (desktop) {
            showVideoContent();
            String userId = VideoConferenceManager.getInstance().getShareUserId();
            String shareText = "桌面分享";
            if (!TextUtils.isEmpty(userId)) {
                // guestUsers is keyed by imid, so the share user id is first converted to one.
                int imid = VideoConferenceManager.getInstance().parseUserImid(userId);
                TVideoConferencingUser user = VideoConferenceManager.getInstance().guestUsers.get(imid);
                if (user != null) {
                    shareText = String.format("%s的桌面分享", user.getUser().getShowName());
                }
            }
            shareName.setText(shareText);
        } else {
            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (roomShown) {
                if (speakerOn) {
                    setSpeakerMode(true);
                } else {
                    showSpeakerView();
                }
            } else {
                showShareNotOpen();
            }
        }
    }

    /**
     * During a desktop share the share video stays up whatever the argument is. Otherwise the
     * screen returns to portrait and shows either the video at normal height (true) or the speaker
     * tile (false).
     */
    public void setSpeakerMode(boolean speaker) {
        speakerOn = speaker;
        if (!desktopShare) {
            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (speaker) {
                showVideoContentNormal();
            } else {
                showSpeakerView();
            }
        } else {
            showVideoContent();
        }
    }

    /**
     * Full screen hides the title bar and the enlarge control, shows the shrink control and
     * stretches videoContent to the parent. Leaving it re-anchors videoContent below the title bar
     * at normalHeight. Either way the visible control then gets a fresh five second hide timer.
     */
    public void setFullScreen(boolean value) {
        fullScreen = value;
        if (titleView != null) {
            titleView.setVisibility(value ? GONE : VISIBLE);
        }
        fullscreenView.setVisibility(value ? GONE : VISIBLE);
        smallView.setVisibility(value ? VISIBLE : GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContent.getLayoutParams();
        if (value) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.removeRule(RelativeLayout.BELOW);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.ll_title_bar);
            params.height = normalHeight;
        }
        videoContent.setLayoutParams(params);
        scheduleHide(value, false);
    }

    /**
     * Uses 210 dp for a desktop share and the app content height otherwise, and stores the result
     * in normalHeight so a later setFullScreen(false) restores the same size.
     */
    public void applyContentHeight(boolean desktop) {
        desktopShare = desktop;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContent.getLayoutParams();
        params.height = desktop ? DensityUtil.dpToPx(getContext(), 210) : AppContext.getContentHeight();
        videoContent.setLayoutParams(params);
        normalHeight = params.height;
    }

    /**
     * Does nothing until at least one tile exists and a listener is set. Only addUser calls this,
     * so a listener set later reaches the tiles on the next addUser.
     */
    public void bindClickListeners() {
        if (userViewMap.isEmpty()) return;
        if (itemClickListener == null) {
            return;
        }
        for (VideoConferenceUserInfoView infoView : userViewMap.values()) {
            infoView.setOnVcClickListener(itemClickListener);
        }
        pageViews.get(0).setOnVcClickListener(itemClickListener);
        if (pageViews.size() > 1) {
            pageViews.get(1).setOnVcClickListener(itemClickListener);
        }
    }

    /**
     * userIdList and the grid pages keep their entries; only the tile map is emptied after each
     * video view is destroyed.
     */
    public void release() {
        if (txVideo != null) {
            txVideo.onDestroy();
        }
        for (VideoConferenceUserInfoView infoView : userViewMap.values()) {
            infoView.releaseVideo();
        }
        userViewMap.clear();
    }


    /**
     * Creates a tile, tagged with its id, for every id that lacks one, then takes the self and
     * speaker tiles out and re-inserts them with putOrdered. The first nine ordered tiles go to
     * page one and all the rest to page two. For example, 12 tiles give 9 on page one and 3 on
     * page two. The second page is created and the adapter notified only the first time the count
     * passes nine; later calls rebind the existing page.
     */
    public final void layoutUserPages() {
        // With no ids the pages keep whatever tiles they already show.
        if (userIdList.isEmpty()) return;
        //当前第1页
        MultipleItemVcView firstPage = pageViews.get(0);
        //遍历会议用户列表
        for (int i = 0; i < userIdList.size(); i++) {
            //根据userVcId找会议用户列表中有没有这个view,如果没有就重新初始化一个view并创建(jiugonggeview)
            VideoConferenceUserInfoView infoView = userViewMap.get(userIdList.get(i));
            if (infoView == null) {
                infoView = new VideoConferenceUserInfoView(
                        getContext()
                );
                infoView.setTag(userIdList.get(i));
                userViewMap.put(userIdList.get(i), infoView);
            }
        }
        //获取自己
        TVideoConferencingUser self= VideoConferenceManager.getInstance().guestUsers.get(VideoConferenceManager.getInstance().getSelfImid());
        TVideoConferencingUser speaker= VideoConferenceManager.getInstance().guestUsers.get(VideoConferenceManager.getInstance().getSpeakerId());
        // The speaker and self users are found by imid, but their tiles are keyed by user vc id.
        VideoConferenceUserInfoView speakView = speaker != null ? userViewMap.remove(speaker.getUserVcId()) : null;
        VideoConferenceUserInfoView selfView = self != null ? userViewMap.remove(self.getUserVcId()) : null;
        if (selfView != null) {
            userViewMap.putOrdered(self.getUserVcId(), selfView, true);
        }
        if(speakView != null){
            userViewMap.putOrdered(speaker.getUserVcId(), speakView, true);
        }
        List<VideoConferenceUserInfoView> pageUserList = userViewMap.getOrderedValues();
        int total = pageUserList.size();
        firstPage.bindItems(total > 9 ? pageUserList.subList(0, 9) : pageUserList, 0);//第1页绑定前9个用户
        if (total > 9) {
            if (pageViews.size() == 1) {
                MultipleItemVcView pageItemVcView = new MultipleItemVcView(getContext());
                pageViews.add(pageItemVcView);
                pageItemVcView.bindItems(pageUserList.subList(9, pageUserList.size()), 1);
                pagerAdapter.notifyDataSetChanged();
            } else {
                pageViews.get(1).bindItems(pageUserList.subList(9, pageUserList.size()), 1);
            }
        }
        updateIndicatorVisibility();
    }


    /**
     * Cancels both pending hide timers, then acts on smallView when the first argument is true and
     * on fullscreenView otherwise. With fading set and that control on screen, it is hidden at
     * once; in every other case it is shown and hidden again after 5000 ms. As a result,
     * successive taps on the video alternate between show and hide.
     */
    public final void scheduleHide(boolean speaker, boolean fading) {
        fullscreenView.removeCallbacks(hideFullscreenRunnable);
        smallView.removeCallbacks(hideSmallRunnable);

        if (speaker) {
            if (fading && smallView.isShown()) {
                smallView.setVisibility(GONE);
            } else {
                smallView.setVisibility(VISIBLE);
                smallView.postDelayed(hideSmallRunnable, 5000);
            }
        } else {
            if (fading && fullscreenView.isShown()) {
                fullscreenView.setVisibility(GONE);
            } else {
                fullscreenView.setVisibility(VISIBLE);
                fullscreenView.postDelayed(hideFullscreenRunnable, 5000);
            }
        }
    }

    public TXCloudVideoView getTxVideo() {
        return txVideo;
    }

    public ValueOrderedMap<String, VideoConferenceUserInfoView> getUserViewMap() {
        return userViewMap;
    }

    /**
     * Also true when videoRoot is marked VISIBLE while a hidden parent keeps it off screen.
     */
    public boolean isVideoRootShown() {
        return videoRoot.isShown() || videoRoot.getVisibility() == VISIBLE;
    }

    public boolean isVideoRootVisible() {
        return videoRoot.getVisibility() == VISIBLE;
    }

    /**
     * The grid alternates between VISIBLE and INVISIBLE, so it keeps its space, while the content
     * area alternates between shown and GONE. When the content area comes up, it shows the video
     * out of full screen if a share user is set, or the placeholder otherwise.
     */
    public void toggleVideoRoot() {
        multiplePager.setVisibility(multiplePager.getVisibility() != VISIBLE ? VISIBLE : INVISIBLE);
        videoRoot.setVisibility(videoRoot.isShown() ? GONE : VISIBLE);
        if (videoRoot.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(VideoConferenceManager.getInstance().getShareUserId())) {
                videoContent.setVisibility(VISIBLE);
                defectView.setVisibility(GONE);
                setFullScreen(false);
            } else {
                showShareNotOpen();
            }
        }
    }

    /**
     * The dots appear only when there are two pages. Their bottom margin is the content height
     * minus 16 dp minus one and a quarter item heights; for example, with a content height of 1600
     * px, an item height of 400 px and 16 dp equal to 48 px, the margin is 1600 - 48 - 500 = 1052
     * px.
     */
    public final void updateIndicatorVisibility() {
        indicatorView.setVisibility(pageViews.size() > 1 ? VISIBLE : GONE);
        if (indicatorView.getVisibility() == VISIBLE) {
            int layoutHeight = AppContext.getContentHeight();
            int whiteBodyHeight = AppContext.getItemHeight() + AppContext.getItemHeight() / 4;
            int dotBottomMargin = layoutHeight - DensityUtil.dpToPx(getContext(), 16) - whiteBodyHeight;
            RelativeLayout.LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
            params.bottomMargin = dotBottomMargin;
            indicatorView.setLayoutParams(params);
        }
    }

    /**
     * Ids not in the list are ignored. Otherwise the id and its tile are removed and the tile's
     * video is destroyed. Page one is resized with the first nine remaining tiles and page two
     * with the rest; once nine or fewer remain, page two is dropped and the pager returns to page
     * one.
     */
    public void removeUser(String userVcId) {
        if (userIdList.isEmpty() || !userIdList.contains(userVcId)) {
            return;
        }
        userIdList.remove(userVcId);
        VideoConferenceUserInfoView conferenceUserInfoView = userViewMap.remove(userVcId);
        conferenceUserInfoView.releaseVideo();
        List<VideoConferenceUserInfoView> pageUserList = userViewMap.getOrderedValues(); //用户列表信息VCVIEW集合
        int total = pageUserList.size();
        List<VideoConferenceUserInfoView> pageUserListFirstPage = total > 9 ? pageUserList.subList(0, 9) : pageUserList;//第一页用户列表信息VCVIEW集合
        pageViews.get(0).removeItemAndResize(conferenceUserInfoView, pageUserListFirstPage, 0);
        if (pageViews.size() > 1) { //大于1页面
            pageViews.get(1).removeItemAndResize(conferenceUserInfoView,
                    pageUserList.subList(9, pageUserList.size()), 1);
            if (total <= 9) {//当前会议用户不超过9时移除第二页
                pageViews.remove(1);
                pagerAdapter.notifyDataSetChanged();
                multiplePager.setCurrentItem(0);
            }
        }
        updateIndicatorVisibility();
    }

    /**
     * bindUser must run before hideMicIcon, because bindUser chooses which icon micIcon refers to.
     * The speaker tile is bound in single mode to the manager's speaker id, with the no-video hint
     * shown.
     */
    public final void showSpeakerView() {
        defectView.setVisibility(GONE);
        videoContent.setVisibility(GONE);
        speakerView.setVisibility(VISIBLE);
        speakerView.bindUser(String.valueOf(VideoConferenceManager.getInstance().getSpeakerId()), true);
        speakerView.setNoVideoHintVisible(true);
        speakerView.hideMicIcon();
    }

    /**
     * Shown when no screen is being shared; the speaker tile and the video are both hidden.
     */
    public final void showShareNotOpen() {
        speakerView.setVisibility(GONE);
        defectView.setVisibility(VISIBLE);
        videoContent.setVisibility(GONE);
        defectImage.setImageResource(R.mipmap.vc_share_defect);
        defectHint.setText("暂无开启屏幕共享");
    }

    /**
     * Shows the video alone at the desktop-share height; through applyContentHeight this also sets
     * desktopShare.
     */
    public final void showVideoContent() {
        speakerView.setVisibility(GONE);
        defectView.setVisibility(GONE);
        videoContent.setVisibility(VISIBLE);
        applyContentHeight(true);
    }

    /**
     * Shows the video alone at the normal height; through applyContentHeight this also clears
     * desktopShare.
     */
    public final void showVideoContentNormal() {
        speakerView.setVisibility(GONE);
        defectView.setVisibility(GONE);
        videoContent.setVisibility(VISIBLE);
        applyContentHeight(false);
    }


    /**
     * The enlarge and shrink controls only request landscape or portrait. A tap on the video
     * toggles the controls during a desktop share; otherwise it is forwarded as onContentClick,
     * just like a tap on the speaker tile, when a listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fullscreen:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_small:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.rl_video_content:
                if (desktopShare) {
                    scheduleHide(fullScreen, true);
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onContentClick();
                    }
                }
                break;
            case R.id.vu_speaker: {
                if (itemClickListener != null) {
                    itemClickListener.onContentClick();
                }
            } break;
        }
    }

    /**
     * Static accessors that return the given view's controls and page dots directly from its
     * fields.
     */
    public static View getSmallView(VideoConfereingView videoConfereingView) {
        return videoConfereingView.smallView;
    }

    public static View getFullscreenView(VideoConfereingView vcv) {
        return vcv.fullscreenView;
    }

    public static View getIndicatorView(VideoConfereingView vcv) {
        return vcv.indicatorView;
    }

    public static ImageView getDot1(VideoConfereingView vcv) {
        return vcv.dot1;
    }

    public static ImageView getDot2(VideoConfereingView vcv) {
        return vcv.dot2;
    }

    /**
     * onContentClick is raised by this view for taps on the video outside a share and for taps on
     * the speaker tile.
     */
    public interface OnItemClickListener {
        void onUserClick(String userId);

        void onContentClick();
    }
}
