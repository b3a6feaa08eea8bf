/*
 * Full-screen video player widget that inflates its own layout and pairs a PLVideoTextureView with
 * a background PinchImageView, play buttons, time labels and a seek bar, switching between showing
 * a still image and playing a video. The PlayState field gates the transport methods: setImageUri
 * puts the view in image state, where play, pause and stop do nothing, while setVideoPath resets
 * it to initial and play, pause and stop then move it between playing, paused and initial. Player
 * and view events go to listener objects that are handed this view, and static accessors taking
 * the view as an argument expose its fields and steps to outside code. A single handler message
 * code is posted, replaced and cancelled by several methods, and release clears the listener,
 * handler and player, so it has to be the last call.
 */
package com.zenratec.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenratec.GalleryActivityV2;
import com.jalverix.quarolor.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import app.media.picker.DurationFormatter;
import app.media.picker.ImageLoader;
import app.media.picker.ImageFileUtil;
import app.widget.listeners.FullScreenHandlerCallback;
import app.widget.listeners.FullScreenLongClickListener;
import app.widget.listeners.FullScreenPreparedListener;
import app.widget.listeners.FullScreenCompletionListener;
import app.widget.listeners.FullScreenInfoListener;
import app.widget.listeners.FullScreenSeekBarListener;
import app.widget.listeners.FullScreenDragListener;

/**
 * desc:视频播放控件
 */
public class FullScreenVideoView extends RelativeLayout implements View.OnClickListener {
    /**
     * The 'what' code of the only message this view posts to its handler; scheduleHide, pause,
     * stop and release all use it, so a pending message is replaced or cancelled rather than
     * duplicated.
     */
    public final int updateMessage = 1;
    public PinchImageView backgroundImage;
    public PLVideoTextureView videoView;
    public ImageView bigPlayButton, playButton;
    public TextView playbackTime, totalTime;
    public View controlPanel, closeButton;
    public SeekBar progressBar;
    public Animation slideOutAnimation;
    public Animation slideInAnimation;
    /**
     * Both come from XML attributes in readAttributes; the single-argument constructor keeps the
     * defaults, controller on and looping off. When loopPlay is true, play and pause leave the
     * play button icon unchanged.
     */
    public boolean hasController = true, loopPlay;
    public Handler handler;
    /**
     * Filled once in init from the Activity's default display; onConfigurationChanged does not
     * refresh it on rotation.
     */
    public Point screenSize = new Point();     //屏幕尺寸
    public ControlListener clickListener;
    public PlayingListener playingListener;
    public String videoPath = "";
    public LongClickListener longClickListener;
    public VideoProgress videoProgress;
    /**
     * When true, stop resets playback but leaves the controls as they are instead of calling
     * hideControls.
     */
    public boolean keepControlsVisible;

    public FullScreenVideoView(Context context) {
        super(context);
        handler = new Handler(new FullScreenHandlerCallback(this));
        init(context);
    }

    /**
     * A new view starts in initial state, which counts as never started, so resumeIfReady will not
     * start it.
     */
    public PlayState state = PlayState.VIDEO_STATE_INITIAL;

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because bindViews uses hasController to decide whether
        // the big play button starts visible.
        readAttributes(context, attrs);
        // The handler is created before init so it is already in place when bindListeners wires up
        // clicks that post to it.
        handler = new Handler(new FullScreenHandlerCallback(this));
        init(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        handler = new Handler(new FullScreenHandlerCallback(this));
        init(context);
    }

    /**
     * Each static accessor simply reads a field of the given view or forwards to one of its
     * instance methods.
     */
    public static View getCloseButton(FullScreenVideoView view) {
        return view.closeButton;
    }

    public static View getControlPanel(FullScreenVideoView view) {
        return view.controlPanel;
    }

    public static PlayingListener getPlayingListener(FullScreenVideoView view) {
        return view.playingListener;
    }

    public static PinchImageView getBackgroundImage(FullScreenVideoView view) {
        return view.backgroundImage;
    }

    public static SeekBar getProgressBar(FullScreenVideoView view) {
        return view.progressBar;
    }

    public static Handler getUpdateHandler(FullScreenVideoView view) {
        return view.handler;
    }

    public static void callPause(FullScreenVideoView view) {
        view.pause();
    }

    public static void callHideControls(FullScreenVideoView view) {
        view.hideControls();
    }

    public static Animation getSlideOutAnimation(FullScreenVideoView view) {
        return view.slideOutAnimation;
    }

