/*
 * Turns text phrases into inline emoji images. The constructor pairs each phrase from an array
 * resource with a mipmap id by index and stores the pairs both ways in static maps. It also
 * compiles one regex that matches any phrase. The insert methods scan text with that regex and
 * cover each match with an ImageSpan. getInstance keeps one shared instance, though every
 * construction replaces the static maps.
 */
package app.chat.message.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.chat.export.AudioFileNamer;
import com.jalverix.quarolor.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public class SmileyParser {

    /**
     * Static, so every instance shares these maps and each construction overwrites them.
     * textToResId drives insertion, and resIdToText is the reverse lookup returned by
     * getResIdToText.
     */
    public static HashMap<String, Integer> textToResId;
    public static HashMap<Integer, String> resIdToText;
    public static SmileyParser instance;

    /**
     * The 146 image ids in phrase order: the i-th id belongs to the i-th phrase, so the resource
     * array must have the same length and order.
     */
    public final int[] emojiResIds;
    public final int phraseArrayRes = R.array.default_emo_phrase;
    public String[] phrases;
    public Pattern pattern;
    public Context context;

    public SmileyParser(Context context) {
        emojiResIds = new int[]{
                R.mipmap.slice101, R.mipmap.slice102, R.mipmap.slice103, R.mipmap.slice104,
                R.mipmap.slice105, R.mipmap.slice106, R.mipmap.slice107, R.mipmap.slice108,
                R.mipmap.slice109, R.mipmap.slice110, R.mipmap.slice111, R.mipmap.slice112,
                R.mipmap.slice113, R.mipmap.slice114, R.mipmap.slice115, R.mipmap.slice116,
                R.mipmap.slice117, R.mipmap.slice118, R.mipmap.slice119, R.mipmap.slice120,
                R.mipmap.slice121, R.mipmap.slice122, R.mipmap.slice123, R.mipmap.slice124,
                R.mipmap.slice125, R.mipmap.slice126, R.mipmap.slice127, R.mipmap.slice128,
                R.mipmap.slice129, R.mipmap.slice130, R.mipmap.slice131, R.mipmap.slice132,
                R.mipmap.slice133, R.mipmap.slice134, R.mipmap.slice135, R.mipmap.slice136,
                R.mipmap.slice137, R.mipmap.slice138, R.mipmap.slice139, R.mipmap.slice140,
                R.mipmap.slice141, R.mipmap.slice142, R.mipmap.slice143, R.mipmap.slice144,
                R.mipmap.slice145, R.mipmap.slice146, R.mipmap.slice147, R.mipmap.slice148,
                R.mipmap.slice149, R.mipmap.slice150, R.mipmap.slice151, R.mipmap.slice152,
                R.mipmap.slice153, R.mipmap.slice154, R.mipmap.slice155, R.mipmap.slice156,
                R.mipmap.slice157, R.mipmap.slice158, R.mipmap.slice159, R.mipmap.slice160,
                R.mipmap.slice161, R.mipmap.slice162, R.mipmap.slice163, R.mipmap.slice164,
                R.mipmap.slice165, R.mipmap.slice166, R.mipmap.slice167, R.mipmap.slice168,
                R.mipmap.slice169, R.mipmap.slice170, R.mipmap.slice171, R.mipmap.slice172,
                R.mipmap.slice173, R.mipmap.slice174, R.mipmap.slice175, R.mipmap.slice176,
                R.mipmap.slice177, R.mipmap.slice178, R.mipmap.slice179, R.mipmap.slice180,
                R.mipmap.slice181, R.mipmap.slice182, R.mipmap.slice183, R.mipmap.slice184,
                R.mipmap.slice185, R.mipmap.slice186, R.mipmap.slice187, R.mipmap.slice188,
                R.mipmap.slice189, R.mipmap.slice190, R.mipmap.slice191, R.mipmap.slice192,
                R.mipmap.slice193, R.mipmap.slice194, R.mipmap.slice195, R.mipmap.slice196,
                R.mipmap.slice197, R.mipmap.slice198, R.mipmap.slice199, R.mipmap.slice200,
                R.mipmap.slice201, R.mipmap.slice202, R.mipmap.slice203, R.mipmap.slice204,
                R.mipmap.slice205, R.mipmap.slice206, R.mipmap.slice207, R.mipmap.slice208,
                R.mipmap.slice209, R.mipmap.slice210, R.mipmap.slice211, R.mipmap.slice212,
                R.mipmap.slice213, R.mipmap.slice214, R.mipmap.slice215, R.mipmap.slice216,
                R.mipmap.slice217, R.mipmap.slice218, R.mipmap.slice219, R.mipmap.slice220,
                R.mipmap.slice221, R.mipmap.slice222, R.mipmap.slice223, R.mipmap.slice224,
                R.mipmap.slice225, R.mipmap.slice226, R.mipmap.slice227, R.mipmap.slice228,
                R.mipmap.slice229, R.mipmap.slice230, R.mipmap.slice231, R.mipmap.slice232,
                R.mipmap.slice233, R.mipmap.slice234, R.mipmap.slice235, R.mipmap.slice236,
                R.mipmap.slice237, R.mipmap.slice238, R.mipmap.slice239, R.mipmap.slice240,
                R.mipmap.slice241, R.mipmap.slice242, R.mipmap.slice243, R.mipmap.slice244,
                R.mipmap.slice245, R.mipmap.slice246};
        // phrases must be loaded first, because initMaps and buildPattern both read it.
        this.context = context;
        phrases = this.context.getResources().getStringArray(phraseArrayRes);
        initMaps();
        pattern = buildPattern();
    }

    /**
     * The first call with a non-null context creates the instance, and later contexts are ignored.
     * Before that, a null context returns null.
     */
    public static synchronized SmileyParser getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new SmileyParser(context);
        }
        return instance;
    }

    public final Pattern buildPattern() {
        // Builds one capturing group of quoted alternatives, e.g. phrases [a] and [b] give
        // (\Q[a]\E|\Q[b]\E). Quoting makes brackets and other regex characters literal.
        StringBuilder patternString = new StringBuilder(phrases.length * 3);
        patternString.append('(');
        for (String s : phrases) {
            // Alternatives are tried in array order, so if an earlier phrase is a prefix of a
            // later one, the earlier phrase wins at that position.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replaces the trailing '|' with ')'. During construction, initMaps has already matched
        // phrases to the non-empty id array, so there is a '|' to replace.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    public HashMap<Integer, String> getResIdToText() {
        return resIdToText;
    }

    public int[] getEmojiResIds() {
        return emojiResIds;
    }

    public final void initMaps() {
        // A count mismatch fails construction rather than pairing phrases with the wrong images.
        if (emojiResIds.length != phrases.length)
            throw new IllegalStateException("Smiley resource ID/text mismatch");

        textToResId = new HashMap<String, Integer>(phrases.length);
        resIdToText = new HashMap<Integer, String>(phrases.length);
        // If a phrase repeats, its later index wins in textToResId, while both ids keep entries in
        // resIdToText.
        for (int i = 0; i < phrases.length; i++) {
            textToResId.put(phrases[i], emojiResIds[i]);
            resIdToText.put(emojiResIds[i], phrases[i]);
        }
    }

    public CharSequence insertEmoji(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Every match is one of the phrases, so the lookup finds an id, which is unboxed into
            // resId.
            int resId = textToResId.get(matcher.group());
            Drawable d = context.getResources().getDrawable(resId);
            int height = AudioFileNamer.getEmojiSize(context);
            // Each image is a square whose side comes from AudioFileNamer.getEmojiSize.
            d.setBounds(0, 0, height, height);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a phrase out of its
            // image span. ALIGN_BOTTOM aligns the image with the bottom of the line.
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public CharSequence insertEmojiInView(CharSequence text, TextView tv) {
        // getTextSize is in pixels, so emoji here follow the view's text size instead of the fixed
        // size used by insertEmoji.
        float textSize = tv.getTextSize();
        return insertEmojiScaled(text, textSize);
    }

    public CharSequence insertEmojiScaled(CharSequence text, float scaleFactor) {
        // Null text gives an empty string, while insertEmoji has no such check.
        if (text == null)
            return "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int resId = textToResId.get(matcher.group());
            Drawable d = context.getResources().getDrawable(resId);
            // The side is 1.25 times the given size, truncated: 40 gives 50, and 13.5 gives 16.
            int size = (int) (scaleFactor * 1.25);
            d.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
