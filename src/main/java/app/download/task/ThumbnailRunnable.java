/*
 * Posted to the main thread when a cached file is found; it passes that file to the owner's
 * callback with the value 100.
 */
package app.download.task;

import java.io.File;

public class ThumbnailRunnable implements Runnable{

		public final FileDownloadTask owner;
		public final File file;
		public ThumbnailRunnable(FileDownloadTask owner,File file){
			this.owner=owner;
			this.file=file;
		}
		
		@Override
		public void run() {
			owner.callback.bindItem(file,100);
		}
}
