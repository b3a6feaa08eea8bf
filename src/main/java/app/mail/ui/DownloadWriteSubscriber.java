/*
 * Copies an attachment stream to disk as a Flowable source. It emits the running byte count after
 * each chunk, and -1 once the file is in place. Data goes to a temporary file in the target's
 * folder and is renamed at the end, so a partly written file never sits under the target name.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

import app.util2.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//订阅
public class DownloadWriteSubscriber implements io.reactivex.FlowableOnSubscribe<Long> {
    public final InputStream stream;
    public final AttachDownLoadActivity activity;

    public DownloadWriteSubscriber(AttachDownLoadActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter<Long> emitter) throws Exception {
        // Creating the temp file in the same directory keeps the final rename within one file
        // system.
        File tempFile = File.createTempFile(".attach", "tmp", new File(AttachDownLoadActivity.getFile(activity).getParent()));
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            input = new BufferedInputStream(stream);
            output = new BufferedOutputStream(new FileOutputStream(tempFile));
            long total = 0;
            byte[] buffer = new byte[4096];
            while (true) {
                int length = input.read(buffer);
                if (length == -1) {
                    break;
                }
                output.write(buffer, 0, length);
                total += (long) length;
                // Counts are cumulative: chunks of 4096 and 1000 bytes emit 4096 and then 5096.
                emitter.onNext(total);
            }
            if (!tempFile.renameTo(AttachDownLoadActivity.getFile(activity))) {
                throw new IOException("Could not rename " + tempFile + " to the target file");
            }
            emitter.onNext(-1L);
        } catch (Exception e) {
            e.getMessage();
            // On any failure, including a failed rename, the target file is removed. The error is
            // passed on only if the subscriber has not cancelled.
            AttachDownLoadActivity.getFile(activity).delete();
            if (!emitter.isCancelled()) {
                emitter.onError(e);
            }
        } finally {
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(output);
        }
    }
}
