/*
 * Decodes QR codes from Android bitmaps on top of ZXing and renders text into QR bitmaps whose
 * finder patterns are drawn in a chosen color. The decoding entry points register the caller's
 * task object in the shared curDecode slot and then run tryDecodeBitmap. That method tries
 * increasingly costly attempts: normal hints, pure-barcode hints, the custom detectors, a rotated
 * image, small crops and a custom binarizer. Between attempts it checks isCurrent, so a newer
 * request stops an older one. Encoding flows from encodeBitmap to encode, Encoder.encode and
 * renderResult, and the resulting BitMatrix is then recolored pixel by pixel.
 */
package com.jalverix.quarolor.myzxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.detector.CustomDetector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.RectPatternsFinder;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class QRCodeUtil {
    /**
     * Holds the task currently allowed to keep decoding. getQRCode(Bitmap, Object, ...) replaces
     * it, and a newer call's task makes older cascades stop at their next isCurrent check; the
     * soft reference does not keep the task alive.
     */
    public static final AtomicReference<SoftReference<Object>> curDecode = new AtomicReference<>(null);



    /**
     * Uses the bitmap itself as the task and runs the accurate cascade, so it also cancels any
     * decode in progress.
     */
    public static boolean containsQRCode(Bitmap bm){
        return !TextUtils.isEmpty(getQRCode(bm, true));
    }

    /**
     * Builds the bounding box of the points; with fineCorners, finder patterns are widened by four
     * floored module sizes each way, e.g. centre (100,100) with module size 3.7 gives b=12 and
     * spans 88..112. Left and top are clamped at 0, but right and bottom are not clamped to any
     * image size.
     */
    public static Rect getBounds(List<ResultPoint> points, boolean fineCorners) {
        int mx = Integer.MAX_VALUE, my = Integer.MAX_VALUE;
        int Mx = 0, My = 0;
        for (ResultPoint point : points) {
            int x = (int) point.getX(), y = (int) point.getY();
            int b = 0;
            if (fineCorners && point instanceof FinderPattern) {
                    b = (int) (Math.floor(((FinderPattern) point).getEstimatedModuleSize()) * 4);
            }

            if (x - b < mx)
                mx = Math.max(0, x - b);
            if (x + b > Mx)
                Mx = x + b;

            if (y - b < my)
                my = Math.max(0, y - b);
            if (y + b > My)
                My = y + b;
        }
        return new Rect(mx, my, Mx, My);
    }

    /**
     * Unlike getQrCodeCustom, this passes true to detectCustom and lets its ReaderException reach
     * the caller instead of returning an empty string.
     */
    public static String customDecodeQrCode(BinaryBitmap binarybitmap, Map<DecodeHintType,Object> hints) throws ReaderException {
        CustomDetector detector = new CustomDetector(binarybitmap.getBlackMatrix());
        Decoder dec = new Decoder();
        return detector.detectCustom(hints, dec, true).getText();
    }

    /**
     * A new mutable Hashtable is built on every call, so getQRCode can add a callback to it
     * without touching the maps used by other calls.
     */
    public static Map<DecodeHintType,Object> getHints(boolean isPure) {
        Hashtable<DecodeHintType, Object> result = new Hashtable<>();
        result.put(DecodeHintType.CHARACTER_SET, "utf-8");
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODABAR);
        result.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // PURE_BARCODE makes ZXing assume the image holds only the code, which suits tightly
        // cropped input.
        if (isPure)
            result.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        return result;
    }
    /**
     * Compares by identity with the registered task; a cleared or collected reference reads as
     * null, so isCurrent(null) is true when nothing is registered.
     */
    public static boolean isCurrent(Object tasker) {
        SoftReference<Object> ar = curDecode.get();
        Object refer = ar == null ? null : ar.get();
        return tasker == refer;
    }

    /**
     * First feeds the patterns found by RectPatternsFinder through processFPI and the Decoder; on
     * any exception it falls back to detectCustom with false. Any failure in either path yields
     * "".
     */
    public static String getQrCodeCustom(BinaryBitmap bb, Map<DecodeHintType,Object> hints) {
        try
        {
            CustomDetector detector = new CustomDetector(bb.getBlackMatrix());
            Decoder dec = new Decoder();
            try
            {
                return dec.decode(
                        detector.processFPI(
                                new RectPatternsFinder(bb.getBlackMatrix()).find(hints)
                        ).getBits(),
                        hints
                ).getText();
            }
            catch (Exception e) // if it fails, fall back to the custom detector
            {
                return detector.detectCustom(hints,dec, false).getText();
            }
        }catch(Exception e){
            return "";
        }
    }

    /**
     * Scales each module by the same integer factor and centres the result, e.g. 25 modules into
     * 310x310 gives multiple 12, a 300-pixel symbol and 5 pixels of padding. If width or height is
     * smaller than the module count, multiple is 0 and nothing is drawn. The keys "BitMatrix" and
     * "Version" are read back by encodeBitmap.
     */
    public static Map<String, Object> renderResult(QRCode code, int width, int height) {
        ByteMatrix input = code.getMatrix();
        // A QRCode whose matrix was never built cannot be rendered.
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int qrWidth = inputWidth;
        int qrHeight = inputHeight;

        int multiple = Math.min(width / qrWidth, height / qrHeight);
        // Center the scaled code within the requested dimensions.
        int leftPadding = (width - (inputWidth * multiple)) / 2;
        int topPadding = (height - (inputHeight * multiple)) / 2;

        BitMatrix bmx = new BitMatrix(width, height);


        // Each dark module becomes a multiple-by-multiple square; light modules stay unset in the
        // BitMatrix.
        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY) == 1) {
                    bmx.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("BitMatrix", bmx);
        result.put("Version", code.getVersion());
        return result;
    }

    /**
     * With null hints, encode uses level L and the encoder's default settings.
     */
    public Map<String, Object> encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    public Map<String, Object> encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException{


        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        // Both accepted formats are encoded by the QR Encoder below.
        if (format != BarcodeFormat.QR_CODE && format != BarcodeFormat.CODABAR) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" +
                    height);
        }

        // L is the lowest error-correction level, giving the smallest symbol; an ERROR_CORRECTION
        // hint overrides it.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        if (hints != null) {
            ErrorCorrectionLevel requestedECLevel = (ErrorCorrectionLevel) hints.get(EncodeHintType.ERROR_CORRECTION);
            if (requestedECLevel != null) {
                errorCorrectionLevel = requestedECLevel;
            }
        }

        QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderResult(code, width, height);
    }

    public Bitmap encodeBitmap(String contents, int codeSize, int codeHeight, boolean noBorder) {
        // Falls back to a fixed default color for the finder patterns.
        return encodeBitmap(contents, codeSize, codeHeight, noBorder, -0x179fc);
    }
    /**
     * With noBorder, modules 0..6 of each finder pattern are colored, which is the whole 7x7
     * pattern; otherwise only modules 2..4, its inner 3x3 square. Only dark pixels get the color.
     * Returns null if encoding throws WriterException.
     */
    public Bitmap encodeBitmap(String contents, int codeSize, int codeHeight, boolean noBorder, int color) {
        int borderStart, borderEnd;
        if (noBorder) {
            borderStart = 0;
            borderEnd = 7;
        } else {
            borderStart = 2;
            borderEnd = 5;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // With no margin, the symbol fills the matrix except for the centring padding added by
            // renderResult.
            hints.put(EncodeHintType.MARGIN, 0);//default is 4
            Map<String, Object> result = encode(contents, BarcodeFormat.QR_CODE, codeSize, codeHeight, hints);
            BitMatrix bx = (BitMatrix) result.get("BitMatrix");
            Version ver = (Version) result.get("Version");
            // The top-left finder corner is dark, so its first set pixel gives the left and top
            // padding as {x, y}.
            int[] borders = bx.getTopLeftOnBit();
            if (borders == null) borders = new int[]{0, 0};
            // modules per side of the symbol
            int areaLen = (ver.getVersionNumber() - 1) * 4 + 21;
            // Recovers the scale from the padding, e.g. codeSize 310 with padding 5 and 25 modules
            // gives (310-10)/25 = 12, the same multiple renderResult used.
            int squareSize = (codeSize - borders[0] * 2) / areaLen;

            // The "Start" values are exclusive upper bounds and the "End" values are lower bounds,
            // e.g. padding 5, scale 12 and borders 2..5 give x in [29, 65), i.e. modules 2..4.
            int nbSquareStart = borders[0] + squareSize * borderEnd;
            int nbSquareEnd = borders[0] + squareSize * borderStart;
            // The top finder regions are measured vertically from the top offset borders[1].
            int nbTopStart = borders[1] + squareSize * borderEnd;
            int nbTopEnd = borders[1] + squareSize * borderStart;

            // The top-right pattern spans modules areaLen-borderEnd to areaLen-borderStart,
            // measured back from the right edge; for 25 modules with the example above that is x
            // in [245, 281), modules 20..22.
            int nbLineStart = borders[0] + squareSize * ((areaLen - borderEnd));
            int nbLineEnd = codeSize - borders[0] - squareSize * borderStart;

            // The bottom-left pattern is bounded the same way, using codeHeight and the top
            // padding.
            int nbRowStart = borders[1] + squareSize * ((areaLen - borderEnd));
            int nbRowEnd = codeHeight - borders[1] - squareSize * borderStart;


            int topPos = 0;

            // The buffer is laid out row-major with stride codeSize, matching the BitMatrix built
            // by encode with codeSize by codeHeight.
            int[] pixels = new int[codeSize * codeHeight];
            for (int y = 0; y < bx.getHeight(); y++) {
                for (int x = 0; x < bx.getWidth(); x++) {

                    if(topPos==0 && bx.get(y,y)){
                        topPos = y;
                    }
                    // the three finder patterns are drawn in the given color
                    if ((x >= nbSquareEnd && x < nbSquareStart) && (y >= nbTopEnd && y < nbTopStart)) {
                        pixels[y * codeSize + x] = bx.get(x, y) ? color : 0xffffffff;

                    } else if (x < nbLineEnd && x >= nbLineStart && (y >= nbTopEnd && y < nbTopStart)) {
                        pixels[y * codeSize + x] = bx.get(x, y) ? color : 0xffffffff;

                    } else if ((x >= nbSquareEnd && x < nbSquareStart) && (y >= nbRowStart && y < nbRowEnd)) {
                        pixels[y * codeSize + x] = bx.get(x, y) ? color : 0xffffffff;

                    } else {
                        // All other modules are drawn opaque black on white.
                        pixels[y * codeSize + x] = bx.get(x, y) ? 0xff000000 : 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel, and every pixel written above is opaque.
            Bitmap result1 = Bitmap.createBitmap(codeSize, codeHeight, Bitmap.Config.RGB_565);
            result1.setPixels(pixels, 0, codeSize, 0, 0, codeSize, codeHeight);
            return result1;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A posLight point selects a square centred on it whose half-side is the distance to the
     * nearest edge, e.g. point (300,500) in 1000x800 gives lt=300 and rect (0,200,600,800).
     * Without a point, bitmaps with both sides over 800 are scaled so the shorter side is 600,
     * e.g. 1600x1200 becomes 800x600.
     */
    public static String tryDecodeBitmap(Bitmap bm, Object tasker, Point posLight, boolean accurate){
        Rect area = null;
        if(posLight!=null){
            int lt = Math.min(Math.min(posLight.x,bm.getWidth()-posLight.x),Math.min(posLight.y,bm.getHeight()-posLight.y));
            area = new Rect(posLight.x-lt,posLight.y-lt,posLight.x+lt,posLight.y+lt);
        }else{
            if(bm.getWidth()>800 && bm.getHeight()>800){
                int sz = Math.min(bm.getWidth(), bm.getHeight());
                bm = Bitmap.createScaledBitmap(bm, bm.getWidth()*600/sz, bm.getHeight()*600/sz, false);
            }
        }
        Map<DecodeHintType, Object> hints = getHints(false);
        int width = bm.getWidth();
        int height = bm.getHeight();

        // A point on an edge gives lt=0 and an empty rect, so the whole image is used instead.
        if (area==null || area.isEmpty()) area = new Rect(0, 0, width, height);
        int[] rgb = new int[area.width() * area.height()];
        bm.getPixels(rgb, 0, area.width(), area.left, area.top, area.width(), area.height());
        RGBLuminanceSource source = new RGBLuminanceSource(area.width(), area.height(), rgb);

        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(
                source));
        // Each later attempt runs only if every earlier one returned "" and the task is still
        // current.
        String result = getQRCode(bb, hints, null);
        if (result.isEmpty() && isCurrent(tasker)) {
            result = getQRCode(bb, getHints(true), null);
            if (result.isEmpty() && isCurrent(tasker)) {

                result = getQrCodeCustom(bb, hints);
                if (result.isEmpty() && isCurrent(tasker)) {
                    result = getQRCode(new BinaryBitmap(new HybridBinarizer(new RotateLuminance(source))), hints, null);
                    if (result.isEmpty() && isCurrent(tasker)) {
                        // The crops trim 1 to 7 pixels from the left and top. Without accurate, it
                        // returns after the first crop whatever it gives; with accurate, it tries
                        // all 49 until one succeeds or the task is replaced.
                        for(int left=1; left<8; left++) {
                            for(int top=1; top<8; top++) {
                                LuminanceSource cropSource = source.crop(left, top, source.getWidth() - left, source.getHeight() - top);
                                result = getQRCode(new BinaryBitmap(new HybridBinarizer(cropSource)), hints, null);
                                if (result.isEmpty() && isCurrent(tasker) && accurate) continue;
                                return result;
                            }
                        }
                        // The custom binarizer is reached only when accurate is set and all 49
                        // crops failed while the task stayed current.
                        result = getQRCode(new BinaryBitmap(new MyBinarizer(source, true)), hints,null);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Registers a fresh SoftReference for the task and swallows any decode exception so that "" is
     * returned. In the finally block, compareAndSet checks the reference by identity, so it clears
     * only this call's own registration and leaves a newer call's in place.
     */
    public static String getQRCode(Bitmap b, Object tasker, Point posLight, boolean accurate){
        SoftReference<Object> ar = new SoftReference<>(tasker);

        curDecode.set(ar);
        String result = "";
        try
        {
            result = tryDecodeBitmap(b, tasker, posLight, accurate);
        }catch (Exception e){
        }finally{
            curDecode.compareAndSet(ar, null);
        }
        return result;
    }
    /**
     * When a callback is given, it is stored in the caller's hints map, so that map stays modified
     * after the call.
     */
    public static String getQRCode(BinaryBitmap bb, Map<DecodeHintType,Object> hints, ResultPointCallback callback){
        MultiFormatReader reader = new MultiFormatReader();
        if (callback != null)
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        try{
            return reader.decode(bb, hints).getText();
        }catch(Exception e){
            return "";
        }
    }

    /**
     * Uses the bitmap itself as the task object, so each call takes over from any decode already
     * running.
     */
    public static String getQRCode(Bitmap b, boolean accurate){
        return getQRCode(b, b, null, accurate);
    }

    /**
     * Returns "" when the file cannot be decoded into a bitmap.
     */
    public static String getQRCode(String fileName)
    {
        Bitmap b = BitmapFactory.decodeFile(fileName);
        return b==null ? "" : QRCodeUtil.getQRCode(b, true);
    }

}
