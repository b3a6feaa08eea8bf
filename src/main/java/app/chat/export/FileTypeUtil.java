package app.chat.export;

import android.text.TextUtils;

import com.zenratec.model.TMediaInfo;

import app.media.picker.DurationFormatter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * File kinds of shared and sent files, by extension or by the first bytes of the file. Type
 * codes 1 to 10 are pictures, 21 is video, 31 audio, 0 anything else.
 */
public final class FileTypeUtil {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JPG = 1;
    public static final int TYPE_PNG = 2;
    public static final int TYPE_GIF = 3;
    public static final int TYPE_BMP = 4;
    public static final int TYPE_WEBP = 5;
    public static final int TYPE_VIDEO = 21;
    public static final int TYPE_AUDIO = 31;

    /** A file's kind: its extension and type code. */
    public static class FileTypeInfo {
        public final String extension;
        public final int typeCode;

        public FileTypeInfo(String extension, int typeCode) {
            this.extension = extension;
            this.typeCode = typeCode;
        }
    }

    private FileTypeUtil() {
    }

    /** Media picked or recorded in the app, by path (kept by DurationFormatter), so their duration need not be measured again. */
    public static Map<String, TMediaInfo> getMediaInfoMap() {
        return DurationFormatter.getMediaInfos();
    }

    /** Lower-case extension of the path, "" when it has none. */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Type code of an extension. */
    public static int getFileCategory(String extension) {
        if (extension == null) {
            return TYPE_UNKNOWN;
        }
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return TYPE_JPG;
            case "png":
                return TYPE_PNG;
            case "gif":
                return TYPE_GIF;
            case "bmp":
                return TYPE_BMP;
            case "webp":
                return TYPE_WEBP;
            case "mp4":
            case "3gp":
            case "mov":
            case "m4v":
                return TYPE_VIDEO;
            case "mp3":
            case "wav":
            case "amr":
            case "aac":
            case "m4a":
                return TYPE_AUDIO;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public static boolean isPictureType(int typeCode) {
        return typeCode >= TYPE_JPG && typeCode <= 10;
    }

    /**
     * Kind of the file at path, from its first bytes where they are known, else from its
     * extension; null when the file cannot be read.
     */
    public static FileTypeInfo getFileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (Exception e) {
            return null;
        }
        String extension = getFileType(path);
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return new FileTypeInfo("jpg", TYPE_JPG);
        }
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return new FileTypeInfo("png", TYPE_PNG);
        }
        if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return new FileTypeInfo("gif", TYPE_GIF);
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return new FileTypeInfo("bmp", TYPE_BMP);
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return new FileTypeInfo("webp", TYPE_WEBP);
        }
        if (read >= 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
            return new FileTypeInfo(TextUtils.isEmpty(extension) ? "mp4" : extension,
                    getFileCategory(extension) == TYPE_AUDIO ? TYPE_AUDIO : TYPE_VIDEO);
        }
        return new FileTypeInfo(extension, getFileCategory(extension));
    }
}
