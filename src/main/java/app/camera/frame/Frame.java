package app.camera.frame;

/** One preview frame: its bytes (in the preview format, NV21 by default) and its size. */
public class Frame {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int orientation;

    public Frame(byte[] data, int width, int height, int orientation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }
}
