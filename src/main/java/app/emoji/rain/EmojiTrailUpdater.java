package app.emoji.rain;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.jalverix.quarolor.view.emojiRain.EmoRainView;

/** Moves a sprite along its tilted path (set after a tilt) as the animated distance grows. */
public class EmojiTrailUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final EmoRainView view;
    public final PathMeasure measure;
    public final EmojiSprite sprite;

    public EmojiTrailUpdater(EmoRainView view, PathMeasure measure, EmojiSprite sprite) {
        this.view = view;
        this.measure = measure;
        this.sprite = sprite;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        measure.getPosTan((float) animation.getAnimatedValue(), sprite.point, null);
        view.invalidate();
    }
}
