/*
 * Turns a grayscale luminance image into a black-and-white BitMatrix for ZXing decoding.
 * buildMatrix derives a black and a white threshold from the two main peaks of a luminance
 * histogram, then classifies the corners, the border rows and columns, and the inner pixels.
 * Pixels between the thresholds are settled by border neighbours or by the blackFirst bias.
 * getBlackMatrix rebuilds on every call, while getBlackRow reuses a matrix already built.
 */
package com.jalverix.quarolor.myzxing;

import android.graphics.Rect;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MyBinarizer extends Binarizer {


    public final boolean blackFirst;
    public BitMatrix bitMatrix = null;
    public List<Rect> possibleRect = new LinkedList<>();

    /**
     * Luminance values from 0 to 255; buildPreferredByPeak overwrites both with histogram-derived
     * values, so the values given to the constructor are replaced once buildMatrix runs.
     */
    public int preferredBlack;

    public int preferredWhite;
    public int preferredBgColor;
    /**
     * Marks pixels that a threshold decided directly; pixels settled by neighbours or by the bias
     * are not marked.
     */
    public BitMatrix validMatrix;

    public static final int MIN_BLOCK_SIZE = 9;
    public static final int MIN_MATRIX_SIZE = 90;

    public MyBinarizer(LuminanceSource source, boolean blackFirst) {
        this(source, blackFirst, -1, -1);

    }

    public MyBinarizer(LuminanceSource source, boolean blackFirst,
                       int whiteBgColor, int whiteFgColor) {
        super(source);
        this.blackFirst = blackFirst;
        validMatrix = new BitMatrix(getWidth(), getHeight());
        this.preferredBlack = whiteFgColor;
        this.preferredWhite = whiteBgColor;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // The new binarizer keeps the blackFirst bias but starts with -1 thresholds, which
        // buildMatrix replaces.
        return new MyBinarizer(source, blackFirst);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        buildMatrix();
        return bitMatrix;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        if (bitMatrix == null) {
            buildMatrix();
        }
        return bitMatrix.getRow(y, row);
    }


    public void buildMatrix() throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        // A fresh matrix starts all white, which is what a border pixel keeps when no later step
        // sets it.
        bitMatrix = new BitMatrix(source.getWidth(), source.getHeight());
        byte[] matrix = source.getMatrix();
        buildPreferredByPeak(matrix);
        buildBlackMatrix(matrix);
    }

    public void buildBlackMatrix(byte[] data) throws NotFoundException {
        // Fewer than 90 bytes, for example a 9 by 9 image of 81 pixels, is rejected as not found.
        if (data.length < MIN_MATRIX_SIZE) {
            throw NotFoundException.getNotFoundInstance();
        }
        buildBlackBorder(data);
        buildBlackInner(data);
    }

    public void buildBlackBorder(byte[] data) {
        int width = getWidth();
        int height = getHeight();
        // Corners are decided first, with the bias, because the border row and column passes treat
        // them as already-decided neighbours.
        setBitBiasDirect(0, 0, data[0] & 0xff);
        setBitBiasDirect(width - 1, 0, data[width - 1] & 0xff);
        setBitBiasDirect(0, height - 1, data[width * (height - 1)] & 0xff);
        setBitBiasDirect(width - 1, height - 1, data[width * height - 1] & 0xff);
        // Row passes cover x from 1 to width - 2 and column passes cover y from 1 to height - 2,
        // so the corners are not revisited.
        setRowDependX(0, data);
        setRowDependX(height - 1, data);
        setRowDependY(0, data);
        setRowDependY(width - 1, data);
    }

    private void setRowDependX(int y, byte[] data) {
        int width = getWidth();
        List<Integer> dependY = new ArrayList<>(width);
        BitArray bg = new BitArray(width);
        bg.set(0);
        // Index width - 1 is the corner, decided beforehand; it is marked so that width - 2
        // may consult it.
        bg.set(width - 1);
        for (int x = 1; x < width - 1; ++x) {
            int color = data[y * width + x] & 0xff;
            if (setBitDirect(x, y, color)) {
                bg.set(x);
            } else {
                dependY.add(x);
            }
        }
        // Undecided pixels follow their neighbours when both agree
        for (int x : dependY) {
            // Only pixels whose two neighbours were decided by a threshold take part; a pixel next
            // to another undecided one is left as it was, white in a matrix fresh from
            // buildMatrix.
            if (bg.get(x - 1) && bg.get(x + 1)) {
                boolean left = bitMatrix.get(x - 1, y);
                boolean right = bitMatrix.get(x + 1, y);
                if (right == left) {
                    if (right) {
                        bitMatrix.set(x, y);
                    } else {
                        bitMatrix.unset(x, y);
                    }
                } else {
                    // Neighbours that disagree, one black and one white, give no hint, so the
                    // blackFirst bias decides.
                    setBitBiasDirect(x, y, data[y * width + x] & 0xff);
                }
            }
        }
    }

    private void setRowDependY(int x, byte[] data) {
        int width = getWidth();
        int height = getHeight();
        List<Integer> dependX = new ArrayList<>(height);
        BitArray bg = new BitArray(height);
        bg.set(0);
        bg.set(height - 1);
        for (int y = 1; y < height - 1; ++y) {
            int color = data[y * width + x] & 0xff;
            if (setBitDirect(x, y, color)) {
                bg.set(y);
            } else {
                dependX.add(y);
            }
        }
        for (int y : dependX) {
            if (bg.get(y - 1) && bg.get(y + 1)) {
                boolean up = bitMatrix.get(x, y - 1);
                boolean down = bitMatrix.get(x, y + 1);
                if (down == up) {
                    if (down) {
                        bitMatrix.set(x, y);
                    } else {
                        bitMatrix.unset(x, y);
                    }
                } else {
                    setBitBiasDirect(x, y, data[y * width + x] & 0xff);
                }
            }
        }
    }

    // Returns false when the pixel lies between the black and white thresholds
    private boolean setBitDirect(int x, int y, int pixel) {
        // With thresholds 20 and 200, a pixel of 15 becomes black, 230 becomes white and 100
        // returns false.
        if (pixel <= preferredBlack) {
            bitMatrix.set(x, y);
        } else if (pixel >= preferredWhite) {
            bitMatrix.unset(x, y);
        } else {
            return false;
        }
        validMatrix.set(x, y);
        return true;
    }

    private void setBitBiasDirect(int x, int y, int pixel) {
        setBitBiasDirect(x, y, pixel, blackFirst);
    }

    /**
     * blackFirst treats in-between pixels as black; otherwise they are black only at or below
     * preferredBlack.
     */
    private void setBitBiasDirect(int x, int y, int pixel, boolean blackFirst) {
        // With thresholds 20 and 200, a pixel of 100 is black under blackFirst and white
        // otherwise.
        if ((blackFirst && pixel < preferredWhite)
                || (!blackFirst && pixel <= preferredBlack)) {
            bitMatrix.set(x, y);
        } else {
            bitMatrix.unset(x, y);
        }
    }

    public void buildBlackInner(byte[] data) {
        int width = getWidth();
        int height = getHeight();
        List<Integer> dependXX = new ArrayList<>();
        // Every inner pixel ends up decided: by a threshold when it can, otherwise by the bias
        // without looking at neighbours.
        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                int color = data[y * width + x] & 0xff;
                if (setBitDirect(x, y, color)) {
                    continue;
                }
                setBitBiasDirect(x, y, color);
            }
        }
    }

    public List<Rect> getPossibleRect() {
        return possibleRect;
    }

    // Derives the black and white thresholds from the two main peaks of a 64-bucket luminance histogram
    public void buildPreferredByPeak(byte[] data) throws NotFoundException {
        int[] histo = new int[64];
        int length = data.length;
        for (int i = 0; i < length; i++) {
            // Shifting right by 2 divides by 4, mapping 0..255 into 64 buckets; a pixel of 203
            // lands in bucket 50.
            histo[(data[i] & 0xff) >> 2]++;
        }
        int firstPeak = 0;
        int firstPeakSize = 0;
        int max = 0;
        int[] posedHisto = new int[histo.length];
        for (int x = 0; x < histo.length; x++) {
            posedHisto[x] = (histo[x] << 16) + x;
        }
        Arrays.sort(posedHisto);
        // The first peak is the fullest bucket; on a tie the lower bucket wins, because only a
        // strictly larger count replaces it.
        for (int x = 0; x < histo.length; x++) {
            if (histo[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = histo[x];
            }
            if (histo[x] > max) {
                max = histo[x];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < histo.length; x++) {
            int distanceToBiggestPeak = x - firstPeak;
            // Weighting by squared distance favours a well-separated peak: 100 pixels at distance
            // 40 score 160000 and beat 1000 pixels at distance 5, which score 25000.
            int score = histo[x] * distanceToBiggestPeak * distanceToBiggestPeak;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }
        // After the swap firstPeak is the brighter bucket and secondPeak the darker one.
        if (firstPeak < secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }

        for (int x = secondPeak + 1; x < firstPeak - 1; x++) {
            if (histo[x] > histo[x - 1]) {
                preferredBlack = x - 1;
                break;
            }
        }
        for (int x = firstPeak - 1; x > preferredBlack + 1 && x > secondPeak + 1; x--) {
            if (histo[x] > histo[x - 1]) {
                preferredWhite = x;
                break;
            }
        }
        // Bucket indices are scaled back to luminance by multiplying by 4, so buckets 5 and 50
        // give thresholds 20 and 200.
        preferredBlack = secondPeak << 2;
        preferredWhite = firstPeak << 2;
        // Equal peaks, as when every pixel falls into bucket 0, make black equal to white, and the
        // image is rejected as not found.
        if (preferredBlack < 0 || preferredBgColor < 0 || preferredBlack >= preferredWhite) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
