/*
 * Turns a page image into dot data and printer byte streams. A shared instance from obtainInstance
 * holds a white canvas sized to multiples of 24. applyTransform copies the page through the
 * optional matrix and scale into scaledBitmap. ditherToBytes (error diffusion) or toMonoBytes
 * (plain threshold) then turns that copy into dots, and one of the encode methods packs the dots
 * into escape-byte sequences or a text record. For PDF output, renderPdfPage renders a horizontal
 * slice of a page into pageBitmap, and printPages walks sliceRect down the page: it thresholds
 * each slice, gathers bands of 24 rows, crops blank byte columns, writes position headers and
 * sends each band through DirectTransfer. Most state lives in public fields that callers set
 * beforehand.
 */
package app.printer.dither;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import device.transport.Transport2;
import device.protocol.DirectTransfer;
import app.printer.util.BytesToText;
import org.vudroid.pdfdroid.codec.PdfContext;

import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

/**
 * Holds one page image plus the settings that shape how it becomes printer bytes; methods read and
 * change the public fields directly, so their values at call time decide the output.
 */
public class RasterPrinter {
    public Bitmap pageBitmap;
    /**
     * Loop flag for printPages: it must be true on entry for any slice to be processed, and it is
     * recomputed after each slice from sliceRect and scrollLimit.
     */
    public boolean hasMore = false;
    /**
     * Offsets written into the headers of encodeBoundingBox and encodeRasterLog; encodeBoundingBox
     * treats offsetX as a byte count and multiplies it by 8 into dots, while encodeRasterLog
     * writes it unchanged.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Size the page bitmap was created with; obtainInstance compares it with the rounded request
     * size to decide whether to reuse the shared instance.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    /**
     * Shared instance handed out by obtainInstance; every caller works on the same bitmap and
     * canvas until a different size is requested.
     */
    public static RasterPrinter instance;
    /**
     * Optional transform applied by applyTransform when copying pageBitmap; obtainInstance clears
     * it to null.
     */
    public Matrix matrix;
    /**
     * Extra scale factors applied after matrix; when both equal 1.0 the second scaling pass is
     * skipped.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Gray level at or below which printPages counts a pixel as black; ditherToBytes prints a dot
     * when the rounded gray is not above it.
     */
    public int threshold = 128;
    /**
     * Target bitmap width for renderPdfPage; the slice height follows the slice's aspect ratio.
     */
    public int renderWidth;
    public float margin = 0.0f;
    /**
     * Document path and page number read by renderPdfPage; with pdfPath null nothing is rendered
     * and pageBitmap is left as it is.
     */
    public String pdfPath;
    public int pageIndex;
    /**
     * Fractions of the page (0 to 1 on both axes) that renderPdfPage renders; printPages moves top
     * and bottom down in steps of 0.1.
     */
    public RectF sliceRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    /**
     * Fraction of the page height down to which printPages keeps requesting slices.
     */
    public float scrollLimit;
    /**
     * Scratch path reused by fillWhite; it is reset after each draw so rectangles do not pile up.
     */
    public Path clipPath = new Path();
    /**
     * Copy of pageBitmap after matrix and scale, rebuilt by each applyTransform call;
     * ditherToBytes writes diffused error back into it, so one dithering pass uses it up.
     */
    public Bitmap scaledBitmap;
    /**
     * Draws onto the bitmap made in the constructor; it is not rebuilt when renderPdfPage puts a
     * new bitmap into pageBitmap.
     */
    public Canvas canvas;
    
