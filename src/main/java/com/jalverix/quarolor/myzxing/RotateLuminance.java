/*
 * Rotates a luminance source 90 degrees clockwise into its own buffer, giving QRCodeUtil a turned
 * copy of the image to decode again.
 */
package com.jalverix.quarolor.myzxing;

import com.google.zxing.LuminanceSource;

public class RotateLuminance extends LuminanceSource{
    public final byte[] lumin;

    public RotateLuminance(LuminanceSource source){
        // The width and height are swapped for the rotated image.
        super(source.getHeight(), source.getWidth());
        // Source dimensions, used to walk the source matrix.
        int width = getHeight();
        int height = getWidth();

        lumin = new byte[width*height];

        byte[] col =  source.getMatrix();
        for (int y = 0; y < height; y++) {
            int offset = y * width;

            // Source pixel (x, y) goes to output row x, column H-1-y. For example, a source 4 wide
            // and 3 high sends (1,0) to index 2+1*3=5, which is row 1, column 2.
            int opos = height - y - 1;
            for (int x = 0; x < width; x++) {
                lumin[opos] = col[offset+x];
                opos+=height;
            }
        }
    }

    @Override
    public byte[] getMatrix(){
        return lumin;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {

        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(lumin, y*width, row, 0, width);
        return row;
    }

}
