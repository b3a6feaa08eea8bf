/*
 * Chooses the file to upload. When encrypted is set, it returns an RC4-encrypted temporary copy
 * made from the file, a value that AudioFileNamer derives from the logged-in user id, the tag
 * "upload" and fileName. Otherwise it returns the original file unchanged.
 */
package app.lab;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.chat.export.AudioFileNamer;
import app.crypto.Rc4Cipher;

import java.io.File;
import java.util.concurrent.Callable;

public final class UploadCallable implements Callable<File> {

    public final boolean encrypted;
    public final File file;
    public final String fileName;

    public UploadCallable(boolean encrypted, File file, String fileName) {
        this.encrypted = encrypted;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public File call() throws Exception {
        if (encrypted) {
            // Any exception from the cipher step propagates out of call.
            return Rc4Cipher.createTempCipherFile(file, AudioFileNamer.forUser(IMLoginManager.instance().getUserId()), "upload", fileName, null);
        }

        return file;
    }
}
