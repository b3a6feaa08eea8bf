/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served 1.2.23 aar
 * needs its native libpl_droidsonroids_gif.so, which does not load here). An ImageView that shows
 * the first frame of a GIF, decoded with BitmapFactory; there is no animation. What BitmapFactory
 * cannot decode is left to ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap frame = resId == 0 ? null : BitmapFactory.decodeResource(getResources(), resId);
        if (frame != null) {
            setImageBitmap(frame);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        Bitmap frame = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                frame = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException | IllegalArgumentException e) {
                frame = null;
            }
        }
        if (frame != null) {
            setImageBitmap(frame);
        } else {
            super.setImageURI(uri);
        }
    }
}
