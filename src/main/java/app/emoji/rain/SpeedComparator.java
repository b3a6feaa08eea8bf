package app.emoji.rain;

import com.jalverix.quarolor.view.emojiRain.EmoRainView;

import java.util.Comparator;

/** Orders the sprites by start delay, the first to fall first. */
public class SpeedComparator implements Comparator<EmojiSprite> {
    public final EmoRainView view;

    public SpeedComparator(EmoRainView view) {
        this.view = view;
    }

    @Override
    public int compare(EmojiSprite lhs, EmojiSprite rhs) {
        return Long.compare(lhs.delay, rhs.delay);
    }
}