    public static ImageView getBigPlayButton(FullScreenVideoView view) {
        return view.bigPlayButton;
    }

    public static Animation getSlideInAnimation(FullScreenVideoView view) {
        return view.slideInAnimation;
    }

    public static LongClickListener getLongClickListener(FullScreenVideoView view) {
        return view.longClickListener;
    }

    public static void callSetupPlayer(FullScreenVideoView view) {
        view.setupPlayer();
    }

    public static boolean isLoopPlay(FullScreenVideoView view) {
        return view.loopPlay;
    }

    public static PLVideoTextureView getVideoView(FullScreenVideoView view) {
        return view.videoView;
    }

    public static void updatePlayTime(FullScreenVideoView view, int progress) {
        view.setPlayTime(progress);
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public static boolean setKeepControlsVisible(FullScreenVideoView view, boolean visible) {
        view.keepControlsVisible = visible;
        return visible;
    }

    public static void sendHideMessage(FullScreenVideoView view, long delay) {
        view.scheduleHide(delay);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Reads the FullScreenVideoView styleable; the TypedArray is recycled only after both
        // values are copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FullScreenVideoView);
        hasController = typedArray.getBoolean(R.styleable.FullScreenVideoView_setHasController, true);
        loopPlay = typedArray.getBoolean(R.styleable.FullScreenVideoView_setIsLoopPlay, false);
        typedArray.recycle();
    }

    public final void init(Context context) {
        //初始化布局
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.videoview_fullscreen, this, true);

        //获取屏幕尺寸
        Activity activity = (Activity) context;
        // The context is cast to Activity, so the view can only be created with an Activity
        // context; any other context throws ClassCastException here.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);

        // Views are bound before listeners are attached, because bindListeners dereferences the
        // fields bindViews fills.
        bindViews(rootView);
        bindListeners();
    }

