package com.jalverix.quarolor.bean;

import java.io.File;

/** One file of a multipart upload: the form key, the file name sent and the file. */
public class FileInput {

    public String key;
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
