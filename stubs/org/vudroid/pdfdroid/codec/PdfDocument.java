/*
 * Stand-in for vudroid's PdfDocument (org.vudroid.pdfdroid.codec, vudroid over native MuPDF, not
 * served anywhere). MuPDF is not here; the document is handed on to Android's own
 * android.graphics.pdf.PdfRenderer. The password is not used (PdfRenderer opens no protected
 * files).
 */
package org.vudroid.pdfdroid.codec;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class PdfDocument {
    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    private PdfDocument(ParcelFileDescriptor descriptor, PdfRenderer renderer) {
        this.descriptor = descriptor;
        this.renderer = renderer;
    }

    public static PdfDocument openDocument(String fileName, String password) throws IOException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(fileName),
                ParcelFileDescriptor.MODE_READ_ONLY);
        return new PdfDocument(descriptor, new PdfRenderer(descriptor));
    }

    public PdfPage getPage(int pageNumber) {
        return new PdfPage(renderer.openPage(pageNumber));
    }

    public void recycle() {
        renderer.close();
        try {
            descriptor.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
