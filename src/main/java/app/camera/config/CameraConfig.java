package app.camera.config;

import android.util.Size;

/** The settings an opened camera runs with: its preview size and preview format. */
public class CameraConfig {
    public final Size previewSize;
    public final int previewFormat;

    public CameraConfig(Size previewSize, int previewFormat) {
        this.previewSize = previewSize;
        this.previewFormat = previewFormat;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    @Override
    public String toString() {
        return "CameraConfig{previewSize=" + previewSize + ", previewFormat=" + previewFormat + '}';
    }
}
