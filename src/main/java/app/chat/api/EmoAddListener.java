/*
 * Finishes an emoji image upload. The local file is handed to ImageLoader.preloadFile under the
 * returned url and may be deleted afterwards. The default IMListener success handling then runs,
 * and a non-empty url is registered through ImActionController.getInstance().uploadEmoji. An empty
 * url shows the add-failed message.
 */
package app.chat.api;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

import java.io.File;

import app.media.picker.ImageLoader;
import app.util2.AppUtils;

public class EmoAddListener extends IMListener<String> {

    public final ImActionController owner;
    public final Context context;
    public final File file;
    /**
     * When true, the local file is deleted once it has been passed to the preloader.
     */
    public final boolean deleteAfter;

    public EmoAddListener(ImActionController owner, File file, boolean deleteAfter, Context
            context) {
        this.owner = owner;
        this.file = file;
        this.deleteAfter = deleteAfter;
        this.context = context;
    }

    @Override
    public void onSuccess(String url) {
        // Runs before the delete below, so the preloader is given a file that still exists; it
        // also runs when the url is empty.
        ImageLoader.preloadFile(url, file);
        if (deleteAfter) {
            file.delete();
        }
        super.onSuccess(url);
        if (TextUtils.isEmpty(url)) {
            AppUtils.showShortMessage(context, context.getString(R.string.emo_add_failed));
        } else {
            // Uses the singleton rather than the owner field.
            ImActionController.getInstance().uploadEmoji(url);
        }
    }
}
