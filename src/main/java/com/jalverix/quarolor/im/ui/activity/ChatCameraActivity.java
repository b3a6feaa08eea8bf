/*
 * A camera screen that records short videos or captures single frames through PLShortVideoRecorder
 * on a GL surface, previews the result and returns its path to the caller. The int extra
 * "cameraMode" drives nearly every branch. Mode 2 restyles the prompt text and OK icon; mode 3
 * runs edge detection on a still image and sends a clipped copy through ImageEditActivity; mode 4
 * starts on the front camera, finishes on screen-off and uses a translucent status bar. onCreate
 * must read the mode before the window flags, initView and initRecorder use it. filePath starts as
 * a generated .mp4 name, is replaced by the saved, edited or preset path, and is returned as
 * "path" by the OK click. Callback classes reach back into the activity through the public fields
 * and static accessors at the end.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.ImageEditActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.widget.RecordView;
import com.jalverix.quarolor.oa.view.ReimRecognitView;
import com.zenratec.widget.FullScreenVideoView;
import com.nn.edge.NNEdgeHelper;
import com.nn.edge.NNPoint;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.ui.callbacks.ChatCameraAnimListener;
import app.ui.callbacks.ChatCameraDecelerateInterpolator;
import app.ui.callbacks.ChatCameraFinisher;
import app.ui.callbacks.ChatCameraSlideInterpolator;
import app.ui.callbacks.ButtonsInAnimationListener;
import app.ui.callbacks.CameraOrientationListener;
import app.ui.callbacks.CaptureFrameListener;
import app.ui.callbacks.ChatCameraFinishTask;
import app.ui.callbacks.SlideInInterpolator2;
import app.ui.callbacks.ShowVideoSavedRunnable;
import app.ui.callbacks.SlideInInterpolator;
import app.chat.export.AudioFileNamer;
import app.chat.export.RecordCameraHelper;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.util2.FileUtils;
import app.util2.OrientationUtils;
import app.media.picker.DurationFormatter;
import app.media.picker.ImageFileUtil;
import app.ui.util.DpConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registered as the recorder's save and state listener, the RecordView listener and the click
 * listener, so recorder, record-button and button events all arrive in the methods below.
 */
