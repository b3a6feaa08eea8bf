package com.jalverix.quarolor.myzxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.IScanImpl;
import com.jalverix.quarolor.myzxing.camera.CameraManager;
import com.jalverix.quarolor.myzxing.decode.DecodeHandler;

import java.io.File;
import java.io.IOException;

import app.crm.util.CrmNavigator;

/**
 * The code scanner: the camera preview is decoded frame by frame on a decode thread until a code
 * is read. The text goes to the "iScan" handler of the caller when one came with the intent;
 * otherwise (the licence scan of the CRM forms, "type" 1) it goes back as "scanRes". In the licence
 * mode a photo of the licence may be taken instead, which goes back as "tempFile".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    public static final int TYPE_LICENCE = 1;
    public static final int REQUEST_LICENCE_PHOTO = 11;

    public SurfaceView surfaceView;
    public TextView photoButton;
    public boolean hasSurface;
    public IScanImpl iScan;
    public int type;
    public File photoFile;
    public CaptureActivityHandler captureHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capture);
        setTitle("扫一扫");
        CameraManager.init(getApplication());
        iScan = (IScanImpl) getIntent().getSerializableExtra("iScan");
        type = getIntent().getIntExtra("type", 0);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        photoButton = (TextView) findViewById(R.id.tv_take_photo);
        photoButton.setVisibility(type == TYPE_LICENCE ? View.VISIBLE : View.GONE);
        photoButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    public final void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException | RuntimeException e) {
            show(this, "无法打开相机，请检查相机权限");
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler();
        }
    }

    /**
     * The handler the decode thread reports to (R.id.decode_succeeded with the Result, or
     * R.id.decode_failed).
     */
    public Handler getCaptureActivityHandler() {
        return captureHandler;
    }

    /**
     * Scans again, after a result the caller could not use.
     */
    public void restartPreview() {
        if (captureHandler != null) {
            captureHandler.requestNextFrame();
        }
    }

    public void handleDecode(Result result) {
        String text = result.getText();
        if (iScan != null) {
            iScan.scanResult(this, text);
        } else {
            Intent intent = new Intent();
            intent.putExtra("scanRes", text);
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_photo) {
            photoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            Intent intent = CrmNavigator.buildCaptureIntent(this, photoFile);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_LICENCE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LICENCE_PHOTO && resultCode == RESULT_OK && photoFile != null) {
            Intent intent = new Intent();
            intent.putExtra("tempFile", photoFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Runs the preview and the decode thread: each preview frame is decoded, a failure asks for
     * the next frame, a success ends the scan.
     */
    public class CaptureActivityHandler extends Handler {
        public final HandlerThread decodeThread;
        public DecodeHandler decodeHandler;
        public boolean scanning;

        public CaptureActivityHandler() {
            super(Looper.getMainLooper());
            decodeThread = new HandlerThread("decode");
            decodeThread.start();
            // the decode handler runs on the decode thread's looper
            decodeHandler = new DecodeHandlerOnLooper(decodeThread.getLooper()).handler;
            CameraManager.get().startPreview();
            requestNextFrame();
        }

        public void requestNextFrame() {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode_succeeded) {
                scanning = false;
                handleDecode((Result) message.obj);
            } else if (message.what == R.id.decode_failed) {
                requestNextFrame();
            }
        }

        public void quitSynchronously() {
            scanning = false;
            CameraManager.get().stopPreview();
            Message.obtain(decodeHandler, R.id.quit).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                // leave it
            }
            removeMessages(R.id.decode_succeeded);
            removeMessages(R.id.decode_failed);
        }
    }

    /**
     * Builds the DecodeHandler on the decode thread, so its messages are handled there.
     */
    public class DecodeHandlerOnLooper {
        public DecodeHandler handler;

        public DecodeHandlerOnLooper(Looper looper) {
            final Object lock = new Object();
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        handler = new DecodeHandler(CaptureActivity.this);
                        lock.notifyAll();
                    }
                }
            });
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
    }
}
