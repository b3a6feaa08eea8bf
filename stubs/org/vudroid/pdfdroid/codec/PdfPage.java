/*
 * Stand-in for vudroid's PdfPage (org.vudroid.pdfdroid.codec, vudroid over native MuPDF, not served
 * anywhere): one page, handed on to android.graphics.pdf.PdfRenderer.Page. Sizes are in PDF
 * points; a slice is given in fractions (0..1) of the page.
 */
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

public class PdfPage {
    private final PdfRenderer.Page page;

    PdfPage(PdfRenderer.Page page) {
        this.page = page;
    }

    public int getWidth() {
        return page.getWidth();
    }

    public int getHeight() {
        return page.getHeight();
    }

    /** Renders the slice of the page to a white bitmap of the given size. */
    public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        float sliceWidth = page.getWidth() * pageSliceBounds.width();
        float sliceHeight = page.getHeight() * pageSliceBounds.height();
        Matrix matrix = new Matrix();
        matrix.postTranslate(-pageSliceBounds.left * page.getWidth(), -pageSliceBounds.top * page.getHeight());
        matrix.postScale(width / sliceWidth, height / sliceHeight);
        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
        return bitmap;
    }

    public void recycle() {
        page.close();
    }
}
