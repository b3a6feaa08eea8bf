/*
 * Wraps a native library and a TensorFlow Lite interpreter to find edge points in a bitmap, cut a
 * region out by those points, and filter images. `initModel` must run first: it passes the license
 * path to native `check`, sets `bIsLicenseOK`, then maps the model asset into `interpreter` with a
 * 1x256x256x3 input. `cutImage`, `enhance` and `findEdge` each return null with
 * `Invalid_License_Err` in the caller's status array until that flag is set; otherwise the native
 * calls write the status into element 0. `findEdge` scales the image to 256x256, runs the model,
 * turns the output into a 0/255 mask and hands it to native `getPoint`.
 */
package com.nn.edge;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class NNEdgeHelper {
    public final String TAG = "NNEDGEDEMO";
    static {
        // Runs once, when the class is initialized, so the native methods have an implementation;
        // if the library cannot be found, class initialization fails with `UnsatisfiedLinkError`.
        System.loadLibrary("nnedge");
    }
    /**
     * Shared instance, created lazily by `getInstance`.
     */
    public static NNEdgeHelper nNEdgeHelper;
    /**
     * Stays null until `initModel` succeeds; `findEdge` uses it without a check, so `initModel`
     * must have returned true first.
     */
    public Interpreter interpreter;
    /**
     * Together with the three fields below, this gives the model input shape 1x256x256x3, used
     * both by `resizeInput` and by the input buffer in `findEdge`.
     */
    public final int batch_szie = 1;
    public final int wanted_width = 256;
    public final int wanted_height = 256;
    public final int wanted_channels = 3;

    /**
     * Status codes for element 0 of the caller's status arrays; only `OK` and
     * `Invalid_License_Err` are referenced in the Java code here.
     */
    public final int OK =  0;
    public final int Load_Graph_Err = -1;
    public final int Init_Session_Err =-2;
    public final int Init_Already_Err = -3;
    public final int Not_Inited_Err = -4;
    public final int Image_Format_Err = -5;
    public final int Load_Image_Err = -6;
    public final int Predict_Err = -7;
    public final int Not_Found   = -8;
    public final int Other_Err   = -9;
    public final int Memory_Allocate_Err = -10;
    public final int Invalid_License_Err = -11;
    public final int Invalid_Param_Err  = -12;

    /**
     * Set before the model is loaded, so it stays true even if loading then fails.
     */
    public boolean bIsLicenseOK = false;
    public native int check(String path);
    public native int[] transform(int[] colors, int in_w, int in_h, int channel, NNPoint[] prams, int[] out, int[] err );
    public native int[] getfilter( int[] colors, int in_w, int in_h, int channels, int type, int[] err);
    public native NNPoint[] getPoint(float[] colors, int in_w, int in_h, int []err);

    public NNEdgeHelper(){

    }

    public boolean  initModel(AssetManager assets, String licPath){
        try {
            // A non-OK license check returns false before any asset is opened.
            int iret = check(licPath);
            if(iret != OK) return false;
            bIsLicenseOK = true;
            // `openFd` works only on assets stored uncompressed in the package; for a compressed
            // asset it throws, and that lands in the catch below.
            AssetFileDescriptor assetFileDescriptor = assets.openFd("nnedge.mp3");
            FileInputStream fileInputStream =  new FileInputStream(assetFileDescriptor.getFileDescriptor());
            FileChannel fileChannel = fileInputStream.getChannel();
            long startOffset =  assetFileDescriptor.getStartOffset();
            long declareLength = assetFileDescriptor.getDeclaredLength();

            // Maps only this asset's slice, starting at `startOffset` for the declared length,
            // because the asset lives inside the larger package file.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset,  declareLength );
            if (mappedByteBuffer != null) {
                  interpreter = new Interpreter(mappedByteBuffer);
                if (interpreter != null) {
                    interpreter.resizeInput(0, new int[]{1, wanted_width, wanted_height, wanted_channels});
                    return true;
                }
            }
        } catch (IOException e) {
            // Only `IOException` is caught; any other exception from the interpreter propagates to
            // the caller.
            e.printStackTrace();
            return false;
        }


        return false;

    }

    /**
     * Lazily creates the shared static instance; the lock is taken on the object this is called
     * on.
     */
    public NNEdgeHelper getInstance(){
        synchronized (this) {
            if(nNEdgeHelper == null) {
                nNEdgeHelper = new NNEdgeHelper();
            }
            return  nNEdgeHelper;
        }
    }

    public Bitmap cutImage(Bitmap bitmap, NNPoint[] pts, int [] out){
        if(!bIsLicenseOK) {
            out[0] = Invalid_License_Err;
            return null;
        }
        int in_w = bitmap.getWidth();
        int in_h = bitmap.getHeight();
        int src[] = new int[in_w * in_h];
        bitmap.getPixels(src, 0, in_w, 0, 0, in_w, in_h);
        int[] outSize = new int[2];
        // Sends ARGB pixels with channel count 4; native fills `outSize` with {width, height} and
        // `out[0]` with the status. For example, {300, 400} needs `cut` to hold 120000 pixels.
        int cut[] = transform(src, in_w, in_h, 4, pts, outSize, out);
        if(out[0] == OK){
            int out_w = outSize[0];
            int out_h = outSize[1];
            Log.e(TAG, "out_w: " + out_w + "out_h:" + out_h);
            Log.e("createedge", "out_w: " + out_w + "out_h:" + out_h);
            Bitmap roiBitmap = Bitmap.createBitmap(out_w, out_h, Bitmap.Config.RGB_565);
            roiBitmap.setPixels(cut, 0, out_w, 0, 0, out_w, out_h);
            return  roiBitmap;
        }
        return  null;

    }

    /**
     * The filtered image keeps the input size; `type` is passed through to native unchanged.
     */
    public Bitmap enhance(Bitmap bitmap, int type, int []err){
        if(!bIsLicenseOK) {
            err[0] = Invalid_License_Err;
            return null;
        }
        int in_w = bitmap.getWidth();
        int in_h = bitmap.getHeight();
        int src[] = new int[in_w * in_h];
        bitmap.getPixels(src, 0, in_w, 0, 0, in_w, in_h);
        int[] out = getfilter(src, in_w, in_h, 4, type, err );
        if(err[0] == OK){
            Bitmap enhanceBitmap = Bitmap.createBitmap(in_w, in_h, Bitmap.Config.ARGB_8888);
            enhanceBitmap.setPixels(out, 0, in_w, 0,0, in_w, in_h);
            return enhanceBitmap;
        }
        return  null;
    }

    public NNPoint[] findEdge(Bitmap bitmap,  int [] err) {
        if(bIsLicenseOK == false) {
            err[0] = Invalid_License_Err;
            return null;
        }
        Bitmap scaledBitmap;
        int in_w = bitmap.getWidth();
        int in_h = bitmap.getHeight();
        if(in_w == 256 && in_h == 256){
            scaledBitmap = bitmap;
        } else{
            // Scales each axis on its own, so the aspect ratio is not kept; for example, 512x1024
            // gives `scaleX` 0.5 and `scaleY` 0.25, which yields 256x256.
            float scaleX = wanted_width / ((float) in_w);
            float scaleY = wanted_height / ((float) in_h);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }

        // 786432 bytes: 256*256 pixels times 3 float channels of 4 bytes each.
        ByteBuffer  inputImgData = ByteBuffer.allocateDirect( 1 * wanted_width * wanted_height * 3 * 4);
        // Uses native byte order so the interpreter reads the floats correctly.
        inputImgData.order(ByteOrder.nativeOrder());
        int[] intValues = new int[wanted_width * wanted_height];
        // `intValues` holds exactly 65536 entries, so the scaled bitmap must come out 256x256.
        scaledBitmap.getPixels(intValues, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < wanted_height; ++i) {
            for (int j = 0; j < wanted_width; ++j) {
                // Walks the pixels row by row, so pixel index = i*256 + j.
                final int val = intValues[pixel++];
                // channels go in as b, g, r scaled to [0, 1]
                inputImgData.putFloat((float) (((val) & 0xFF) / 255.0));
                inputImgData.putFloat((float) (((val >> 8) & 0xFF) / 255.0));
                inputImgData.putFloat((float) (((val >> 16) & 0xFF) / 255.0));
            }
        }
        float[][][][] result = new float[1][wanted_width ][wanted_height][1];

        // Fills `result` with one value per pixel.
        interpreter.run(inputImgData, result);

        // binarize the model output into an edge mask
        float [] dst = new float[256 * 256];
        int id = 0;
        for(int i = 0;i < 256; i ++) {
            for(int j = 0;j < 256; j ++) {
                // Any positive output becomes 255; zero and negative outputs become 0.
                if(result[0][i][j][0] > 0) {
                    dst[id ++] = 255 ;
                  } else {
                     dst[id ++] = 0 ;
                }
            }
        }

        // Passes the original width and height, not 256, along with the 256x256 mask.
        return  getPoint(dst, bitmap.getWidth(), bitmap.getHeight(),err);



    }


}
