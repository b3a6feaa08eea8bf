/*
 * Lets a flag on the render view cancel a text message's click. Each press clears the flag, and on
 * release the flag's value becomes the return value of the touch listener.
 */
package im.ui.message.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;

public class TextTouchListener  implements View.OnTouchListener {
    public final TextRenderView view;

    /**
     * @param v
     * @return true表示取消onclick监听，false表示不做处理，onclick也可以继续监听
     */
     @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return TextRenderView.isClickSuppressed(view);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TextRenderView.setClickSuppressed(view, false);
        }
        // All other actions, such as moves, are passed on unconsumed.
        return false;
    }
    public TextTouchListener(TextRenderView view){
        this.view=view;
    }
}
