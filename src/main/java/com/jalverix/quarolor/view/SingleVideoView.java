/*
 * Plays one video in a VideoView, with overlay controls: a title bar, a control panel holding a
 * seek bar and time labels, a big play button and a preparing spinner. Every click is routed
 * through onClick, where a single click shows or hides the controls and a second click on the same
 * view within one second toggles playback. Hiding goes through message 1 on the handler:
 * showControls queues it 5 s ahead, while pause, stop and release remove it. The prepared,
 * completion, info and seek-bar listeners reach back into the view through the static accessors.
 * saveStateAndPause and restorePlayback are meant to be called in pairs.
 */
package com.jalverix.quarolor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalverix.quarolor.R;

import app.home.popup.VideoControlsHandler;
import app.home.popup.VideoProgressTicker;
import app.home.popup.VideoPreparedListener;
import app.home.popup.VideoCompletionListener;
import app.home.popup.VideoInfoListener;
import app.home.popup.VideoSeekBarListener;
import app.media.picker.DurationFormatter;
import app.media.picker.ImageFileUtil;

public class SingleVideoView extends RelativeLayout implements View.OnClickListener {

    public final int playerMode = 1;
    /**
     * Filled with the display size in init.
     */
    public Point screenSize = new Point();
    public VideoView videoView;
    public ImageView bigPlayButton;
    public ImageView playButton;
    public TextView playbackTimeText;
    public TextView totalTimeText;
    public View controlPanel;
    public SeekBar progressBar;
    public View titleBar;
    public ProgressBar preparingProgress;
    public TextView titleText;
    public ImageView closeButton;
    public ImageView toggleOrientationButton;
    public Animation slideOutAnimation;
    public Animation slideInAnimation;
    public String videoPath = "";
    /**
     * Set once by release, after which isPlaying reports false and pausePlayback does nothing.
     */
    public boolean released = false;
    /**
     * Time of a pending first click; 0 means none is pending.
     */
    public long lastTouchTime = 0;
    public int lastTouchId = -1;

    /**
     * Every delayed message goes out as what = 1, so one removeMessages(1) cancels any pending
     * hide.
     */
    public Handler handler = new Handler(new VideoControlsHandler(this));
    /**
     * Position in ms saved by saveStateAndPause; -1 means restorePlayback has nothing to resume.
     */
    public int savedPosition = -1;
    public final Runnable hideControlsTask = new VideoProgressTicker(this);

    public SingleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleVideoView(Context context) {
        super(context);
        init(context);
    }

    // Static accessors used by the player's listener and handler classes.
    public static boolean isReleased(SingleVideoView view) {
        return view.released;
    }

    public static View getTitleBar(SingleVideoView view) {
        return view.titleBar;
    }

    public static Handler getVideoHandler(SingleVideoView view) {
        return view.handler;
    }

    public static void initProgress(SingleVideoView view) {
        view.initProgress();
    }

    public static void pausePlayback(SingleVideoView view) {
        view.pausePlayback();
    }

    public static View getControlPanel(SingleVideoView view) {
        return view.controlPanel;
    }

    public static Animation getSlideOutAnimation(SingleVideoView view) {
        return view.slideOutAnimation;
    }

    public static ImageView getBigPlayButton(SingleVideoView view) {
        return view.bigPlayButton;
    }

    public static Animation getSlideInAnimation(SingleVideoView view) {
        return view.slideInAnimation;
    }

    public static VideoView getVideoView(SingleVideoView view) {
        return view.videoView;
    }

    public static SeekBar getProgressBar(SingleVideoView view) {
        return view.progressBar;
    }

    public static TextView getPlaybackTimeText(SingleVideoView view) {
        return view.playbackTimeText;
    }

    public static void setPlayTime(SingleVideoView view, int position) {
        view.setPlayTime(position);
    }

    public static void scheduleHide(SingleVideoView view, long delay) {
        view.scheduleHide(delay);
    }

    public void release() {
        // The flag is set first so isPlaying is already false while playback stops, and removing
        // message 1 keeps a queued hide from arriving afterwards.
        released = true;
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void play() {
        // Only starts when not already playing; the spinner is tagged with the current seek-bar
        // progress so hidePreparingIfTagChanged can later detect movement.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
            setBigPlayVisible(false);
            playButton.setImageResource(R.drawable.suspend_icon_video);
            showControls();
            setPreparingVisibility(true, progressBar.getProgress());
        }
    }

