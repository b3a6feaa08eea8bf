package app.emoji.rain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalverix.quarolor.view.emojiRain.EmoRainView;

/**
 * End of a sprite's fall: the sprite leaves the screen (it is no longer drawn), and when every sprite has
 * landed the rain view hides itself.
 */
public class EmojiEndListener extends AnimatorListenerAdapter {
    public final EmoRainView view;
    public final EmojiSprite sprite;

    public EmojiEndListener(EmoRainView view, EmojiSprite sprite) {
        this.view = view;
        this.sprite = sprite;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        sprite.finished = true;
        sprite.point[1] = -1;
        for (EmojiSprite item : view.emojis) {
            if (!item.finished) {
                view.invalidate();
                return;
            }
        }
        view.setVisibility(View.GONE);
    }
}
