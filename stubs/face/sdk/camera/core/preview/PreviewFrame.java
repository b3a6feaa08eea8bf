/*
 * Stand-in for the face camera SDK's PreviewFrame (face.sdk.camera.core.preview, a renamed vendor
 * package, not served anywhere): one camera preview frame and its size.
 */
package face.sdk.camera.core.preview;

public class PreviewFrame {
    private final byte[] data;
    private final Size size;

    public PreviewFrame(byte[] data, int width, int height) {
        this.data = data;
        this.size = new Size(width, height);
    }

    public byte[] getData() {
        return data;
    }

    public Size getSize() {
        return size;
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
