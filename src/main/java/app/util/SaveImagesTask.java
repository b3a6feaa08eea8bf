/*
 * A Callable that ImageSaver.saveImages runs off the main thread: it casts each list item to
 * PushMessage2, saves it through ImageSaver.saveImage, and returns true once all items are done;
 * an exception from any item ends the call without a value.
 */
package app.util;

import android.content.Context;

import app.push.message.PushMessage2;

import java.util.List;
import java.util.concurrent.Callable;

/***
 * 保存任务
 */
public final class SaveImagesTask implements Callable<Boolean> {
    public final List images;
    public final Context context;

    public SaveImagesTask(List images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public Boolean call() {
        for(Object item : this.images){
            PushMessage2 file = (PushMessage2)item;
            ImageSaver.saveImage(this.context, file);
        }
        return true;
    }
}
