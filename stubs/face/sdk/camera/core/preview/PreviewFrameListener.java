/*
 * Stand-in for the face camera SDK's PreviewFrameListener (face.sdk.camera.core.preview, a renamed
 * vendor package, not served anywhere): receives each preview frame.
 */
package face.sdk.camera.core.preview;

public interface PreviewFrameListener {
    void onPreviewFrame(PreviewFrame frame);
}
