package com.jalverix.quarolor.myzxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.myzxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Runs on the decode thread's looper; takes preview frames and posts success or failure to the
 * capture activity's handler.
 */
final public class DecodeHandler extends Handler {

    public final CaptureActivity mActivity;
    public final MultiFormatReader mReader;
    public final Map<DecodeHintType, Object> mHints;
    public byte[] mRotatedData;

    public DecodeHandler(CaptureActivity activity) {
        mActivity = activity;
        mReader = new MultiFormatReader();

        // Hints are built once and reused for every frame, so the format list must stay fixed
        // after construction.
        mHints = new Hashtable<DecodeHintType, Object>();
        mHints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码

        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODABAR);  // 库德巴码
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.RSS_14);  // 涵盖GS1的数据栏条码
        formats.add(BarcodeFormat.RSS_EXPANDED);  // 比RSS扩展的条码
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93); // 93码
        formats.add(BarcodeFormat.CODE_128); // 128码
        formats.add(BarcodeFormat.ITF);
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // arg1 is the frame width and arg2 the height, in preview (unrotated) orientation.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            // Quitting the looper ends the decode thread; frames still queued after this are
            // dropped.
            case R.id.quit:
                // 调用到这个时候，解码已终止。可以退出
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        // The rotation buffer is reused across frames and only grows, so a smaller frame leaves
        // stale bytes past width*height.
        if (mRotatedData == null) {
            mRotatedData = new byte[width * height];
        } else {
            if (mRotatedData.length < (width * height)) {
                mRotatedData = new byte[width * height];
            }
        }

        // Clears leftovers from a previous, larger frame or from rows skipped when data is shorter
        // than width*height.
        Arrays.fill(mRotatedData, (byte) 0);

        // 将预览数据旋转90度
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Guards against a frame shorter than width*height; the rest of the row stays
                // zero.
                if (y * width + x >= data.length) {
                    break;
                }
                // Pixel (x, y) moves to row x, column height-1-y of a height-wide image. Example:
                // width 4, height 3, pixel (0,0) lands at index 2.
                mRotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }

        Result result = null;
        try {
            // Width and height are swapped because the buffer now holds the rotated image.
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(mRotatedData, height, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            result = mReader.decode(bitmap, mHints);
        } catch (ReaderException re) {
            // 未识别到条码，下面发送失败消息
        } finally {
            // Reset after every attempt, success or not, so reader state does not carry into the
            // next frame.
            mReader.reset();
        }

        // Exactly one reply is sent per decode request, which keeps the capture handler's request
        // loop going.
        if (result != null) {
            Message obtain = Message.obtain(mActivity.getCaptureActivityHandler(), R.id.decode_succeeded, result);
            obtain.sendToTarget();

        } else {
            Message obtain = Message.obtain(mActivity.getCaptureActivityHandler(), R.id.decode_failed);
            obtain.sendToTarget();
        }
    }

}
