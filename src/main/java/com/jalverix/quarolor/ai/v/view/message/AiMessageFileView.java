/*
 * Shows a file message with a type icon, the file name and a downloaded or not-downloaded label.
 * bind stores the title and url in fields. refreshState and isDownloaded then read those fields to
 * look for a cached copy in the "File" cache directory. The label is recomputed on every bind and
 * again each time the window regains focus. FileClickListener receives this view, and the static
 * getters expose the stored name and url.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import ai.bean.FileMessage2;
import ai.bean.Message2;
import app.ai.view.message.listener.FileClickListener;
import app.util2.FileUtils;
import app.util2.HashUtils;

import java.io.File;

public class AiMessageFileView extends LinearLayout {

    public ImageView iconView;
    public TextView nameView;
    public TextView stateView;
    /**
     * Set by bind from the message title; together with fileUrl it determines the cached file's
     * name.
     */
    public String fileName;
    public String fileUrl;


    public AiMessageFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getFileUrl(AiMessageFileView view) {
        return view.fileUrl;
    }

    public static String getFileName(AiMessageFileView view) {
        return view.fileName;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.iv_file_type);
        nameView = findViewById(R.id.tv_file_name);
        stateView = findViewById(R.id.tv_file_state);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("dev-window","onWindowFocusChanged: " + hasWindowFocus);
        // Rechecking when focus returns lets the label pick up a file that was downloaded while
        // another window held focus.
        if (hasWindowFocus){
            refreshState();
        }
    }

    public void bind(Message2 content){
        if (content instanceof FileMessage2){
            FileMessage2 message = (FileMessage2) content;
            fileName = message.title;
            fileUrl = message.url;
            // FileUtils chooses the icon from the message's type2 value.
            iconView.setImageResource(FileUtils.getFileIconResource(message.type2));
            nameView.setText(fileName);
            refreshState();
            setOnClickListener(new FileClickListener(this));
        }
    }

    /**
     * The layout's root must be AiMessageFileView for this cast to succeed.
     */
    public static AiMessageFileView create(Context context, ViewGroup parent){
        return (AiMessageFileView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_file_message,parent,false);
    }

    public final void refreshState(){
        // Skips the check when name or url is empty, clearing the previous state text.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)){
            boolean downloaded = isDownloaded();
            stateView.setText(downloaded ? "已下载" : "未下载");
        } else {
            stateView.setText("");
        }
    }

    // A downloaded file is stored as its base name + hash of the url + its extension
    public final boolean isDownloaded(){
        // The cached file is named base + hash(url) + extension, e.g. "report.pdf" becomes
        // "report" + hash + ".pdf". A name with no dot has an empty extension.
        File cacheDir = FileUtils.getCacheDirectory(getContext(), "File");
        // lastIndexOf splits at the final dot, so "a.tar.gz" gives base "a.tar" and extension
        // ".gz", and ".env" gives an empty base.
        int dot = fileName.lastIndexOf(".");
        String start = dot < 0 ? fileName : fileName.substring(0, dot);
        String end = dot < 0 ? "" : fileName.substring(dot);
        String hash = HashUtils.hash(fileUrl);
        File file = new File(cacheDir,start + hash + end);
        return file.exists();
    }
}
