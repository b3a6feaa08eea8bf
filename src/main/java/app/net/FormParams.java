/*
 * Collects form fields as string pairs in the map itself, plus an optional list of file inputs for
 * multipart uploads. The add and set methods return this instance, so calls can be chained.
 */
package app.net;

import com.jalverix.quarolor.bean.FileInput;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormParams extends HashMap<String, String> {
    /**
     * Stays null until appendFiles or setFiles is called; use getFiles to read it without a null
     * check.
     */
    public List<FileInput> files = null;

    /**
     * A null value is skipped entirely, so the key stays absent rather than mapping to null.
     */
    public FormParams addField(String key, String value) {
        if (value != null) {
            this.put(key, value);
        }

        return this;
    }

    /**
     * Falls back in order: value, then defValue, then "". For example, (null, null) stores "" and
     * (null, "0") stores "0". The key is therefore always present.
     */
    public FormParams addFieldOrDefault(String key, String value, String defValue) {
        if (value != null) {
            this.put(key, value);
        } else if (defValue != null) {
            this.put(key, defValue);
        } else {
            this.put(key, "");
        }

        return this;
    }

    /**
     * Keeps files already added and adds one FileInput per map entry, in the map's insertion
     * order. All of them share formKey. The map must not be null.
     */
    public FormParams appendFiles(String formKey, LinkedHashMap<String, File> files) {
        if (this.files == null) {
            this.files = new ArrayList<>(files.size());
        }

        for(Map.Entry<String,File> entry : files.entrySet()) {
            this.files.add(new FileInput(formKey, entry.getKey(), entry.getValue()));
        }

        return this;
    }

    /**
     * Discards any earlier files and rebuilds the list from this map only.
     */
    public FormParams setFiles(String formKey, LinkedHashMap<String, File> files) {
        this.files = new ArrayList<>(files.size());
        for(Map.Entry<String,File> entry : files.entrySet()) {
            this.files.add(new FileInput(formKey, entry.getKey(), entry.getValue()));
        }

        return this;
    }

    public List<FileInput> getFiles() {
        // When no files were set, this returns a new empty list that is not stored. Adding to it
        // does not attach files to this instance.
        return this.files == null ? new ArrayList<>() : this.files;
    }
}
