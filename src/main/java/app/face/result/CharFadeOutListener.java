/*
 * Animation listener for one digit position. When that position's fade-out ends, it posts a task
 * to the UI thread that writes the matching character of the read numbers into the given text
 * view.
 */
package app.face.result;

import android.animation.Animator;
import android.widget.TextView;

import com.webank.normal.thread.ThreadOperate;

public class CharFadeOutListener extends FaceReadFragment.ReadFadeOutAdapter {
    public final int index;
    public final FaceReadFragment readFragment;
    public final TextView textView;

    public CharFadeOutListener(FaceReadFragment faceReadFragment, int index, TextView textView) {
        this.readFragment = faceReadFragment;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int index = this.index;
        // Only positions 0 to 3 are handled. For index 2 and read numbers "5831", the view gets
        // "3". A larger index does nothing.
        if (index < 4) {
            ThreadOperate.runOnUiThread(new SetTextTask(this, String.valueOf(FaceReadFragment.getReadNumbers(this.readFragment).charAt(index))));
        }
    }
}
