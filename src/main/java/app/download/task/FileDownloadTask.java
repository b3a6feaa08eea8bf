/*
 * Download task that uses a non-empty local copy of the file when one exists and downloads
 * otherwise. FileDownloader gets the hash of the url as its key and the unwrapped url as its cache
 * path.
 */
package app.download.task;

import android.content.Context;

import app.crypto.SignedUrl;
import app.download.ProgressHolder;
import app.util2.FileUtils;
import app.util2.HashUtils;

import java.io.File;

public class FileDownloadTask extends FileDownloader{

	public FileDownloadTask(Context context,String url,String fileName,ProgressHolder<File> callback) {
		super(context,url,0,
				HashUtils.hash(url),
				buildCachePath(url),
				fileName, 
				callback);
	}

	public static String buildCachePath(String url){
		return SignedUrl.unwrap(url,true);
	}
	 
	@Override
	public void doWork() throws Exception{
		String imageUrl=url;
		String path=String.format("%s/%s", FileUtils.getCacheDirectory(context, dirName),fileName);
        imageUrl=SignedUrl.unwrap(url,true);
        // For an http url, the cached copy is looked up under the cache directory for dirName; any
        // other url is used directly as a local file path.
        File file = new File(imageUrl.startsWith("http")?path:url);
        // An empty file counts as missing and is downloaded again; a hit is reported on the main
        // thread through ThumbnailRunnable.
        if(file.exists() && file.length()>0){
        	mainHandler.post(new ThumbnailRunnable(this,file));
        }else{
        	super.doWork();
        }
    }

}
