/*
 * Runnable that sets the read fragment's number text view to the color given at construction, an
 * ARGB int as setTextColor expects.
 */
package app.face.result;

public class SetTextColorTask implements Runnable {
    public final int color;
    public final FaceReadFragment readFragment;

    public SetTextColorTask(FaceReadFragment faceReadFragment, int color) {
        this.readFragment = faceReadFragment;
        this.color = color;
    }

    @Override
    public void run() {
        FaceReadFragment.getNumTextView(this.readFragment).setTextColor(this.color);
    }
}
