/*
 * Runs an external 7z command to extract an archive and reports the outcome through
 * ExtractListener. An empty path or a missing or empty file reports 文件不合法！ without calling
 * onStart. Otherwise onStart fires before the command runs, and the command's exit code chooses
 * between onSuccess, the 加密 error and a generic failure.
 */
package app.decompress.extract;

import android.text.TextUtils;

import com.jalverix.quarolor.im.model.ZipUtils;

import java.io.File;

/**
 * PackageName: app.decompress.extract
 * Description: Unzip a '.7z' or rar file with 7z
 */
public class CommandExtractor extends Extractor {

    @Override
    public void extract(String archivePath, String outputDir, String password, ExtractListener callback) {
        if (TextUtils.isEmpty(archivePath) || TextUtils.isEmpty(outputDir)) {
            if (null != callback) callback.onError("文件不合法！");
            return;
        }

        File file = new File(archivePath);
        if (!file.exists() || file.length() == 0) {
            if (null != callback) callback.onError("文件不合法！");
            return;
        }
        String command = SevenZipCommand.buildCommand(archivePath, outputDir, password);
        if (null != callback) callback.onStart();
        // The call blocks until the command finishes; exit code 0 means success, 2 is reported as
        // encryption, and every other value as a failure.
        int result = ZipUtils.excuteCommand(command);
        switch (result) {
            case 0://解压完成没有错误
                if (null != callback) callback.onSuccess();
                break;
            case 2://文件加密
                if (null != callback) callback.onError("加密");
                break;
            default://解压失败
                if (null != callback) callback.onError("解压失败！");
                break;
        }
    }
}
