/*
 * Helpers for images on disk: a scheme check on URL strings, reading the EXIF rotation, and
 * shrinking large photos in place. compressImage drives the work: it reads the image bounds, picks
 * a sample size from the file size, decodes, rotates by getExifRotation and rewrites the same file
 * as JPEG.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;
import app.util2.AppUtils;

public class ImageUtils {

    public static Logger logger = Logger.getLogger(ImageUtils.class);

    /**
     * 　　* checkHttp
     * if the part before the first ":" contains "http",return true.
     * else return false;
     *
     * @param _url url address
     * @return boolean
     */
    public static boolean isHttpUrl(String _url) {
        if (!AppUtils.isEmpty(_url)) {
            // Only the part before the first colon is tested: "https" contains "http" and passes,
            // and a string with no colon is tested whole.
            String[] tmpStrs = _url.split(":");
            if (tmpStrs[0].contains("http"))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * get the exif rotation angle
     *
     * @param filePath the filePath of image
     * @return if exception,return defualt 0;
     */
    public static int getExifRotation(String filePath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotations map to degrees; mirrored orientations, a missing tag
            // and read errors all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    private static final int DEFAULT_IMAGE_SIZE = (1024 * 1024);

    /**
     * 文件不小于1MB时按大小缩小图片、按EXIF方向旋转，并以JPEG覆盖原文件
     *
     * @param filePath
     * @return
     */
    public static File compressImage(String filePath) {
        File file = new File(filePath);
        long length = file.length();
        // Files under 1 MiB are returned untouched.
        if (length >= DEFAULT_IMAGE_SIZE) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, this decode only fills in the dimensions and allocates
            // no pixels.
            BitmapFactory.decodeFile(filePath, newOpts);
            int h = newOpts.outHeight;
            int w = newOpts.outWidth;
            float megabyte = (float) length / (float) (1024 * 1024);
            double sqrt = Math.sqrt((double) megabyte);
            double heightSample = (double) h / sqrt;
            double widthSample = (double) w / sqrt;
            newOpts.outHeight = (int) heightSample;
            newOpts.outWidth = (int) widthSample;
            // The sample factor grows with the square root of the size in MB: a 4 MB file gives
            // sqrt 2 and inSampleSize (int)(2.5) = 2, halving each side; a 9 MB file gives 3.
            newOpts.inSampleSize = (int) (sqrt + 0.5);
            newOpts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);

            Matrix matrix = new Matrix();
            matrix.setRotate(getExifRotation(filePath));
            // The rotation is drawn into the pixels because the JPEG written by compress carries
            // no EXIF orientation.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


            FileOutputStream fos = null;
            try {
                // The original file is overwritten with JPEG data at quality 80; on an I/O error
                // the trace is printed and the same File is still returned.
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
        return file;
    }
}
