/*
 * Gates an emoji upload on a size value. Sizes below 2*1024*1024 = 2,097,152 are uploaded via
 * ImActionController.getInstance().uploadEmoji(path). Null or larger values show a too-large
 * message. On failure, a FileNotFoundException for a name that unwraps to an svms url falls back
 * to owner.loadImageFile. Any other failure shows the add-failed message.
 */
package app.chat.api;

import android.content.Context;

import com.jalverix.quarolor.R;

import java.io.FileNotFoundException;

import app.crypto.SignedUrl;
import app.net.ApiCallback;
import app.util2.AppUtils;

public class EmoSizeCheckCallback extends ApiCallback<Integer> {


    public final ImActionController owner;
    public final String path;
    public final String name;
    /**
     * Path handed to loadImageFile in the not-found fallback.
     */
    public final String extra;
    public final Context context;

    public EmoSizeCheckCallback(ImActionController owner, String path, Context context, String name,
                                String extra) {
        this.owner = owner;
        this.path = path;
        this.context = context;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public void success(Integer integer) throws Exception {
        // Example: 2,097,151 is uploaded, while 2,097,152 or null is rejected.
        if (integer == null || integer >= 2 * 1024 * 1024) {
            AppUtils.showShortMessage(context, context.getString(R.string.emo_size_too_large));
        } else {
            ImActionController.getInstance().uploadEmoji(path);
        }
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // The name is unwrapped from SignedUrl before the url check, so a signed name is tested by
        // its underlying address.
        String url = SignedUrl.unwrap(name, true);
        if (AppUtils.isSvmsUrl(url) && throwable instanceof FileNotFoundException) {
            // The final false is passed as the flag that loadImageFile receives as a boolean.
            owner.loadImageFile(context, name, extra, false);
        } else {
            AppUtils.showShortMessage(context, context.getString(R.string.emo_add_failed));
        }
    }
}
