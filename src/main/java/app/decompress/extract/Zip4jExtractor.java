/*
 * Extracts a zip archive with zip4j. After basic file checks, it chooses a file-name charset,
 * rejects invalid archives and reports 加密 for an encrypted archive with an empty password. It then
 * creates the output folder and extracts every entry. Failures end in onError, and onSuccess is
 * reached only when no exception occurs.
 */
package app.decompress.extract;

import net.lingala.zip4j.core.ZipFile;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.model.FileHeader;

/**
 * PackageName: app.decompress.extract
 * Description: Unzip a '.zip' file with zip4j
 */
public class Zip4jExtractor extends Extractor {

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
        ZipFile zipArc;
        try {
            zipArc = new ZipFile(archivePath);//open archive file
            // detectCharset opens the archive a second time just to read the entry headers; any
            // exception it throws lands in the catch below.
            zipArc.setFileNameCharset(detectCharset(archivePath));//设置编码，解决压缩文件的中文乱码问题
            if (!zipArc.isValidZipFile()) {
                if (null != callback) callback.onError("文件不合法！");
                return;
            }
            // An encrypted archive with an empty password is reported as 加密 before onStart is
            // called.
            if (zipArc.isEncrypted() && password.isEmpty()) {
                if (null != callback) callback.onError("加密");
                return;
            }
            File dest = new File(outputDir);
            if (!dest.exists()) {
                dest.mkdirs();
            }
            if (zipArc.isEncrypted()) {
                zipArc.setPassword(password);
            }
            if (null != callback) callback.onStart();
            zipArc.extractAll(outputDir);
        } catch (Exception e) {
            if (null != callback) {
                String error = e.getMessage();
                // zip4j's wrong-password failure is recognised by this message text and reported
                // as 加密, the same signal used for a missing password.
                if (error != null && error.contains("Wrong Password?")) {
                    callback.onError("加密");
                } else {
                    callback.onError("解压失败！");
                }
                return;
            }
        }
        if (null != callback) callback.onSuccess();
    }

    // 乱码检测
    public final boolean containsGarbled(String name) {
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            // 65533 is U+FFFD, the replacement character a decoder inserts for bytes it cannot
            // map.
            if (ch == 65533) {
                return true;
            }
        }
        return false;
    }

    // 某些压缩包的名字如果是中文，解压时会有乱码
    public final String detectCharset(String zipFileUrl) throws Exception {
        ZipFile zipArc = new ZipFile(zipFileUrl);
        zipArc.setFileNameCharset("GBK"); // 设置编码为GBK
        List<FileHeader> fileHeaders = zipArc.getFileHeaders();
        // If any entry name decoded as GBK contains a replacement character, the names are treated
        // as UTF-8; otherwise GBK is kept, including for an archive with no entries.
        for (int i = 0; i < fileHeaders.size(); i++) {
            FileHeader fileHeader = fileHeaders.get(i);
            if (containsGarbled(fileHeader.getFileName())) {
                return "UTF-8";
            }
        }
        return "GBK";
    }
}
