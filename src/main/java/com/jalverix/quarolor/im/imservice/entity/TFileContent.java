package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.jalverix.quarolor.R;
import com.google.gson.Gson;

import app.chat.export.AudioFileNamer;
import app.util2.AppUtils;
import app.crypto.SignedUrl;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a file message (exttyp 10): the file's name, size and address, the key that tells
 * copies of one file apart (file_unique), the transfer state and progress, and on the sender's
 * device the local path. The icon and MIME type follow from the name's extension.
 */
public class TFileContent implements Serializable {

    public static final int EXTTYP = 10;

    public final String content = "[文件]";
    public final int exttyp = EXTTYP;
    public String name;
    public String file_name;
    public String file_size;
    public String file_url;
    public String file_unique;
    public String file_state;
    public String file_progress;
    public String path;
    public String src_id;

    /** Icon of the file type; worked out from the name, not sent. */
    public transient int ImgResource = R.mipmap.other_icon;
    /** MIME type from the name's extension; not sent. */
    public transient String mimeType = "*/*";

    /** A file still to be uploaded, from its local path. */
    public static TFileContent build(String path) {
        TFileContent content = new TFileContent();
        File file = new File(path);
        content.path = path;
        content.file_name = file.getName();
        content.file_size = String.valueOf(file.length());
        content.file_url = "";
        content.file_state = "";
        content.updateType();
        return content;
    }

    /** A file already stored at url; path is where it is (or will be) kept locally. */
    public static TFileContent build(String path, String url, String fromUnique, String srcId) {
        TFileContent content = new TFileContent();
        content.path = path;
        content.file_name = TextUtils.isEmpty(path) ? "" : new File(path).getName();
        content.file_url = url;
        content.file_unique = fromUnique;
        content.src_id = TextUtils.isEmpty(srcId) ? null : srcId;
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        content.file_size = file != null && file.exists() ? String.valueOf(file.length()) : "";
        content.file_state = "";
        content.updateType();
        return content;
    }

    /** Reads the body of a message; null when it is not JSON. */
    public static TFileContent getTFileContent(String json) {
        TFileContent content = null;
        try {
            content = new Gson().fromJson(json, TFileContent.class);
            if (content != null) {
                content.updateType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public void updateType() {
        String extension = "";
        if (!TextUtils.isEmpty(file_name) && file_name.lastIndexOf('.') >= 0) {
            extension = file_name.substring(file_name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        mimeType = mime == null ? "*/*" : mime;
        switch (extension) {
            case "apk":
                ImgResource = R.mipmap.apk_icon;
                break;
            case "zip":
            case "rar":
            case "7z":
                ImgResource = R.mipmap.zip_icon;
                break;
            case "pdf":
                ImgResource = R.mipmap.pdf_icon;
                break;
            case "doc":
            case "docx":
                ImgResource = R.mipmap.word_icon;
                break;
            case "xls":
            case "xlsx":
                ImgResource = R.mipmap.excel_icon;
                break;
            case "ppt":
            case "pptx":
                ImgResource = R.mipmap.ppt_icon;
                break;
            case "txt":
                ImgResource = R.mipmap.txt_icon;
                break;
            case "mp3":
            case "wav":
            case "amr":
                ImgResource = R.mipmap.mp3_icon;
                break;
            case "mp4":
            case "3gp":
            case "mov":
                ImgResource = R.mipmap.video_icon;
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                ImgResource = R.mipmap.image_icon;
                break;
            default:
                ImgResource = R.mipmap.other_icon;
                break;
        }
    }

    /** Stored encrypted: has a src_id and a svms address. */
    public boolean isEncoded() {
        return !TextUtils.isEmpty(src_id) && AppUtils.isSvmsUrl(file_url);
    }

    /** The address; signed for download when withSign is set and the store needs it. */
    public String getUrl(boolean withSign) {
        if (withSign) {
            if (isEncoded()) {
                return SignedUrl.wrapRc4(file_url, AudioFileNamer.getKey(src_id));
            }
            if (AppUtils.isKfmsUrl(file_url)) {
                return SignedUrl.wrapKey(file_url, "YOUR_URL_KEY");
            }
        }
        return file_url;
    }

    public String getUrl() {
        return file_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
        updateType();
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_unique() {
        return file_unique;
    }

    public void setFile_unique(String file_unique) {
        this.file_unique = file_unique;
    }

    public String getFile_state() {
        return file_state;
    }

    public void setFile_state(String file_state) {
        this.file_state = file_state;
    }

    public String getFile_progress() {
        return file_progress;
    }

    /** The transfer progress in percent (0 when not known). */
    public int getIntProgress() {
        try {
            return TextUtils.isEmpty(file_progress) ? 0 : (int) Float.parseFloat(file_progress.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setFile_progress(String file_progress) {
        this.file_progress = file_progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public JSONObject toJson(boolean withLocalState) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("exttyp", Integer.toString(exttyp));
            json.put("name", name);
            json.put("file_name", file_name);
            json.put("file_size", file_size);
            json.put("file_url", file_url);
            json.put("file_unique", file_unique);
            if (!TextUtils.isEmpty(src_id)) {
                json.put("src_id", src_id);
            }
            if (withLocalState) {
                json.put("file_state", file_state);
                json.put("file_progress", file_progress);
                json.put("path", path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The body as the peer gets it: without local path and transfer state. */
    public String toStringforSend() {
        return toJson(false).toString();
    }

    @Override
    public String toString() {
        return toJson(true).toString();
    }
}
