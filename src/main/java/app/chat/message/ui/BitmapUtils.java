/*
 * Turns bitmaps into PNG bytes, and loads image files as bitmaps that are scaled down and turned
 * upright. loadSampledBitmap drives the other helpers in order. readExifRotation reads the stored
 * orientation, then calculateSampleSize picks a subsampling factor from a bounds-only decode. A
 * second decode reads the pixels, rotateBitmap applies the angle, and compressToMaxKb runs last.
 * Failures are logged through Logger and give a null result, except errors while closing input
 * streams.
 */
package app.chat.message.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import logging.Logger;

/**
 * 处理图片的工具类
 */
public class BitmapUtils {

    /**
     * Bounds passed to calculateSampleSize by loadSampledBitmap. They steer the sampling factor
     * but do not cap the decoded size exactly.
     */
    private static final int MAX_WIDTH  = 400;
    private static final int MAX_HEIGHT = 600;

    /**
     * 获取PNG格式图片数据
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        byte[] imgData;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so quality 0 does not degrade the image. Any failure, including a
            // null bitmap, leaves imgData null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            imgData = baos.toByteArray();
        } catch (Exception e) {
            Logger.getLogger(BitmapUtils.class).error(e.getMessage());
            imgData = null;
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    Logger.getLogger(BitmapUtils.class).error(e.getMessage());
                }
            }
        }

        return imgData;
    }

    /**
     * 采样压缩 读取被压缩的Bitmap,高宽不大于一定大小
     */
    public static Bitmap loadSampledBitmap(String filePath) throws IOException {
        // A null or empty path, or a path with no file, returns null without logging.
        if (filePath == null || TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        if (!file.exists())
            return null;
        Bitmap bm = null;
        BufferedInputStream bis = null;
        BufferedInputStream bis2 = null;
        try {
            // The orientation is read from the file before decoding, because the decoded bitmap
            // carries no EXIF tags.
            int orientation = readExifRotation(filePath);
            bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
            // 只解析边界，获取Bitmap的高宽
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // returns no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, options);
            options.inSampleSize = calculateSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
            bis.close();
            // The bounds pass has read through the first stream, so a fresh stream is opened for
            // the real decode.
            bis2 = new BufferedInputStream(new FileInputStream(new File(filePath)));
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeStream(bis2, null, options);
            bm = rotateBitmap(orientation, bm);
            // compressToMaxKb hands back the same bitmap it was given, so this step leaves bm as
            // it is. With a null bm it throws, and the catch below turns that into null.
            bm = compressToMaxKb(bm, 128);
        } catch (Exception e) {
            Logger.getLogger(BitmapUtils.class).error(e.getMessage());
            bm = null;
        } finally {
            // An IOException from closing escapes the method, which is why it declares throws
            // IOException.
            if (bis != null) bis.close();
            if (bis2 != null) bis2.close();
        }
        return bm;
    }

    /**
     * 计算采样率
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Sampling applies only when either side exceeds its bound. Otherwise the factor stays 1
        // and the image decodes at full size.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio wins, so the image shrinks only as far as the less oversized side
            // needs. For an image 1000 wide and 900 high, heightRatio = round(1.5) = 2 and
            // widthRatio = round(2.5) = 3, giving 2.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 读取图片EXIF信息
     */
    public static int readExifRotation(String filePath) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                // Other values give 0, including ORIENTATION_NORMAL and the mirrored orientations.
                // An unreadable file also gives 0 after logging.
                default:
                    break;
            }
        } catch (IOException e) {
            Logger.getLogger(BitmapUtils.class).error(e.getMessage());
        }
        return orientation;
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // The matrix rotates by the EXIF angle, and createBitmap moves the result back to the
        // origin, so 90 or 270 swaps width and height. The final true enables filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * 逐步降低JPG质量，直到压缩数据不大于指定大小
     *
     * @param bm    原始bitmap
     * @param milli 希望的文件大小，以KB为单位
     * @return 传入的原始bitmap
     */
    public static Bitmap compressToMaxKb(Bitmap bm, int milli) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // Starts at quality 100 and drops by 10 per pass until the encoded size is at most milli.
        // The size is counted in whole KB by integer division, so with milli 128 an encoding of
        // 130000 bytes counts as 126 KB and ends the loop.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > milli) {
            baos.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The JPEG bytes in baos are dropped, and only the bitmap passed in is returned.
        return bm;
    }
}