public class ChatCameraActivity extends BaseActivity implements PLVideoSaveListener,
		PLRecordStateListener, RecordView.RecordListener, View.OnClickListener {

	public ImageView backButton,flashlightButton, settingButton, cameraSwitchButton, okButton;
	public GLSurfaceView glSurfaceView;
	public PLShortVideoRecorder recorder;
	public FullScreenVideoView previewView;
	public ReimRecognitView imageCanvas;
	public TextView cancelText,promotionText;
	public RecordView recordView;
	public RelativeLayout touchLayout;
	public LinearLayout topBar;
	/**
	 * The mode-3 still image that edge detection ran on and that imageCanvas draws.
	 */
	public Bitmap currentBitmap = null;
	public PLVideoEncodeSetting encodeSetting;

	public int cameraMode;
	public boolean flashOn = false;
	/**
	 * Total recorded milliseconds, written by recordBegin, recordFinish and the section callbacks;
	 * the OK click divides it by 1000 for seconds, and onSectionRecording compares against it.
	 */
	public AtomicLong recordedDuration = new AtomicLong();
	public String filePath;
	/**
	 * Holds the "path" extra, which may be null; every check goes through TextUtils.isEmpty, and a
	 * non-empty value skips the recorder and preview calls in onPause, onResume and onDestroy.
	 */
	public String presetPath = "";
	public NNPoint[] edgePoints;
	public NNEdgeHelper edgeHelper;
	/**
	 * Time of the last accepted camera switch, used to ignore taps that come within 500 ms of it.
	 */
	public long lastSwitchTime;
	/**
	 * Set only in mode 4, so screenReceiver finishes the activity only in that mode.
	 */
	public Activity hostActivity;

	public boolean allowRotation = false;
	public OrientationUtils.OrientationWatcher presenter;
	/**
	 * While true, takeCapture returns at once; resetCapture and setCapturing change it.
	 */
	public boolean busy = false;
	/** A slide of the buttons is running. */
	public boolean animating = false;
	/** The result was handed back; nothing more is recorded. */
	public boolean finished = false;
	/** Where the last captured frame was saved. */
	public String photoPath;
	/** The confirm row and the preview shown after a capture (the OK button and the preview view). */
	public View confirmLayout;
	public View previewLayout;

	/**
	 * Registered only in mode 4; SCREEN_ON is also delivered but ignored.
	 */
	public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// Skips finish when the activity is already finishing or destroyed.
				if (hostActivity != null
						&& !hostActivity.isDestroyed() && !hostActivity.isFinishing()){
					finish();
				}
			}
		}
	};

	public static Intent newIntent(Context context, int mode){
		Intent intent = new Intent(context, ChatCameraActivity.class);
		intent.putExtra("cameraMode", mode);
		return intent;
	}

	/**
	 * "promotionStr" is read only in mode 2, where it replaces the prompt text when non-empty.
	 */
	public static Intent newIntent(Context context, int mode,String pro){
		Intent intent = new Intent(context, ChatCameraActivity.class);
		intent.putExtra("cameraMode", mode);
		intent.putExtra("promotionStr",pro);
		return intent;
	}

	/**
	 * The "path" extra becomes presetPath; in mode 3 a .jpg or .png path here is shown for
	 * clipping instead of a live capture.
	 */
	public static Intent newIntent(Context context,String path,int mode){
		Intent intent = new Intent(context, ChatCameraActivity.class);
		intent.putExtra("cameraMode", mode);
		intent.putExtra("path", path);
		return intent;
	}

	public final void initView() {
		glSurfaceView = (GLSurfaceView) this.findViewById(R.id.gl_surface_view);
		flashlightButton = (ImageView) this.findViewById(R.id.iv_flashlight);
		cancelText=(TextView) this.findViewById(R.id.tv_cancle);
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		okButton = (ImageView) this.findViewById(R.id.iv_ok);
		cameraSwitchButton = (ImageView) this.findViewById(R.id.iv_camera_switch);
		topBar = (LinearLayout)this.findViewById(R.id.ll_top_bar);
		promotionText=(TextView) this.findViewById(R.id.tv_promotion);
		settingButton = (ImageView) this.findViewById(R.id.iv_setting);
		touchLayout = (RelativeLayout)this.findViewById(R.id.touch_layout);
		imageCanvas=(ReimRecognitView) this.findViewById(R.id.reim_image_canvas);
		// With fewer than two cameras there is nothing to switch to.
		if (Camera.getNumberOfCameras() < 2) {
			cameraSwitchButton.setVisibility(View.GONE);
		}
		promotionText.setVisibility(hidesPromotion()?View.INVISIBLE:View.VISIBLE);
		recordView = (RecordView) this.findViewById(R.id.record_view);
		// The mode is passed on so the record button matches it; its events come back through
		// recordBegin, recordFinish, takeCapture and recordFailed.
		recordView.setRecordMode(cameraMode);
		recordView.setRecordListener(this);
		presetPath = getIntent().getStringExtra("path");
		previewView = (FullScreenVideoView) this.findViewById(R.id.fv_preview_image_video);
		confirmLayout = okButton;
		previewLayout = previewView;
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		cameraSwitchButton.setOnClickListener(this);
		flashlightButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		if(cameraMode == 2){
			String promotionText2 = getIntent().getStringExtra("promotionStr");
			if(!TextUtils.isEmpty(promotionText2)){
				promotionText.setText(promotionText2);
			}
			promotionText.setBackgroundResource(R.drawable.crm_camera_text_hint_bg);
			promotionText.setPadding(DensityUtil.dpToPx(this, 15), DensityUtil.dpToPx(this, 5), DensityUtil.dpToPx(this, 15), DensityUtil.dpToPx(this, 5));
			okButton.setImageResource(R.mipmap.crm_camera_ocr);
		}
		// DpConverter must be initialised before the dpToPx calls below.
		DpConverter.init(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchLayout.getLayoutParams();
		switch (cameraMode){
			// setupWindowFlags makes the status bar translucent in mode 4, so the transparent top
			// bar gets a top margin of the status bar height to sit below it.
			case 4:
				hostActivity = this;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕灭屏广播
				filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕亮屏广播
				registerReceiver(screenReceiver, filter);
				topBar.setBackgroundColor(getResources().getColor(R.color.transparent));
				RelativeLayout.LayoutParams markParams=(RelativeLayout.LayoutParams) topBar.getLayoutParams();
				int statusBarHeight1 = StatusBarUtil.getStatusBarHeight(this);
				markParams.topMargin=statusBarHeight1;
				topBar.setLayoutParams(markParams);
				break;
			// Mode 3 shows the clipping canvas instead of the preview view and uses a 25 dp bottom
			// margin; the other modes use 80 dp.
			case 3:
				previewView.setVisibility(View.GONE);
				imageCanvas.setVisibility(View.VISIBLE);
				params.bottomMargin= DpConverter.dpToPx(25);
				touchLayout.setLayoutParams(params);
				break;
			default:
				params.bottomMargin= DpConverter.dpToPx(80);
				touchLayout.setLayoutParams(params);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is used by both ImageEditActivity launches; the editor's "clip_path"
		// replaces filePath, and an empty path is ignored.
		if(resultCode == RESULT_OK && requestCode == 100){
			String _fp = data.getStringExtra("clip_path");
			filePath = _fp;
			if(!_fp.isEmpty()) {
				// In mode 3 the edited clip ends the activity through ChatCameraFinisher;
				// otherwise the edited image is shown in the preview.
				if (cameraMode == 3) {
					runOnUiThread(new ChatCameraFinisher(this));
				} else {
					filePath = _fp;
					previewView.setImageUri(filePath);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			finish();
			break;
		case R.id.iv_flashlight:
			// Flash taps are ignored while the record view is paused.
			if (recordView.getState() == RecordView.RecordState.PAUSE) {
				return;
			}
			flashOn = !flashOn;

			recorder.setFlashEnabled(flashOn);
			if (flashOn) {
				flashlightButton.setImageResource(R.mipmap.icon_flash);
			} else {
				flashlightButton.setImageResource(R.mipmap.icon_flash_off);
			}
			break;
		case R.id.iv_back:
			// The capture file is deleted only when no preset path was given, so a caller-supplied
			// image is not removed here.
			if(TextUtils.isEmpty(presetPath)){
				File file = new File(filePath);
				file.delete();
			}
			if(cameraMode == 3){
				finish();
			}else {
				// Outside mode 3, going back returns to the live camera and slides the confirm
				// buttons back into the record button.
				setPreviewMode(false);
				hideButtonsAnimated();
			}
			break;
		case R.id.iv_ok:

			if(cameraMode == 3){
				// Mode 3 clips the image to the edge points, saves it and opens the editor with
				// edit mode 2; because cameraMode is 3 here, the color argument is always
				// default_yellow_color. The result arrives later in onActivityResult.
				Bitmap bitmap = imageCanvas.clipBitmap(edgeHelper);
				boolean isSaveTempBitmap = false;
				if (bitmap != null) {
					String clipPath = saveClipBitmap(bitmap);
					if(!TextUtils.isEmpty(clipPath)){
						startActivityForResult(ImageEditActivity.newIntent(
								ChatCameraActivity.this, clipPath,
								cameraMode != 2 ?
										R.color.default_yellow_color : R.color.crm_pic_text,2),100);
						overridePendingTransition(0,0);
						isSaveTempBitmap = true;
					}
				}
				// Reached when the clip was null or saveClipBitmap returned an empty path.
				if(!isSaveTempBitmap){
					showBlackCenter("请检查存储空间");
				}
				return;
			}
			// The media scan is skipped in mode 4.
			if(cameraMode!=4)
			AppUtils.scanMediaFile(filePath,this);

			// Videos store their length in whole seconds, for example 12345 ms becomes 12.
			if (filePath.endsWith(".mp4")){
				DurationFormatter.setSingleVideo(filePath,recordedDuration.get() / 1000);
			}

			setResult(RESULT_OK,new Intent().putExtra("path",filePath));
			finish();
			break;
		case R.id.iv_camera_switch:
			long currentTime = System.currentTimeMillis();
			// Taps within 500 ms of the last accepted switch are dropped without updating
			// lastSwitchTime, so the window counts from that switch; a tap at 300 ms is ignored
			// and one at 600 ms is accepted.
			if (currentTime - lastSwitchTime > 500) {
				switchCamera();
				lastSwitchTime = currentTime;
			}

			break;
		case R.id.iv_setting:
			// the edit mode argument is 3 in mode 3, otherwise 0
			startActivityForResult(ImageEditActivity.newIntent(
					ChatCameraActivity.this,filePath, cameraMode != 2 ?
							R.color.default_yellow_color : R.color.crm_pic_text,
					cameraMode == 3 ? 3 : 0),100);
			overridePendingTransition(0,0);
			break;
		}
	}

	/**
	 * 切换摄像头
	 */
	public final void switchCamera() {
		// No switch while paused. The recorder is paused and destroyed, the camera settings are
		// reconfigured, and then the recorder switches to the helper's camera id; mode 4 then
		// updates the top bar for the new facing.
		if (recordView.getState() == RecordView.RecordState.PAUSE) {
			return;
		}
		recorder.pause();
		recorder.destroy(true);

		RecordCameraHelper.configureCamera(this, RecordCameraHelper.getCurrentCameraId(), RecordCameraHelper.getCameraSetting(), encodeSetting);

		recorder.switchCamera(RecordCameraHelper.getCameraId());
		updateFlashControls();
	}

	/**
	 * 隐藏按钮，动画
	 */
	public final void hideButtonsAnimated() {
		// Midpoints are summed and divided as ints before becoming floats. For example, recordView
		// at 400..680 gives 540 and backButton at 100..200 gives 150, so the back button slides
		// 390 px right while fading out over 300 ms.
		float recordViewMidX = (recordView.getLeft() + recordView.getRight()) / 2;
		float backBtnMidX = (backButton.getLeft() + backButton.getRight()) / 2 ;
		float okButton2MidX = (okButton.getLeft() + okButton.getRight()) / 2 ;

		Animation animation1 = new TranslateAnimation(0, recordViewMidX - backBtnMidX,
				0, 0);
		animation1.setInterpolator(new ChatCameraDecelerateInterpolator(this));

		Animation animation2 = new TranslateAnimation(0, recordViewMidX - okButton2MidX,
				0,  0);
		animation2.setInterpolator(new ChatCameraSlideInterpolator(this));

		// One fade-out instance is shared by both sets.
		AlphaAnimation animation5 = new AlphaAnimation(1.0f, 0.0f);
		AnimationSet set1 = new AnimationSet(false);
		set1.addAnimation(animation1);
		set1.addAnimation(animation5);
		set1.setDuration(300);

		AnimationSet set2 = new AnimationSet(false);
		set2.addAnimation(animation2);
		set2.addAnimation(animation5);
		set2.setDuration(300);

		// Restores the top bar and prompt that showButtonsAnimated hid.
		updateFlashVisibility();
		promotionText.setVisibility(hidesPromotion()?View.INVISIBLE:View.VISIBLE);

		// Only the back button's set has a listener, so its end stands for both slides.
		set1.setAnimationListener(new ChatCameraAnimListener(this));

		backButton.startAnimation(set1);
		okButton.startAnimation(set2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The mode is read first because setupWindowFlags depends on it, and requestWindowFeature
		// has to run before setContentView.
		cameraMode = getIntent().getIntExtra("cameraMode",0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setupWindowFlags();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chat_camera);
		allowRotation = getIntent().getBooleanExtra("exAllowRotation", allowRotation);
		initView();
		initRecorder();
		// The orientation listener is always created but only started when rotation is allowed;
		// onDestroy stops it in either case.
		presenter = new CameraOrientationListener(this, this);
		if (allowRotation)
			presenter.startListening();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.stopListening();
		// With a preset path, the preview and recorder are not released here.
		if (TextUtils.isEmpty(presetPath)){
			previewView.release();
			if(recorder != null){
				recorder.destroy();
			}
		}
	}

	@Override
	public void onDurationTooShort() {
		Log.d("vvvvv", "onDurationTooShort");
	}

	@Override
	public void onError(int code) {
		Log.d("vvvvv", "onError:" + code);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (TextUtils.isEmpty(presetPath)){
			previewView.pauseIfReady();
			recorder.pause();
		}
	}

	@Override
	public void onProgressUpdate(float v) {
		Log.d("vvvvv", "onProgressUpdate" + v);
	}

	@Override
	public void onReady() {
		updateFlashVisibility();
		flashlightButton.setImageResource(R.mipmap.icon_flash_off);
		flashOn = false;
	}

	@Override
	public void onRecordCompleted() {
		Log.i("vvvvv", "onRecordCompleted");
	}

	@Override
	public void onRecordStarted() {
		Log.i("vvvvv", "onRecordStarted");
	}

	@Override
	public void onRecordStopped() {
		Log.i("vvvvv", "onRecordStopped");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (TextUtils.isEmpty(presetPath)){
			previewView.resumeIfReady();
			recorder.resume();
		}
	}

	@Override
	public void onSaveVideoCanceled() {
		Log.d("vvvvv", "onSaveVideoCanceled");
	}

	@Override
	public void onSaveVideoFailed(int errorCode) {
		Log.d("vvvvv", "onSaveVideoFailed");
	}

	@Override
	public void onSaveVideoSuccess(String savedPath) {
		// The path is stored before the UI update runs on the main thread.
		filePath = savedPath;
		runOnUiThread(new ShowVideoSavedRunnable(this));
		Log.d("vvvvv", "onSaveVideoSuccess");
	}

	@Override
	public void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount) {
		Log.i("vvvvv", "onSectionDecreased:" + decDurationMs + "/" + totalDurationMs + "/" + sectionCount);
		recordedDuration.set(totalDurationMs);
	}

	@Override
	public void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount) {
		Log.i("vvvvv", "onSectionIncreased:" + incDurationMs + "/" + totalDurationMs + "/" + sectionCount);
		recordedDuration.set(totalDurationMs);
	}

	@Override
	public void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount) {
		Log.i("vvvvv", "onSectionRecording:" + sectionDurationMs + "/" + totalDurationMs + "/" + sectionCount);
		// Posts the finish task once the total passes the stored duration by 100 ms or more, for
		// example total 10100 against stored 10000.
		if ((totalDurationMs - 100) >= recordedDuration.get()) {
			runOnUiThread(new ChatCameraFinishTask(this));
		}
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
	}

	@Override
	public boolean recordBegin(long duration) {
		// Drops earlier sections so each recording starts empty. It stores the duration, tags the
		// rotation from cancelText's current rotation, and returns whether a section began.
		recorder.deleteAllSections();
		recordedDuration.set(duration);
		encodeSetting.setRotationInMetadata(flipRotation(OrientationUtils.toRotationDegrees((int) cancelText.getRotation())));
		return recorder.beginSection();
	}

	@Override
	public void recordFailed() {
		Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean recordFinish(long duration) {
		recordedDuration.set(duration);
		return true;
	}

	@Override
	public void takeCapture() {
		if (busy) {
			return;
		}
		// The rotation metadata is refreshed before every frame capture, as in recordBegin;
		// CaptureFrameListener handles the frame.
		encodeSetting.setRotationInMetadata(flipRotation(OrientationUtils.toRotationDegrees((int) cancelText.getRotation())));
		recorder.captureFrame(new CaptureFrameListener(this));
	}

	public final void showButtonsAnimated() {
		// The reverse of hideButtonsAnimated: both buttons start at the record button's center and
		// slide to their own places while fading from 0.3 to full over 300 ms.
		float recordViewMidX = (recordView.getLeft() + recordView.getRight()) / 2;
		int recordViewMidY = (recordView.getTop() + recordView.getBottom()) / 2;
		float backBtnMidX = (backButton.getLeft() + backButton.getRight()) / 2;
		float okButtonMidX = (okButton.getLeft() + okButton.getRight()) / 2 ;

		Animation animation1 = new TranslateAnimation(recordViewMidX - backBtnMidX, 0, 0, 0);
		animation1.setInterpolator(new SlideInInterpolator(this));
		Animation animation2 = new TranslateAnimation(recordViewMidX - okButtonMidX, 0, 0, 0);
		animation2.setInterpolator(new SlideInInterpolator2(this));

		AlphaAnimation animation5 = new AlphaAnimation(0.3f, 1.0f);
		AnimationSet set1 = new AnimationSet(false);
		set1.addAnimation(animation1);
		set1.addAnimation(animation5);
		set1.setDuration(300);

		AnimationSet set2 = new AnimationSet(false);
		set2.addAnimation(animation2);
		set2.addAnimation(animation5);
		set2.setDuration(300);


		// Top bar and prompt stay hidden while a capture is being confirmed.
		topBar.setVisibility(View.INVISIBLE);
		promotionText.setVisibility(View.INVISIBLE);

		set1.setAnimationListener(new ButtonsInAnimationListener(this));

		backButton.startAnimation(set1);
		okButton.startAnimation(set2);
	}

	public void setPreviewMode(boolean show) {
		// Showing a capture pauses the camera. A .jpg is shown as an image with the edit button
		// visible by mode; any other path is played as video.
		if (show) {
			recorder.pause();
			if (filePath.endsWith(".jpg")) {
				settingButton.setVisibility(settingVisibility());
				previewView.setImageUri(filePath);
			} else {
				previewView.setVideoPath(filePath,true);
			}
			previewView.setVisibility(View.VISIBLE);
		} else {
			// Returning to the camera resumes the recorder, shows the GL surface, stops the
			// preview and refreshes mode-4 controls.
			recorder.resume();
			glSurfaceView.setVisibility(View.VISIBLE);
			previewView.setVisibility(View.GONE);
			previewView.stop();
			updateFlashControls();
		}
	}

	public final void updateFlashControls() {
		// In mode 4 the top bar is visible only with the back camera; the flash icon is reset to
		// off, but flashOn is left unchanged here.
		if(cameraMode == 4){
			topBar.setVisibility(RecordCameraHelper.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
					?View.VISIBLE:View.GONE);
			flashlightButton.setImageResource(R.mipmap.icon_flash_off);
		}
	}

	public final PLCameraSetting.CAMERA_FACING_ID cameraFacing() {
		// Mode 4 opens on the front camera; all other modes open on the back camera.
		return cameraMode == 4
				? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
				:PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
	}

	public final int settingVisibility() {
		return cameraMode == 4 ? View.INVISIBLE : View.VISIBLE;
	}

	public final void initRecorder() {

		// A timestamped .mp4 name gives each session its own output file.
		filePath = AudioFileNamer.buildName(this,String.valueOf(System.currentTimeMillis())) + ".mp4";
		try{
			encodeSetting = new PLVideoEncodeSetting(this);
			recorder = RecordCameraHelper.createRecorder(this, encodeSetting, glSurfaceView, this, filePath, cameraFacing());
		}catch(Exception e){
			Log.e(TAG,e.toString());
		}finally {
			// Any failure leaves recorder null, which finishes the activity with a toast.
			if(recorder==null){
				finish();
				Toast.makeText(this,"没有打开相机",Toast.LENGTH_SHORT).show();
			}
		}

		if(cameraMode == 3){
			// The edge helper exists only in mode 3; a model that fails to load is only logged.
			edgeHelper = new NNEdgeHelper();
			if (!edgeHelper.initModel(getResources().getAssets(), "NNEDGE-LIC-ABCDEFGHIJKLMNOPQ-V1")) {
				Log.e(TAG,"initModel failed.");
			}
			// A preset path replaces the recording path. A .jpg or .png hides the live surface and
			// goes through edge detection, and the buttons are then slid into place for
			// confirming.
			if(!TextUtils.isEmpty(presetPath)){
				filePath = presetPath;
				if (!TextUtils.isEmpty(filePath)) {
					recorder.pause();
					if (filePath.endsWith(".jpg") || filePath.endsWith(".png")) {
						settingButton.setVisibility(View.GONE);
						glSurfaceView.setVisibility(View.GONE);
						onndegClick(filePath);
					}
					showButtonsAnimated();
					imageCanvas.setVisibility(View.VISIBLE);
				}
			}else{
				imageCanvas.setVisibility(View.GONE);
			}
		}
	}

	public final boolean hidesPromotion() {
		// The prompt is hidden in modes 1, 3 and 4, and shown in every other mode.
		return cameraMode == 1 ||
				cameraMode == 3 ||
				cameraMode == 4;

	}

	@SuppressLint("ObsoleteSdkInt")
	public final void setupWindowFlags() {
		// Mode 4 gets a translucent status and navigation bar, which is why its top bar is moved
		// down. Other modes get fullscreen with a translucent navigation bar, and older releases
		// get fullscreen only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if(cameraMode == 4){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}else{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
						| WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

		}else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public final void updateFlashVisibility() {
		// Outside mode 4 the top bar appears only when the camera supports flash;
		// updateFlashControls handles mode 4.
		if(cameraMode!=4)
		topBar.setVisibility(recorder.isFlashSupport() ? View.VISIBLE : View.INVISIBLE);
	}

	public void onndegClick(String imgPath) {
		Log.d(TAG, "setPicToView");
		currentBitmap = null;
		try {
			FileInputStream inStream1 = new FileInputStream(imgPath);

            // Without a preset, the full-size image is decoded and copied as a mutable ARGB_8888
            // bitmap. With one, it is subsampled and then scaled to DpConverter.targetWidth.
            if(TextUtils.isEmpty(presetPath)){
                currentBitmap = BitmapFactory.decodeStream(inStream1);
                currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }else {
                //优化图片大小
                Bitmap bitmap0 = decodeScaled(imgPath);
                currentBitmap = resizeImage(bitmap0,DpConverter.targetWidth);
            }

			Log.d(TAG, "setPicToView, bminfo:" + currentBitmap.getWidth() + "," + currentBitmap.getHeight() + "," + currentBitmap.isMutable());
			// A one-slot array receives findEdge's error code.
			int[] error = new int[1];
			error[0] = 0;
			edgePoints = edgeHelper.findEdge(currentBitmap, error);
			// With no edges found, a centered quad at the quarter points is used, clockwise from
			// top left; for 1000x800 that is (250,200), (750,200), (750,600) and (250,600).
			if (edgePoints == null) {
				edgePoints = new NNPoint[4];
				int w = currentBitmap.getWidth();
				int h = currentBitmap.getHeight();
				edgePoints[0] = new NNPoint(w/4, h/4);
				edgePoints[1] = new NNPoint(w/4*3, h/4);
				edgePoints[2] = new NNPoint(w/4*3, h/4*3);
				edgePoints[3] = new NNPoint(w/4, h/4*3);
			}
			imageCanvas.setLastEdgePts(edgePoints);
			imageCanvas.setNdgeView(currentBitmap);
			imageCanvas.invalidate();

			if (error[0] != 0) {
				Log.e(TAG, "findEdge failed. error:" + error[0]);
			}
		} catch (Exception ex) {
			// Any failure, including an unreadable file, is only logged, and the canvas keeps
			// whatever it showed before.
			Log.d(TAG, ex.getMessage());
			ex.printStackTrace();
		}
	}

    public Bitmap resizeImage(Bitmap bitmap, int w)
    {
        Bitmap BitmapOrg = bitmap;

        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();

        // The height scales by the same ratio to keep the aspect; 1400x1000 scaled to width 700
        // gives r=0.5 and 700x500.
        float r = (float)w / width;
        int newWidth = w;
        int newHeight = (int)(height * r);
        Log.d(TAG, "resizeImage:" + newWidth + "," + newHeight + ", old size:" + width + "," + height + ",r:" + r);
        Matrix matrix = new Matrix();
        matrix.postScale((float)newWidth / width, (float)newHeight / height);

        return Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
    }

	//压缩bitmap
	public final Bitmap decodeScaled(String file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size, so the second can choose a sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		if (width > 700) {
			// Integer division picks the factor, so width 2100 gives 3. BitmapFactory rounds this
			// down to a power of two, 2, and widths up to 700 keep factor 1.
			inSampleSize = width / 700;//图像的大约为原来的宽或高的几分之一
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file, options);
	}

	//图片旋转
	public final Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 图片旋转 90 180 270
		if (angle == 180 || angle == 90 || angle == 270) {
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.setRotate(angle);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	public final String saveClipBitmap(Bitmap bitmap){
		FileOutputStream out = null;
		// Returns an empty path when the bitmap is null or the file cannot be opened; onClick
		// treats that as a failed save.
		String path = "";
		String systemDateDir = ImageFileUtil.getCacheDirectory(
				this, "cache/clipImage");
		if(bitmap!=null){
			try{
				File file = new File(systemDateDir, String.format(
						"quarolor_clip_%s.png", System.currentTimeMillis()));
				out = new FileOutputStream(file);
				// Written as JPEG at quality 70, whatever the file name says.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
				path = file.getPath();
			} catch (FileNotFoundException e) {
				e.getMessage();
			}finally {
				FileUtils.closeQuietly(out);
			}
		}
		return path;
	}

	// Swaps 90 and 270 degrees; other values pass through unchanged.
	public final int flipRotation(int rotation) {
		if (rotation == 90) {
			return 270;
		}
		if (rotation == 270) {
			return 90;
		}
		return rotation;
	}

    // ---- accessors used by the listener and callback classes

    public static RecordView getRecordView(ChatCameraActivity activity) {
        return activity.recordView;
    }

    public static PLShortVideoRecorder getRecorder(ChatCameraActivity activity) {
        return activity.recorder;
    }

    /** The capture is done: shows it ({@code preview}) or goes back to the camera. */
    public void resetCapture(boolean preview) {
        // Clearing busy first lets takeCapture accept the next capture.
        busy = false;
        setPreviewMode(preview);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public static View getConfirmView(ChatCameraActivity activity) {
        return activity.okButton;
    }

    /** "Again": drops the capture. */
    public static View getCancelView(ChatCameraActivity activity) {
        return activity.backButton;
    }

    public static View getEditView(ChatCameraActivity activity) {
        return activity.settingButton;
    }

    public static View getSwitchView(ChatCameraActivity activity) {
        return activity.cameraSwitchButton;
    }

    /** Closes the camera. */
    public static View getCloseView(ChatCameraActivity activity) {
        return activity.cancelText;
    }

    public static View getCaptureView(ChatCameraActivity activity) {
        return activity.recordView;
    }

    public static View getCaptureLayout(ChatCameraActivity activity) {
        return activity.touchLayout;
    }

    public static int getMode(ChatCameraActivity activity) {
        return activity.cameraMode;
    }

    public static FullScreenVideoView getVideoView(ChatCameraActivity activity) {
        return activity.previewView;
    }

    public static ReimRecognitView getPhotoView(ChatCameraActivity activity) {
        return activity.imageCanvas;
    }

    /** The view whose rotation follows the device (the capture reads it back). */
    public static View getRotatingView(ChatCameraActivity activity) {
        return activity.cancelText;
    }

    /** Rotation of the views for a device rotation (90 and 270 swapped, as the view turns the other way). */
    public static int getRotationDegrees(ChatCameraActivity activity, int rotation) {
        return activity.flipRotation(rotation);
    }

    public static void releaseCamera(ChatCameraActivity activity) {
        // Only pauses the recorder, and does nothing when it was never created.
        if (activity.recorder != null) {
            activity.recorder.pause();
        }
    }

    public static void setAnimating(ChatCameraActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static void setCapturing(ChatCameraActivity activity, boolean capturing) {
        // This is the busy flag that takeCapture checks.
        activity.busy = capturing;
    }

    /** Shows the buttons of a finished capture. */
    public static void updateViews(ChatCameraActivity activity) {
        activity.showButtonsAnimated();
    }

    public static Bitmap rotateBitmap(ChatCameraActivity activity, int angle, Bitmap bitmap) {
        return activity.rotateBitmap(angle, bitmap);
    }
}