    public void setProgressVisible(boolean isVisible) {
        videoProgress.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public final void bindViews(View rootView) {
        videoView = (PLVideoTextureView) rootView.findViewById(R.id.pl_videoview);
        bigPlayButton = (ImageView) rootView.findViewById(R.id.big_play_button);
        playButton = (ImageView) rootView.findViewById(R.id.play_button);
        playbackTime = (TextView) rootView.findViewById(R.id.tv_playback_time);
        totalTime = (TextView) rootView.findViewById(R.id.tv_total_time);
        controlPanel = rootView.findViewById(R.id.control_panel);
        progressBar = (SeekBar) rootView.findViewById(R.id.progress_bar);
        closeButton = rootView.findViewById(R.id.iv_close);
        backgroundImage = (PinchImageView) findViewById(R.id.iv_background);
        videoProgress = (VideoProgress) rootView.findViewById(R.id.video_progress);
        backgroundImage.setZoomSwitch(false);
        backgroundImage.setAlpha(1f);

        // The controls panel starts hidden; only the big play button shows, and only when the
        // controller is enabled.
        controlPanel.setVisibility(View.GONE);
        setBigPlayVisible(hasController);

        videoView.setDisplayAspectRatio(1);

        ViewGroup.LayoutParams layoutParams = controlPanel.getLayoutParams();
        // Panel height is 60 dp converted by ImageFileUtil.dpToPx plus the navigation bar height.
        layoutParams.height = ImageFileUtil.dpToPx(60f, getContext()) + ImageFileUtil.getNavigationBarHeight(getContext());
        controlPanel.setLayoutParams(layoutParams);
    }

    public final void bindListeners() {
        backgroundImage.setOnLongClickListener(new FullScreenLongClickListener(this));
        videoView.setOnPreparedListener(new FullScreenPreparedListener(this));

        videoView.setOnCompletionListener(new FullScreenCompletionListener(this));
        videoView.setOnInfoListener(new FullScreenInfoListener(this));

        backgroundImage.setOnClickListener(this);
        bigPlayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Background taps are ignored without a controller, and inside GalleryActivityV2 while the
        // big play button is showing; otherwise the handler message is posted after 50 ms.
        if (v.getId() == R.id.iv_background) {
            if (!hasController) {
                return;
            }
            if (getContext() instanceof GalleryActivityV2 && bigPlayButton.isShown()) {
                return;
            }
            scheduleHide(50);
        } else if (v.getId() == R.id.big_play_button) {
            if (clickListener != null) {
                clickListener.onBigPlayClick();
            }
        } else if (v.getId() == R.id.play_button) {
            // While the big play button is visible the small button does nothing, so playback can
            // only start from the big button, whose click is passed to the ControlListener.
            if (bigPlayButton.getVisibility() == View.VISIBLE) {
                return;
            }
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (v.getId() == R.id.iv_close) {
            // Playback is reset before the listener hears onClose.
            stop();
            if (clickListener != null) {
                clickListener.onClose();
            }
        }
    }

    /**
     * Removing first keeps at most one pending message, so repeated calls restart the delay
     * instead of stacking; e.g. calls at 0 ms and 30 ms with a 50 ms delay deliver one message at
     * 80 ms.
     */
    public final void scheduleHide(long delay) {
        handler.removeMessages(updateMessage);
        handler.sendEmptyMessageDelayed(updateMessage, delay);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the control panel gets an end margin equal to the navigation bar height; in
        // portrait the margin goes back to 0.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            setControlMargin(ImageFileUtil.getNavigationBarHeight(getContext()));
        } else {
            //非全屏
            setControlMargin(0);
        }
    }

    /**
     * progress is in milliseconds and is cut to whole seconds before formatting; e.g. 65432 ms
     * becomes 65 s.
     */
    private void setPlayTime(int progress) {
        playbackTime.setText(DurationFormatter.formatDuration(progress / 1000));
    }

    /**
     * Guards only against a released player, where videoView is null; pause itself checks whether
     * anything is playing.
     */
    public void pauseIfReady() {
        if (videoView != null) {
            pause();
        }
    }

    /**
     * Initial state means never started or stopped, so only a paused video is resumed; play
     * ignores the call if the video is already playing.
     */
    public void resumeIfReady() {
        if (videoView != null && state != PlayState.VIDEO_STATE_INITIAL) {
            play();
        }
    }

    /**
     * Shows the given image in the background view and hides the progress view, without changing
     * the play state.
     */
    public void setFirstFrameImage(String url) {
        setProgressVisible(false);
        ImageLoader.loadImageWithPlaceholder(backgroundImage, url, 0, R.drawable.load_fail);
    }

    public void setImageUri(String url) {
        // Null or empty input throws. Image state makes play, pause and stop no-ops until
        // setVideoPath resets the state.
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("path Can't be null or empty");
        state = PlayState.VIDEO_STATE_IMAGE_STATE;
        setProgressVisible(false);
        backgroundImage.setAlpha(1f);
        String loaderUrl = url.startsWith("http") || url.startsWith("file") ? url : String.format("file://%s", url);
        // Only http addresses go through ImageLoader, with load_fail as the error image; any other
        // string is parsed as a Uri and set directly.
        if (url.startsWith("http")) {
            ImageLoader.loadImageWithPlaceholder(backgroundImage, loaderUrl, 0, R.drawable.load_fail);
        } else {
            backgroundImage.setImageURI(Uri.parse(url));
        }
    }

    public final void pause() {
        // Acts only on a playing video outside image state, so calling it twice or on a stopped
        // video changes nothing. Cancelling the handler message keeps a delayed message from
        // firing while paused.
        if (videoView.isPlaying() && state != PlayState.VIDEO_STATE_IMAGE_STATE) {
            if (!loopPlay) {
                playButton.setImageResource(R.drawable.paly_icon_video);
            }
            state = PlayState.VIDEO_STATE_PAUSE;
            videoView.pause();
            handler.removeMessages(updateMessage);
        }
    }

    public void setOnClickListener(ControlListener listener) {
        this.clickListener = listener;
    }

    public void setOnClickLongListner(LongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setPlayingListener(PlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    @SuppressLint("SetTextI18n")
    public final void setupPlayer() {
        // Reads the duration from the player, so the labels and seek bar are only right if this
        // runs once the player knows the duration; the seek bar max is the duration in
        // milliseconds and the total label shows it in seconds.
        totalTime.setText(DurationFormatter.formatDuration(videoView.getDuration() / 1000));
        playbackTime.setText("00:00");
        progressBar.setMax((int) videoView.getDuration());
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new FullScreenSeekBarListener(this));

        ViewParent parent = getParent();
        // The drag listener is set only when the direct parent is a DragRelativeLayout; otherwise
        // this step is skipped.
        if (parent != null && parent instanceof DragRelativeLayout) {
            ((DragRelativeLayout) parent).setDragSpringbackListener(new FullScreenDragListener(this));
        }
    }

    public interface ControlListener {
        void onClose();
        void onPlay();
        void onBigPlayClick();
    }

    public interface LongClickListener {
        void onLongClick(View view);
    }

    public interface PlayingListener {
        void onPlaying();
    }

    /**
     * Returns the UI to its idle look: play icon, big play button if the controller is enabled,
     * and panel and close button hidden.
     */
    public final void hideControls() {
        playButton.setImageResource(R.drawable.paly_icon_video);
        setBigPlayVisible(hasController);
        controlPanel.setVisibility(GONE);
        closeButton.setVisibility(GONE);
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public PlayState getState() {
        return state;
    }

    public void stop() {
        // Unlike release, the player is paused and rewound to 0 rather than stopped, and the seek
        // bar and time label go back to 0 as well.
        if (state == PlayState.VIDEO_STATE_IMAGE_STATE)
            return;
        state = PlayState.VIDEO_STATE_INITIAL;
        videoView.pause();
        videoView.seekTo(0);
        progressBar.setProgress(0);
        setPlayTime(0);
        handler.removeMessages(updateMessage);
        // With keepControlsVisible set, the controls are left as they were.
        if (keepControlsVisible) {
            return;
        }
        hideControls();
    }

    public void setExtra(String videoUrl) {
    }

    /**
     * Afterwards handler and videoView are null, so only the methods that null-check videoView
     * (isPlaying, pauseIfReady, resumeIfReady, setVideoPath) can still be called; the others throw
     * NullPointerException.
     */
    public void release() {
        if (clickListener != null) {
            clickListener = null;
        }
        if (handler != null) {
            handler.removeMessages(updateMessage);
            handler = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    public void setVideoPath(String url, boolean autoPlay) {
        // The state and the raw path are stored even when the player has been released, in which
        // case nothing else happens.
        state = PlayState.VIDEO_STATE_INITIAL;
        videoPath = url;
        if (videoView == null) {
            return;
        }
        setProgressVisible(false);
        videoPath = url.startsWith("http") || url.startsWith("file") ? url : String.format("file://%s", url);
        videoView.setVideoPath(videoPath);
        // For looping playback the background image is made fully transparent so the video shows
        // in its place.
        if (loopPlay) {
            backgroundImage.setAlpha(0f);
            videoView.setAlpha(1f);
        }
        if (autoPlay) {
            play();
        }
    }

    public enum PlayState {
        VIDEO_STATE_INITIAL,
        VIDEO_STATE_PLAYING,
        VIDEO_STATE_PAUSE,
        VIDEO_STATE_IMAGE_STATE
    }

    public void setBigPlayVisible(boolean visible) {
        bigPlayButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void play() {
        // Does nothing while already playing or in image state; otherwise starts the player, hides
        // the big play button, marks the state playing and notifies the ControlListener.
        if (videoView.isPlaying() || state == PlayState.VIDEO_STATE_IMAGE_STATE)
            return;
        videoView.start();
        setBigPlayVisible(false);
        state = PlayState.VIDEO_STATE_PLAYING;
        if (clickListener != null) {
            clickListener.onPlay();
        }
        if (!loopPlay) {
            playButton.setImageResource(R.drawable.suspend_icon_video);
        }
    }

    public void setProgress(float persent) {
        // The value is passed on unchanged; the progress view is made visible again on the first
        // update after setVideoPath, setImageUri or setFirstFrameImage hid it.
        if (!videoProgress.isShown()) {
            videoProgress.setVisibility(View.VISIBLE);
        }
        videoProgress.setProgress(persent);
    }

    public final void setControlMargin(int margin) {
        // The cast assumes controlPanel sits in a RelativeLayout, so its params are
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (LayoutParams) controlPanel.getLayoutParams();
        params.setMarginEnd(margin);
        controlPanel.setLayoutParams(params);
    }

    // the same accessors under the names the player listeners use
    public static Handler getHandler(FullScreenVideoView view) {
        return view.handler;
    }

    /**
     * Each of these forwards to the matching static accessor above, so both names have the same
     * effect.
     */
    public static void hideControlsOf(FullScreenVideoView view) {
        callHideControls(view);
    }

    public static void pausePlayerOf(FullScreenVideoView view) {
        callPause(view);
    }

    public static void scheduleHideOf(FullScreenVideoView view, long delay) {
        sendHideMessage(view, delay);
    }

    public static void setupPlayerOf(FullScreenVideoView view) {
        callSetupPlayer(view);
    }
}