    public final void togglePlayPause() {
        // While the big play button shows, only that button starts playback; double taps and the
        // small button are ignored.
        if (bigPlayButton.getVisibility() == VISIBLE) {
            return;
        }
        if (isPlaying()) {
            pausePlayback();
        } else {
            play();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Evaluated for every click before the switch, so clicking any other view breaks a pending
        // double click.
        boolean isDoubleClick = isDoubleClick(viewId, SystemClock.uptimeMillis());

        switch (viewId) {
            case R.id.video_view:
            case R.id.rl_root_view:
                if (isDoubleClick) {
                    togglePlayPause();
                    showControls();
                } else if (controlPanel.isShown()) {
                    // Panel already shown: hide it almost at once through the same delayed
                    // message.
                    scheduleHide(50);
                } else {
                    showControls();
                }
                break;
            case R.id.big_play_button:
                play();
                break;
            case R.id.play_button:
                togglePlayPause();
                break;
            case com.jalverix.quarolor.email.R.id.iv_close:
                // In landscape the close icon acts as back to portrait; in portrait it finishes
                // the Activity.
                if (isLandscape()) {
                    toggleOrientation();
                } else {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.iv_toggle_orientation:
                toggleOrientation();
                break;
            default:
                showControls();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the panel's end margin equals the navigation bar height, so its
            // controls do not sit under the bar.
            setPanelMarginEnd(ImageFileUtil.getNavigationBarHeight(getContext()));
            closeButton.setImageResource(R.drawable.icon_back_white);
        } else {
            setPanelMarginEnd(0);
            closeButton.setImageResource(R.drawable.close_icon);
        }

        showControls();
    }

    public void hidePreparingIfTagChanged(int tag) {
        // The spinner's tag is the progress value given when playback started; a different value
        // means playback has moved, so the spinner is hidden and retagged -1. Example: tagged 0,
        // called with 1200, hidden.
        if (preparingProgress.isShown()) {
            Object preparingViewTag = preparingProgress.getTag();
            if ((preparingViewTag instanceof Integer)
                    && !preparingViewTag.equals(tag)) {
                preparingProgress.setVisibility(GONE);
                preparingProgress.setTag(-1);
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast to reach the window manager. The layout
     * has to be inflated before bindViews looks up its children.
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_single_view, this, true);
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        bindViews(view);
        bindListeners();
    }

    public final void bindViews(View v) {
        videoView = v.findViewById(R.id.video_view);
        bigPlayButton = v.findViewById(R.id.big_play_button);
        playButton = v.findViewById(R.id.play_button);
        playbackTimeText = v.findViewById(R.id.tv_playback_time);
        totalTimeText = v.findViewById(R.id.tv_total_time);
        controlPanel = v.findViewById(R.id.control_panel);
        progressBar = v.findViewById(R.id.progress_bar);
        titleBar = v.findViewById(R.id.ll_title_bar);
        preparingProgress = v.findViewById(R.id.pb_preparing);
        titleText = v.findViewById(R.id.tv_title);
        closeButton = v.findViewById(com.jalverix.quarolor.email.R.id.iv_close);
        toggleOrientationButton = v.findViewById(R.id.iv_toggle_orientation);
        // Initial state: panel and big play button visible, waiting for the first play.
        controlPanel.setVisibility(VISIBLE);
        setBigPlayVisible(true);
        ViewGroup.LayoutParams panelLayoutParams = controlPanel.getLayoutParams();
        // Panel height is 60 dp plus the navigation bar height, so its content stays above the
        // bar.
        panelLayoutParams.height = ImageFileUtil.dpToPx(60f, getContext()) + ImageFileUtil.getNavigationBarHeight(getContext());
        controlPanel.setLayoutParams(panelLayoutParams);
    }

    public final void bindListeners() {
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        videoView.setOnClickListener(this);
        bigPlayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        toggleOrientationButton.setOnClickListener(this);
        findViewById(R.id.rl_root_view).setOnClickListener(this);
        // Clicks on this view itself fall into the default branch of onClick.
        setOnClickListener(this);
    }

    public void setVideo(String videoPath, String title, boolean autoPlay) {
        this.videoPath = videoPath;
        if (!videoPath.startsWith("http") && !videoPath.startsWith("file")) {
            this.videoPath = String.format("file://%s", videoPath);
        }
        videoView.setVideoPath(this.videoPath);
        titleText.setText(title);
        if (autoPlay) {
            play();
        }
    }

    private void setPlayTime(int position) {
        // Position is in ms and the label in seconds: 65000 gives formatDuration(65). Zero only
        // updates the label, because seekTo runs just for positions above 0.
        playbackTimeText.setText(DurationFormatter.formatDuration(position / 1000));
        if (position > 0) {
            videoView.seekTo(position);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initProgress() {
        totalTimeText.setText(DurationFormatter.formatDuration(videoView.getDuration() / 1000));
        playbackTimeText.setText("00:00");
        // The seek bar's maximum is the duration in ms, so its progress can be passed straight to
        // seekTo.
        progressBar.setMax(videoView.getDuration());
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    // Two clicks on the same view within one second count as a double click.
    public boolean isDoubleClick(int viewId, long current) {
        // Trace: first click at t = 1000 stores it; a second at 1800 is within 1000 ms and returns
        // true, resetting the time to 0; a third at 2000 then starts a new pair.
        if (lastTouchId == viewId) {
            if (lastTouchTime != 0 && SystemClock.uptimeMillis() - lastTouchTime <= 1000) {
                lastTouchTime = 0;
                return true;
            }
            lastTouchTime = current;
            return false;
        }

        lastTouchId = viewId;
        lastTouchTime = current;
        return false;
    }

    public void setBigPlayVisible(boolean visible) {
        bigPlayButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setPanelMarginEnd(int marginEnd) {
        // Cast to RelativeLayout.LayoutParams, so the panel's parent must be a RelativeLayout.
        LayoutParams params = (LayoutParams) controlPanel.getLayoutParams();
        params.setMarginEnd(marginEnd);
        controlPanel.setLayoutParams(params);
    }

    public void toggleOrientation() {
        // Portrait goes to sensor landscape, so either landscape direction is allowed; the change
        // then arrives in onConfigurationChanged.
        int requestedOrientation = isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        ((Activity) getContext()).setRequestedOrientation(requestedOrientation);
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPlaying() {
        return !released && videoView != null && videoView.isPlaying();
    }

    public void saveStateAndPause() {
        if (videoView != null) {
            // Only a playing video gets a position saved, so a video that was already paused is
            // not resumed by restorePlayback.
            savedPosition = isPlaying() ? videoView.getCurrentPosition() : -1;
            pausePlayback();
        }
    }

    public void restorePlayback() {
        if (videoView != null && savedPosition >= 0) {
            // Seek bar, label and video position are restored before play().
            progressBar.setProgress(savedPosition);
            setPlayTime(savedPosition);
            play();
        }
    }

    public final void pausePlayback() {
        if (isPlaying()) {
            videoView.pause();
            // Clears a pending hide so the controls stay up while paused, and the spinner is
            // hidden with tag -1.
            handler.removeMessages(1);
            playButton.setImageResource(R.drawable.paly_icon_video);
            setPreparingVisibility(false, -1);
        }
    }

    public final void showStoppedState() {
        // Stopped layout: play icon and big play button visible, control panel and spinner gone,
        // title bar kept.
        playButton.setImageResource(R.drawable.paly_icon_video);
        setBigPlayVisible(true);
        controlPanel.setVisibility(GONE);
        preparingProgress.setVisibility(GONE);
        titleBar.setVisibility(VISIBLE);
    }

    public void stopAndReset() {
        // Pauses rather than stops, so the video stays loaded; setPlayTime(0) only resets the
        // label.
        videoView.pause();
        progressBar.setProgress(0);
        setPlayTime(0);
        handler.removeMessages(1);
        showStoppedState();
    }

    public void showControls() {
        controlPanel.setVisibility(VISIBLE);
        titleBar.setVisibility(VISIBLE);
        // The orientation button is hidden in landscape, where the close icon already returns to
        // portrait.
        toggleOrientationButton.setVisibility(isLandscape() ? GONE : VISIBLE);
        bigPlayButton.setVisibility(GONE);
        // Each call restarts the 5 s countdown to hiding.
        scheduleHide(5000);
    }

    public final void scheduleHide(long delay) {
        // Removing the message first leaves one pending hide, so the latest delay wins.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    public void setPreparingVisibility(boolean visible, int tag) {
        preparingProgress.setVisibility(visible ? VISIBLE : GONE);
        // The tag is what hidePreparingIfTagChanged compares against.
        preparingProgress.setTag(tag);
    }
}