    /**
     * Creates the drawing surface at exactly the given size in ARGB_4444 and wraps it in a canvas;
     * the rounding to multiples of 24 happens in obtainInstance.
     */
    public RasterPrinter(int w, int h, float sx, float sy) {
        this.bitmapWidth = w;
        this.bitmapHeight = h;
        this.scaleX = sx;
        this.scaleY = sy;
        this.pageBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_4444);
        this.canvas = new Canvas(this.pageBitmap);
    }
    
    /**
     * Rounds both sizes up to the next multiple of 24, so the image splits into whole 24-dot
     * bands; for example 100 becomes (100 + 23) / 24 * 24 = 120. An existing instance of that
     * rounded size is reused and keeps the scale factors it was built with, so sx and sy only take
     * effect when a new instance is created. Either way the canvas is painted white and the matrix
     * is cleared before the instance is returned.
     */
    public static RasterPrinter obtainInstance(final int bw, final int bh, final float sx, final float sy) {
        int w = bw;
        int h = bh;
        w = (w + 23) / 24 * 24;
        h = (h + 23) / 24 * 24;
        if (RasterPrinter.instance == null || RasterPrinter.instance.bitmapWidth != w || RasterPrinter.instance.bitmapHeight != h) {
            RasterPrinter.instance = new RasterPrinter(w, h, sx, sy);
        }
        // Clears any drawing left from an earlier use of the shared instance before it is handed
        // out.
        RasterPrinter.instance.canvas.drawRGB(255, 255, 255);
        RasterPrinter.instance.fillWhite(RasterPrinter.instance.bitmapWidth, RasterPrinter.instance.bitmapHeight);
        RasterPrinter.instance.matrix = null;
        return RasterPrinter.instance;
    }
    
    /**
     * Packs eight dot values (1 = black) into one byte, first value in the highest bit.
     */
    public final byte packBits(final int b1, final int b2, final int b3, final int b4, final int b5, final int b6, final int b7, final int b8) {
        // Any value other than exactly 1 gives a 0 bit; for example arguments 1,0,0,0,0,0,0,1 give
        // 128 | 1 = 0x81, which is -127 as a signed byte.
        return (byte) ((((b1 == 1) ? 128 : 0) | ((b2 == 1) ? 64 : 0) | (((b3 == 1) ? 32 : 0) | ((b4 == 1) ? 16 : 0) | ((b5 == 1) ? 8 : 0) | ((b6 == 1) ? 4 : 0) | ((b7 == 1) ? 2 : 0) | ((b8 == 1) ? 1 : 0))) & 0xFF);
    }
    
    /**
     * Row r occupies the width bytes starting at headerLength + r * width, the layout of
     * printPages' band buffer; returns true only if all of them are zero, and true for width 0.
     */
    public final boolean isBlankRow(final byte[] data, final int row, final int width, final int headerLength) {
        for (int i = 0; i < width; ++i) {
            if (data[row * width + headerLength + i] != 0) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Counts leading byte columns that are zero in every row and returns a copy without them,
     * keeping headerLength zeroed bytes at the front for the caller to fill. Returns the same
     * array when the first column already has ink, and null when every column is blank. Example:
     * width 5 with the first two columns blank gives headerLength + rows * 3 bytes.
     */
    public final byte[] cropLeft(final byte[] data, final int width, final int rows, final int headerLength) {
        int blankCols = 0;
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < rows; ++j) {
                if (data[j * width + headerLength + i] != 0) {
                    // First inked column found; blankCols now holds the number of blank columns to
                    // its left.
                    if (blankCols != 0) {
                        // The header area of the copy stays zero; only band bytes are copied into
                        // it.
                        final byte[] ret = new byte[headerLength + rows * (width - blankCols)];
                        int rIdx = headerLength;
                        for (int r = 0; r < rows; ++r) {
                            for (int c = blankCols; c < width; ++c) {
                                ret[rIdx++] = data[r * width + headerLength + c];
                            }
                        }
                        return ret;
                    }
                    return data;
                }
            }
            ++blankCols;
        }
        return null;
    }
    
    /**
     * Mirror of cropLeft: counts byte columns that are zero in every row from the right edge and
     * returns a copy that keeps only the first width - blankCols bytes of each row, with a zeroed
     * header area. It returns the same array when the last column has ink and null when all
     * columns are blank.
     */
    public final byte[] cropRight(final byte[] data, final int width, final int rows, final int headerLength) {
        int blankCols = 0;
        for (int i = width - 1; i >= 0; --i) {
            for (int j = 0; j < rows; ++j) {
                if (data[j * width + headerLength + i] != 0) {
                    if (blankCols != 0) {
                        final byte[] ret = new byte[headerLength + rows * (width - blankCols)];
                        int rIdx = headerLength;
                        for (int r = 0; r < rows; ++r) {
                            for (int c = 0; c < width - blankCols; ++c) {
                                ret[rIdx++] = data[r * width + headerLength + c];
                            }
                        }
                        return ret;
                    }
                    return data;
                }
            }
            ++blankCols;
        }
        return null;
    }
    
    /**
     * Counts zero bytes at the start of line idx, stopping at the first non-zero byte or at end; a
     * blank line yields end.
     */
    public final int countLeadingBlank(final byte[][] data, final int idx, final int end) {
        int cnt = 0;
        for (int i = 0; i < end; ++i) {
            if (data[idx][i] != 0) {
                break;
            }
            ++cnt;
        }
        return cnt;
    }
    
    /**
     * Counts zero bytes backwards from index start - 1 of line idx; a blank line yields start.
     */
    public final int countTrailingBlank(final byte[][] data, final int idx, final int start) {
        int cnt = 0;
        for (int i = start - 1; i >= 0; --i) {
            if (data[idx][i] != 0) {
                break;
            }
            ++cnt;
        }
        return cnt;
    }
    
    /**
     * Counts how many columns at the right edge are zero in every one of the first rows lines,
     * stopping at the first column with ink; the column encoders use it to drop blank trailing
     * columns.
     */
    public final int countBlankColumns(final byte[][] data, final int rows, final int cols) {
        int cnt = 0;
        for (int i = cols - 1; i >= 0; --i) {
            boolean blank = true;
            for (int j = 0; j < rows; ++j) {
                if (data[j][i] != 0) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                ++cnt;
            }
            else {
                break;
            }
        }
        return cnt;
    }
    
    /**
     * Copies the first cols bytes of each of the first rows lines one line after another.
     */
    public final byte[] flattenRows(final byte[][] data, final int rows, final int cols) {
        final byte[] ret = new byte[rows * cols];
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                ret[i * cols + j] = data[i][j];
            }
        }
        return ret;
    }
    
    /**
     * Writes column by column, with the bytes of all rows for a column next to each other; with
     * three rows the output is the top, middle and bottom byte of column 0, then of column 1, and
     * so on, the order a 24-dot column needs.
     */
    public final byte[] flattenColumns(final byte[][] data, final int rows, final int cols) {
        final byte[] ret = new byte[rows * cols];
        for (int i = 0; i < cols; ++i) {
            for (int j = 0; j < rows; ++j) {
                ret[i * rows + j] = data[j][i];
            }
        }
        return ret;
    }
    
    /**
     * Here rows is the byte width of a line and cols is the number of lines, the order toMonoBytes
     * passes them in. Builds a text header "w h x y " followed by the lines between the leading
     * and trailing blank lines, each line starting at the smallest left blank byte count seen on
     * any inked line.
     */
    public final byte[] encodeBoundingBox(final byte[][] dots, final int rows, final int cols) {
        int startOffset = rows;
        int endOffset = 0;
        int topBlankCnt = 0;
        int bottomBlankCnt = 0;
        boolean topCounting = true;
        // Blank lines before the first inked line count as top margin; blank lines after an inked
        // line count as bottom margin, and that count restarts at zero on every later inked line,
        // so only the final blank run is kept.
        for (int c = 0; c < cols; ++c) {
            final int leftBlank = this.countLeadingBlank(dots, c, rows);
            final int rightBlank = this.countTrailingBlank(dots, c, rows);
            if (leftBlank == rows) {
                if (topCounting) {
                    ++topBlankCnt;
                }
                else {
                    ++bottomBlankCnt;
                }
            }
            else {
                topCounting = false;
                if (leftBlank < startOffset) {
                    startOffset = leftBlank;
                }
                if (rightBlank < endOffset) {
                    endOffset = rightBlank;
                }
                bottomBlankCnt = 0;
            }
        }
        int startX = 0 + startOffset;
        int startY = 0 + topBlankCnt;
        int w = rows - (endOffset + startOffset);
        int h = cols - (bottomBlankCnt + topBlankCnt);
        int x0 = startX + this.offsetX;
        int y0 = startY + this.offsetY;
        // Converts the horizontal origin from bytes to dots; y0 stays in lines.
        x0 *= 8;
        // The header is ASCII text in the platform default charset, each number followed by a
        // space.
        final byte[] header = ("" + w + " " + h + " " + x0 + " " + y0 + " ").getBytes();
        // h grows by 10 only for sizing the buffer; the copy loop still uses the margin counts, so
        // the buffer ends with 10 * w zero bytes.
        h += 10;
        final byte[] ret = new byte[header.length + w * h];
        System.arraycopy(header, 0, ret, 0, header.length);
        int rIdx = 0 + header.length;
        // Copies w bytes from startOffset of each line in the bounding range.
        for (int c2 = topBlankCnt; c2 < cols - bottomBlankCnt; ++c2) {
            System.arraycopy(dots[c2], startOffset, ret, rIdx, w);
            rIdx += w;
        }
        return ret;
    }
    
    /**
     * Again rows is bytes per line and cols is the line count. Each inked line becomes {21, n},
     * where n counts the blank lines before it plus the line itself, then {22, len} and the line's
     * first len bytes, len being the line length minus its trailing blank bytes. Blank lines after
     * the last inked line produce nothing. Example: two blank lines, then a line whose last inked
     * byte is its third, gives 21, 3, 22, 3 and three data bytes.
     */
    public final byte[] encodeRunLength(final byte[][] dots, final int rows, final int cols) {
        // Scratch buffer; the result is trimmed to the bytes actually written.
        final byte[] ret = new byte[rows * cols * 2];
        final byte[] preBlank = new byte[] { 21, 0 };
        final byte[] preData = new byte[] { 22, 0 };
        int pos = 0;
        int runLen = 0;
        for (int c = 0; c < cols; ++c) {
            final int blankCnt = this.countLeadingBlank(dots, c, rows);
            if (blankCnt == rows) {
                ++runLen;
            }
            else {
                final int rightBlank = this.countTrailingBlank(dots, c, rows);
                int dataLen = rows - rightBlank;
                // Counts and lengths are stored as single bytes, so values above 255 wrap.
                preBlank[1] = (byte)++runLen;
                System.arraycopy(preBlank, 0, ret, pos, preBlank.length);
                pos += preBlank.length;
                preData[1] = (byte)dataLen;
                System.arraycopy(preData, 0, ret, pos, preData.length);
                pos += preData.length;
                System.arraycopy(dots[c], 0, ret, pos, dataLen);
                pos += dataLen;
                runLen = 0;
            }
        }
        final byte[] finalRet = new byte[pos];
        System.arraycopy(ret, 0, finalRet, 0, pos);
        return finalRet;
    }
    
    /**
     * Packs each group of 8 dot rows into one byte per column, top row in the highest bit, and
     * drops blank columns at the right edge. Each band is sent as 27 (the ESC byte), 42, 1, the
     * column count as low byte then high byte, and the column bytes. Bands with no ink add
     * nothing, and the stream ends with 27, 50. It reads rows up to the next multiple of 8, so
     * dots needs that many rows; ditherToBytes pads to a multiple of 24.
     */
    public final byte[] encodeSingleDensity(final int[][] dots, final int width, final int height) {
        final int rows = (height + 7) / 8;
        final ArrayList<byte[]> byList = new ArrayList<byte[]>();
        final byte[] header = new byte[0];
        final byte[] rowHeader = new byte[0];
        final byte[] footer = { 27, 50 };
        final byte[][] data = new byte[1][width];
        int retLen = 0;
        byList.add(header);
        retLen += header.length;
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < width; ++c) {
                data[0][c] = this.packBits(dots[r * 8 + 0][c], dots[r * 8 + 1][c], dots[r * 8 + 2][c], dots[r * 8 + 3][c], dots[r * 8 + 4][c], dots[r * 8 + 5][c], dots[r * 8 + 6][c], dots[r * 8 + 7][c]);
            }
            // Trailing blank columns are cut; for example width 384 with the last 84 columns blank
            // sends 300 columns, written as 44 and 1 because 300 = 1 * 256 + 44.
            final int cols = width - this.countBlankColumns(data, 1, width);
            if (cols == 0) {
                final byte[] tmpHeader = new byte[0];
                byList.add(tmpHeader);
                retLen += tmpHeader.length;
            }
            else {
                final byte[] headerTmp = { 27, 42, 1, (byte)(cols % 256), (byte)(cols / 256) };
                final byte[] data2Send = this.flattenColumns(data, 1, cols);
                if (data2Send == null) {
                    continue;
                }
                byList.add(headerTmp);
                byList.add(data2Send);
                byList.add(rowHeader);
                // retLen tracks the total so the result array can be sized exactly before the
                // pieces are joined.
                retLen += headerTmp.length + data2Send.length;
                retLen += rowHeader.length;
            }
        }
        byList.add(footer);
        // Joins all pieces in list order into one array.
        final byte[] result = new byte[retLen + footer.length];
        int index = 0;
        for (final byte[] byteData : byList) {
            for (int i = 0; i < byteData.length; ++i) {
                result[index] = byteData[i];
                ++index;
            }
        }
        return result;
    }
    
    /**
     * Same banding and cropping as encodeSingleDensity, but each band starts with 27, 75 and the
     * two count bytes, and no closing bytes are added.
     */
    public final byte[] encodeBands8(final int[][] dots, final int width, final int height) {
        final int rows = (height + 7) / 8;
        final ArrayList<byte[]> byList = new ArrayList<byte[]>();
        final byte[] header = new byte[0];
        final byte[] rowHeader = new byte[0];
        final byte[] footer = new byte[0];
        final byte[][] data = new byte[1][width];
        int retLen = 0;
        byList.add(header);
        retLen += header.length;
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < width; ++c) {
                data[0][c] = this.packBits(dots[r * 8 + 0][c], dots[r * 8 + 1][c], dots[r * 8 + 2][c], dots[r * 8 + 3][c], dots[r * 8 + 4][c], dots[r * 8 + 5][c], dots[r * 8 + 6][c], dots[r * 8 + 7][c]);
            }
            final int cols = width - this.countBlankColumns(data, 1, width);
            if (cols == 0) {
                final byte[] tmpHeader = new byte[0];
                byList.add(tmpHeader);
                retLen += tmpHeader.length;
            }
            else {
                final byte[] headerTmp = { 27, 75, (byte)(cols % 256), (byte)(cols / 256) };
                final byte[] data2Send = this.flattenColumns(data, 1, cols);
                if (data2Send == null) {
                    continue;
                }
                byList.add(headerTmp);
                byList.add(data2Send);
                byList.add(rowHeader);
                retLen += headerTmp.length + data2Send.length;
                retLen += rowHeader.length;
            }
        }
        byList.add(footer);
        final byte[] result = new byte[retLen + footer.length];
        int index = 0;
        for (final byte[] byteData : byList) {
            for (int i = 0; i < byteData.length; ++i) {
                result[index] = byteData[i];
                ++index;
            }
        }
        return result;
    }
    
    /**
     * Packs dot rows horizontally instead of vertically: each byte holds 8 neighbouring columns of
     * one row, leftmost in the highest bit, and rows here counts such bytes per line. The bands
     * are wrapped in a fixed leading sequence and a fixed closing sequence, with byte 12 (form
     * feed) before the closing sequence.
     */
    public final byte[] encodeBands24(final int[][] dots, final int width, final int height) {
        final int rows = (width + 7) / 8;
        final ArrayList<byte[]> byList = new ArrayList<byte[]>();
        // Reused for every band; only the first rows bytes of each line are filled, and the rest
        // of width stays zero.
        final byte[][] data2Send = new byte[24][width];
        final byte[] header = { 27, 64, 27, 40, 71, 1, 0, 1, 27, 40, 85, 1, 0, 10, 27, 114, 0, 27, 25, 48, 27, 40, 67, 2, 0, 102, 16, 27, 40, 99, 4, 0, 0, 0, 102, 16, 13, 27, 114, 0, 27, 40, 86, 2, 0, 2, 0, 27, 36, -48, 2, 0, 0 };
        final byte[] footer = { 27, 64, 27, 29, 30, 6, 1, 0, 27, 29, 31 };
        int retLen = 0;
        byList.add(header);
        retLen += header.length;
        // Number of bands sent; for example height 48 gives (48 - 23) / 24 = 1 and height 72 gives
        // 2.
        final int sliceCnt = (height - 23) / 24;
        for (int i = 0; i < sliceCnt; ++i) {
            for (int r = 0; r < 23; ++r) {
                for (int c = 0; c < rows; ++c) {
                    data2Send[r][c] = this.packBits(dots[i * 24 + r][c * 8 + 0], dots[i * 24 + r][c * 8 + 1], dots[i * 24 + r][c * 8 + 2], dots[i * 24 + r][c * 8 + 3], dots[i * 24 + r][c * 8 + 4], dots[i * 24 + r][c * 8 + 5], dots[i * 24 + r][c * 8 + 6], dots[i * 24 + r][c * 8 + 7]);
                }
            }
            final byte[] noSend = new byte[0];
            // Band header: 27, 46 and fixed parameters, then width * 8 as low byte and high byte.
            final byte[] dataHeader = { 27, 46, 0, 10, 10, 24, (byte)(width * 8 % 256), (byte)(width * 8 / 256) };
            final byte[] data2SendT = this.flattenRows(data2Send, 24, width);
            if (data2SendT == null) {
                continue;
            }
            byList.add(dataHeader);
            byList.add(data2SendT);
            byList.add(noSend);
            retLen += dataHeader.length + data2SendT.length + noSend.length;
        }
        // Drops the last list entry, which after at least one band is the empty placeholder added
        // for the final band.
        byList.remove(byList.size() - 1);
        final byte[] noSend2 = { 12 };
        byList.add(noSend2);
        byList.add(footer);
        retLen += noSend2.length + footer.length;
        final byte[] result = new byte[retLen];
        int index = 0;
        for (final byte[] byteData : byList) {
            for (int j = 0; j < byteData.length; ++j) {
                result[index] = byteData[j];
                ++index;
            }
        }
        return result;
    }
    
    /**
     * Splits the dots into bands of 24 rows; for each column three bytes hold rows 0–7, 8–15 and
     * 16–23 of the band, highest bit on top. Trailing columns that are blank in all three bytes
     * are dropped, and the band is sent as 27, 42, 33, the column count low then high, and the
     * interleaved column bytes. Blank bands add nothing, and the stream ends with 27, 50. dots
     * needs a row count that is a multiple of 24, which ditherToBytes allocates.
     */
    public final byte[] encodeTripleDensity(final int[][] dots, final int width, final int height) {
        final int rows = (height + 23) / 24;
        final ArrayList<byte[]> byList = new ArrayList<byte[]>();
        final byte[] header = new byte[0];
        final byte[] rowHeader = new byte[0];
        final byte[] footer = { 27, 50 };
        final byte[][] data = new byte[3][width];
        int retLen = 0;
        byList.add(header);
        retLen += header.length;
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < width; ++c) {
                data[0][c] = this.packBits(dots[r * 24 + 0][c], dots[r * 24 + 1][c], dots[r * 24 + 2][c], dots[r * 24 + 3][c], dots[r * 24 + 4][c], dots[r * 24 + 5][c], dots[r * 24 + 6][c], dots[r * 24 + 7][c]);
                data[1][c] = this.packBits(dots[r * 24 + 8][c], dots[r * 24 + 9][c], dots[r * 24 + 10][c], dots[r * 24 + 11][c], dots[r * 24 + 12][c], dots[r * 24 + 13][c], dots[r * 24 + 14][c], dots[r * 24 + 15][c]);
                data[2][c] = this.packBits(dots[r * 24 + 16][c], dots[r * 24 + 17][c], dots[r * 24 + 18][c], dots[r * 24 + 19][c], dots[r * 24 + 20][c], dots[r * 24 + 21][c], dots[r * 24 + 22][c], dots[r * 24 + 23][c]);
            }
            // Example: width 200 with the last 20 columns blank gives cols 180, count bytes 180
            // and 0, and 540 data bytes.
            final int crop = this.countBlankColumns(data, 3, width);
            final int cols = width - crop;
            if (cols == 0) {
                final byte[] tmpHeader = new byte[0];
                byList.add(tmpHeader);
                retLen += tmpHeader.length;
            }
            else {
                final byte[] headerTmp = { 27, 42, 33, (byte)(cols % 256), (byte)(cols / 256) };
                final byte[] data2Send = this.flattenColumns(data, 3, cols);
                if (data2Send == null) {
                    continue;
                }
                byList.add(headerTmp);
                byList.add(data2Send);
                byList.add(rowHeader);
                retLen += headerTmp.length + data2Send.length;
                retLen += rowHeader.length;
            }
        }
        byList.add(footer);
        final byte[] result = new byte[retLen + footer.length];
        int index = 0;
        for (final byte[] byteData : byList) {
            for (int i = 0; i < byteData.length; ++i) {
                result[index] = byteData[i];
                ++index;
            }
        }
        return result;
    }
    
    /**
     * Packs each row into bytes of 8 columns, leftmost in the highest bit, then builds one text
     * line: bytes per row, height, offsetX, offsetY and the packed bytes rendered by BytesToText,
     * separated by spaces and ending with a space, CR and LF. The line is also written to the
     * debug log and returned as bytes in the platform default charset.
     */
    public final byte[] encodeRasterLog(final int[][] bitmapData, final int w, final int h) {
        final Integer[][] dots = new Integer[h][(w + 7) / 8];
        final Integer[] dataPacked = new Integer[h * w / 8];
        final int bytesPerRow = (w + 7) / 8;
        final int heightBinary = h;
        for (int rowIndex = 0; rowIndex < heightBinary; ++rowIndex) {
            for (int bit = 0; bit < bytesPerRow; ++bit) {
                dots[rowIndex][bit] = ((bitmapData[rowIndex][0 + bit * 8] << 7) | (bitmapData[rowIndex][1 + bit * 8] << 6) | (bitmapData[rowIndex][2 + bit * 8] << 5) | (bitmapData[rowIndex][3 + bit * 8] << 4) | (bitmapData[rowIndex][4 + bit * 8] << 3) | (bitmapData[rowIndex][5 + bit * 8] << 2) | (bitmapData[rowIndex][6 + bit * 8] << 1) | bitmapData[rowIndex][7 + bit * 8]);
                // dataPacked holds all rows one after another; with w a multiple of 8, rowIndex *
                // w / 8 is where the row starts.
                dataPacked[rowIndex * w / 8 + bit] = dots[rowIndex][bit];
            }
        }
        String string = "";
        String string2 = string + bytesPerRow;
        String string3 = string2;
        String string4 = string3 + " ";
        String string5 = string4 + h;
        String string6 = string5;
        String string7 = string6 + " ";
        String string8 = string7 + this.offsetX;
        String string9 = string8;
        String string10 = string9 + " ";
        String string11 = string10 + this.offsetY;
        String string12 = string11;
        String string13 = string12 + " ";
        String string14 = string13 + BytesToText.toText(dataPacked);
        String string15 = string14;
        String string16 = string15 + " \r\n";
        string = string16;
        Log.d("string mes", string);
        return string.getBytes();
    }
    
    /**
     * Paints the rectangle from the origin to (w, h) in opaque white, since color -1 is
     * 0xFFFFFFFF; it always returns true.
     */
    public boolean fillWhite(final int w, final int h) {
        final Paint p = new Paint();
        p.setStrokeWidth(1.0f);
        p.setColor(-1);
        p.setStyle(Paint.Style.FILL);
        final RectF rectF = new RectF();
        rectF.left = 0.0f;
        rectF.top = 0.0f;
        rectF.right = (float)w;
        rectF.bottom = (float)h;
        this.clipPath.addRect(rectF, Path.Direction.CCW);
        this.canvas.drawPath(this.clipPath, p);
        // Resets the path so the next call does not redraw earlier rectangles.
        this.clipPath.reset();
        return true;
    }

    /**
     * Adds n sixteenths of a quantisation error to each channel and clamps each one to 0..255; the
     * result always has alpha 0xFF. Callers pass 7, 3, 5 and 1, the Floyd–Steinberg weights that
     * sum to 16. Example: a channel of 200 with error -55 and n = 7 gives 200 + (-385 / 16) = 200
     * - 24 = 176, since Java division truncates toward zero.
     */
    public int blendPixel(int xy, final int r, final int g, final int b, int n) {
        int rd = (xy >> 16 & 255) + r * n / 16;
        int gd = (xy >> 8 & 255) + g * n / 16;
        int bd = (xy & 255) + b * n / 16;
        if(rd > 255)
            rd = 255;
        else
        if(rd < 0)
            rd = 0;
        if(gd > 255)
            gd = 255;
        else
        if(gd < 0)
            gd = 0;
        if(bd > 255)
            bd = 255;
        else
        if(bd < 0)
            bd = 0;
        return 0xff000000 | rd << 16 | gd << 8 | bd;
    }
    
    /**
     * Thresholds the transformed bitmap at a fixed gray level of 120, not the threshold field,
     * without error diffusion, packing 8 pixels per byte with the first in the highest bit. Type 7
     * selects encodeRunLength and 9 selects encodeBoundingBox; any other type gives an empty
     * array. Returns null when there is no scaled bitmap.
     */
    public byte[] toMonoBytes(final int type) {
        this.applyTransform();
        if (this.scaledBitmap != null) {
            final int w = this.scaledBitmap.getWidth();
            final int h = this.scaledBitmap.getHeight();
            final int[] tmpMono = new int[w * h];
            // Only whole bytes are kept per line, since w / 8 rounds down.
            final int width2Send = w / 8;
            final byte[][] dots = new byte[h][width2Send];
            int thresh = 120;
            this.scaledBitmap.getPixels(tmpMono, 0, w, 0, 0, w, h);
            int idx = 0;
            byte curByte = 0;
            for (int row = 0; row < h; ++row) {
                int dataStart = 0;
                for (int col = 0; col < w; ++col) {
                    final int pixel = tmpMono[row * w + col];
                    final int red = (pixel & 0xFF0000) >> 16;
                    final int green = (pixel & 0xFF00) >> 8;
                    final int blue = pixel & 0xFF;
                    // Example: (100, 150, 200) gives 30 + 88.5 + 22 = 140.5, truncated to 140,
                    // which is above 120, so no dot.
                    final int gray = (int)(red * 0.3 + green * 0.59 + blue * 0.11);
                    if (gray <= thresh) {
                        curByte |= (byte)(1 << 7 - idx);
                    }
                    if (idx == 7) {
                        dots[row][dataStart] = curByte;
                        ++dataStart;
                        curByte = 0;
                        idx = 0;
                    }
                    else {
                        ++idx;
                    }
                }
            }
            byte[] result = new byte[0];
            if (type == 7) {
                // Passes bytes per line, then the line count, matching the parameter roles of both
                // encoders.
                result = this.encodeRunLength(dots, width2Send, h);
            }
            else if (type == 9) {
                result = this.encodeBoundingBox(dots, width2Send, h);
            }
            return result;
        }
        return null;
    }
    
    /**
     * Dithers the scaled bitmap to dots with error diffusion, walking rows in alternating
     * directions, and encodes the result in the format selected by type.
     */
    public byte[] ditherToBytes(final int type) {
        this.applyTransform();
        int w = 0;
        int h = 0;
        int[][] dots = null;
        if (this.scaledBitmap != null) {
            h = this.scaledBitmap.getHeight();
            w = this.scaledBitmap.getWidth();
            final int thresh = this.threshold;
            // Rounds the rows up to a multiple of 24 so the band encoders can read whole bands;
            // the padding rows stay 0, meaning no dot.
            dots = new int[(h + 23) / 24 * 24][w];
            for (int row = 0; row < h; ++row) {
                if (row % 2 == 0) {
                    for (int col = 0; col < w; ++col) {
                        int pixel = this.scaledBitmap.getPixel(col, row);
                        int red = (pixel & 0xFF0000) >> 16;
                        int green = (pixel & 0xFF00) >> 8;
                        int blue = pixel & 0xFF;
                        // Weighted gray with rounding: (100, 150, 200) gives (3000 + 8850 + 2200 +
                        // 50) / 100 = 141, above the default threshold 128, so there is no dot and
                        // the error becomes (-155, -105, -55).
                        final int bw = (int)(red * 30.0f + green * 59.0f + blue * 11.0f + 50.0f) / 100;
                        // A white result leaves the error as value minus 255, which is zero or
                        // negative; a dot leaves the full channel value as a positive error, black
                        // being 0.
                        if (bw > thresh) {
                            red -= 255;
                            green -= 255;
                            blue -= 255;
                        }
                        else {
                            dots[row][col] = 1;
                        }
                        // Left to right, 7/16 of the error goes right, 3/16 down-left, 5/16 down
                        // and 1/16 down-right; the bitmap is updated in place, so later pixels
                        // read the diffused values.
                        final int i = row + 1;
                        if (i < h) {
                            final int j = col - 1;
                            if (j >= 0) {
                                this.scaledBitmap.setPixel(j, i, blendPixel(this.scaledBitmap.getPixel(j, i), red, green, blue, 3));
                            }
                        }
                        final int k = col + 1;
                        if (k < w) {
                            this.scaledBitmap.setPixel(k, row, blendPixel(this.scaledBitmap.getPixel(k, row), red, green, blue, 7));
                        }
                        if (i < h) {
                            this.scaledBitmap.setPixel(col, i, blendPixel(this.scaledBitmap.getPixel(col, i), red, green, blue, 5));
                        }
                        if (i < h && k < w) {
                            this.scaledBitmap.setPixel(k, i, blendPixel(this.scaledBitmap.getPixel(k, i), red, green, blue, 1));
                        }
                    }
                }
                else {
                    for (int col = w - 1; col >= 0; --col) {
                        int pixel = this.scaledBitmap.getPixel(col, row);
                        int red = (pixel & 0xFF0000) >> 16;
                        int green = (pixel & 0xFF00) >> 8;
                        int blue = pixel & 0xFF;
                        final int bw = (int)(red * 30.0f + green * 59.0f + blue * 11.0f + 50.0f) / 100;
                        if (bw > thresh) {
                            red -= 255;
                            green -= 255;
                            blue -= 255;
                        }
                        else {
                            dots[row][col] = 1;
                        }
                        // Right to left, the weights are mirrored: 7/16 to the left, 1/16
                        // down-left, 5/16 down and 3/16 down-right.
                        final int i = row + 1;
                        if (i < h) {
                            final int j = col - 1;
                            if (j >= 0) {
                                this.scaledBitmap.setPixel(j, i, blendPixel(this.scaledBitmap.getPixel(j, i), red, green, blue, 1));
                            }
                        }
                        final int k = col - 1;
                        if (k >= 0) {
                            this.scaledBitmap.setPixel(k, row, blendPixel(this.scaledBitmap.getPixel(k, row), red, green, blue, 7));
                        }
                        if (i < h) {
                            this.scaledBitmap.setPixel(col, i, blendPixel(this.scaledBitmap.getPixel(col, i), red, green, blue, 5));
                        }
                        if (i < h && col + 1 < w) {
                            this.scaledBitmap.setPixel(col + 1, i, blendPixel(this.scaledBitmap.getPixel(col + 1, i), red, green, blue, 3));
                        }
                    }
                }
            }
        }
        // Type 1 selects 24-dot column bands, 2 single 8-dot bands, 6 the 27, 75 bands and 5 the
        // raster bands with fixed page sequences; any other value gives the text form.
        if (type == 1) {
            return this.encodeTripleDensity(dots, w, h);
        }
        if (type == 2) {
            return this.encodeSingleDensity(dots, w, h);
        }
        if (type == 6) {
            return this.encodeBands8(dots, w, h);
        }
        if (type == 5) {
            return this.encodeBands24(dots, w, h);
        }
        return this.encodeRasterLog(dots, w, h);
    }
    
    /**
     * Copies pageBitmap through matrix into scaledBitmap, then, unless both scale factors are 1.0,
     * scales that copy again with a fresh matrix, using pageBitmap's width and height as the
     * source region. Example: a 480 x 240 page with scale 0.5 and 0.5 gives 240 x 120.
     */
    public void applyTransform() {
        this.scaledBitmap = Bitmap.createBitmap(this.pageBitmap, 0, 0, this.pageBitmap.getWidth(), this.pageBitmap.getHeight(), this.matrix, true);
        final int w = this.pageBitmap.getWidth();
        final int h = this.pageBitmap.getHeight();
        if (this.scaleX == 1.0 && this.scaleY == 1.0) {
            return;
        }
        final Matrix matrix = new Matrix();
        matrix.postScale(this.scaleX, this.scaleY);
        this.scaledBitmap = Bitmap.createBitmap(this.scaledBitmap, 0, 0, w, h, matrix, true);
    }
    
    /**
     * Opens the document at pdfPath, takes page pageIndex and renders the part inside rect, whose
     * edges are fractions of the page, into a new pageBitmap that is renderWidth wide and keeps
     * the slice's aspect ratio. Example: a 600 x 800 page, rect from 0.2 to 0.3 vertically at full
     * width, renderWidth 1200: slice 600 x 80, ratio 2, bitmap 1200 x 160. Returns -1 when an
     * Exception is thrown and 1 otherwise; other Throwables are caught and also give 1.
     */
    public int renderPdfPage(final RectF rect) {
        try {
            if (this.pdfPath != null) {
                final PdfContext context = new PdfContext();
                final PdfDocument doc = context.openDocument(this.pdfPath);
                final PdfPage page = doc.getPage(this.pageIndex);
                final float h = page.getHeight() * (rect.bottom - rect.top);
                final float w = page.getWidth() * (rect.right - rect.left);
                final float ratio = this.renderWidth / w;
                this.pageBitmap = page.renderBitmap((int)(w * ratio), (int)(h * ratio), rect);
                // Document, page and context are released only after a bitmap came back.
                if (this.pageBitmap != null) {
                    page.recycle();
                    doc.recycle();
                    context.recycle();
                }
            }
        }
        catch (Exception e) {
            return -1;
        }
        catch (Throwable e) {
        }
        return 1;
    }
    
    /**
     * Renders the page slice by slice and sends every completed band of 24 rows,
     * skipping blank leading rows and cropping blank columns on both sides.
     */
    public byte[] printPages(final int rock, final Transport2 t, final int n) {
        // Leading sequence for the first band; bytes 45–46 receive the band's vertical position
        // and bytes 49–50 its horizontal position before sending, and the rest is fixed.
        final byte[] header = { 27, 64, 27, 40, 71, 1, 0, 1, 27, 40, 85, 1, 0, 10, 27, 114, 0, 27, 25, 48, 27, 40, 67, 2, 0, 102, 16, 27, 40, 99, 4, 0, 0, 0, 102, 16, 13, 27, 114, 0, 27, 40, 86, 2, 0, 0, 0, 27, 36, 0, 0, 0, 0 };
        // Shorter prefix for later bands, holding only the vertical position (bytes 5–6) and
        // horizontal position (bytes 9–10) sequences.
        final byte[] pageLongHeader = { 27, 40, 86, 2, 0, 0, 0, 27, 36, 0, 0 };
        Bitmap b = this.pageBitmap;
        if (b != null) {
            int h = b.getHeight();
            final int w = b.getWidth();
            final int bytesPerRow = (w + 7) / 8;
            // Band header: fixed bytes, a height of 24 and the width in dots as low then high
            // byte, rewritten for each band after cropping.
            final byte[] lineHeader = { 27, 46, 0, 10, 10, 24, (byte)(bytesPerRow * 8 % 256), (byte)(bytesPerRow * 8 / 256) };
            // 61 bytes for the first band (53 + 8) and 19 for later ones (11 + 8); the value 19
            // later decides which prefix is written.
            int headerLength = header.length + lineHeader.length;
            final int bandLength = bytesPerRow * 24;
            // Band buffer: headerLength reserved bytes, then 24 rows of bytesPerRow bytes; dots
            // are ORed in, so a fresh zeroed buffer is made after each band.
            byte[] data2Send = new byte[bandLength + headerLength];
            ArrayList<byte[]> byList = null;
            int startRow = 0;
            // scanByte is 1 while looking for the first inked row of a band; blank rows seen
            // meanwhile only raise blankCount and are drawn into the same buffer row, which stays
            // zero.
            int scanByte = 1;
            int printedRows = 0;
            // Runs only if the caller set hasMore; blankCount restarts at zero for each slice.
            for (int blankCount = 0; this.hasMore; blankCount = 0) {
                h = this.pageBitmap.getHeight();
                for (int r = 0; r < h; ++r) {
                    for (int c = 0; c < w; ++c) {
                        final int pixel = b.getPixel(c, r);
                        final int red = (pixel & 0xFF0000) >> 16;
                        final int green = (pixel & 0xFF00) >> 8;
                        final int blue = pixel & 0xFF;
                        final int gray = (int)(red * 0.3 + green * 0.59 + blue * 0.11);
                        if (gray <= this.threshold) {
                            // Pixel (c, r) sets bit 7 - c % 8 of byte c / 8 in buffer row
                            // startRow; for example c = 10 sets bit 5 of byte 1.
                            final int n2 = (startRow + 0) * bytesPerRow + headerLength + c / 8;
                            data2Send[n2] |= (byte)(1 << 7 - c % 8);
                        }
                    }
                    if (scanByte != 0) {
                        if (this.isBlankRow(data2Send, startRow, bytesPerRow, headerLength)) {
                            ++blankCount;
                        }
                        else {
                            ++startRow;
                            scanByte = 0;
                        }
                    }
                    else {
                        ++startRow;
                    }
                    if (startRow != 0) {
                        // A full band of 24 rows is ready.
                        if (startRow % 24 == 0) {
                            byList = new ArrayList<byte[]>();
                            final byte[] dataTmp = this.cropLeft(data2Send, bytesPerRow, 24, headerLength);
                            final int removedLength = headerLength + bandLength - dataTmp.length;
                            // Bytes removed on the left, divided by 24 rows, give the blank byte
                            // columns, and times 8 give the shift in dots; for example 3 blank
                            // columns remove 72 bytes, so the shift is 72 * 8 / 24 = 24 dots.
                            final int headerLengthTmp = removedLength * 8 / 24;
                            // The width left after cropLeft is its payload divided by 24 rows.
                            final byte[] data2SendTmp = this.cropRight(dataTmp, (dataTmp.length - headerLength) / 24, 24, headerLength);
                            // Band width in dots after both crops, low byte then high byte.
                            lineHeader[6] = (byte)((data2SendTmp.length - headerLength) * 8 / 24 % 256);
                            lineHeader[7] = (byte)((data2SendTmp.length - headerLength) * 8 / 24 / 256);
                            // Vertical position of this band: rows used by earlier bands plus
                            // blank rows skipped before it.
                            final int skipRows = printedRows + blankCount;
                            Log.d("pdf", "" + skipRows);
                            // headerLength is 19 only once the first band has been sent, so later
                            // bands get the short prefix.
                            if (headerLength == 19) {
                                pageLongHeader[5] = (byte)(skipRows % 256);
                                pageLongHeader[6] = (byte)(skipRows / 256);
                                pageLongHeader[9] = (byte)(headerLengthTmp % 256);
                                pageLongHeader[10] = (byte)(headerLengthTmp / 256);
                                for (int i = 0; i < pageLongHeader.length; ++i) {
                                    // The prefix overwrites the reserved header area, which
                                    // cropping leaves zeroed.
                                    data2SendTmp[i] = pageLongHeader[i];
                                }
                                for (int i = 0; i < lineHeader.length; ++i) {
                                    data2SendTmp[i + pageLongHeader.length] = lineHeader[i];
                                }
                            }
                            else {
                                header[45] = (byte)(skipRows % 256);
                                header[46] = (byte)(skipRows / 256);
                                header[49] = (byte)(headerLengthTmp % 256);
                                header[50] = (byte)(headerLengthTmp / 256);
                                for (int i = 0; i < header.length; ++i) {
                                    data2SendTmp[i] = header[i];
                                }
                                for (int i = 0; i < lineHeader.length; ++i) {
                                    data2SendTmp[i + header.length] = lineHeader[i];
                                }
                            }
                            byList.add(data2SendTmp);
                            // Sends this band through DirectTransfer on transport t with n.
                            new DirectTransfer(t, byList).transfer(n);
                            // The next band's position starts 24 rows below this one.
                            printedRows = skipRows + 24;
                            headerLength = pageLongHeader.length + lineHeader.length;
                            data2Send = new byte[bandLength + headerLength];
                            startRow = 0;
                            scanByte = 1;
                            blankCount = 0;
                        }
                    }
                }
                // Moves the slice down a tenth of the page, capped at 1; for example top 0.3
                // becomes 0.4, with bottom 0.5.
                this.sliceRect.top += 0.1f;
                if (this.sliceRect.top > 1.0f) {
                    this.sliceRect.top = 1.0f;
                }
                // More slices are wanted while top stays below scrollLimit; otherwise the loop
                // ends after this render.
                if (this.scrollLimit > this.sliceRect.top) {
                    this.hasMore = true;
                    this.sliceRect.bottom = this.sliceRect.top + 0.1f;
                    if (this.sliceRect.bottom > 1.0f) {
                        this.sliceRect.bottom = 1.0f;
                    }
                    this.sliceRect.top = this.sliceRect.top;
                }
                else {
                    this.hasMore = false;
                }
                // w and bytesPerRow stay those of the first bitmap, so each new slice is read with
                // that width.
                this.renderPdfPage(this.sliceRect);
                b = this.pageBitmap;
            }
            // byList is null when no band was completed; a list is made so the form feed can still
            // be sent.
            if (byList == null) {
                byList = new ArrayList<byte[]>();
            }
            // 12 is the form-feed byte.
            byList.add(new byte[] { 12 });
            new DirectTransfer(t, byList).transfer(n);
            // Releases the last rendered slice; pageBitmap is null afterwards.
            if (this.pageBitmap != null && !this.pageBitmap.isRecycled()) {
                this.pageBitmap.recycle();
                this.pageBitmap = null;
                System.gc();
            }
        }
        // Output goes through the transport; the return value is always null.
        return null;
    }
}
