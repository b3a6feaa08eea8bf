/*
 * Stand-in for vudroid's PdfContext (org.vudroid.pdfdroid.codec, vudroid over native MuPDF, not
 * served anywhere): opens PDF documents, here through Android's own PdfRenderer (see
 * PdfDocument).
 */
package org.vudroid.pdfdroid.codec;

import java.io.IOException;

public class PdfContext {
    public PdfDocument openDocument(String fileName) throws IOException {
        return PdfDocument.openDocument(fileName, null);
    }

    /** Nothing is held by the context itself. */
    public void recycle() {
    }
}
