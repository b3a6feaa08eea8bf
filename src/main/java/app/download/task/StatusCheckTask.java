/*
 * Probes a url and reports one integer or an error to an ApiCallback on the main thread. doWork
 * opens a connection with a 5 second read timeout. It treats status 200 as success carrying the
 * content length and turns every other outcome into an error. The outcome goes to a main-looper
 * Handler as a ResultNotifier, which calls the callback. The task is tagged with its url.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;

import app.net.ApiCallback;
import app.task.BackgroundTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StatusCheckTask extends BackgroundTask{

    public final String url;

	public final ApiCallback<Integer> callback;
	
	public StatusCheckTask(String url,ApiCallback<Integer> callback){
		this.url=url;
		this.callback=callback;
		setTag(url);
	}
	
	@Override
	public void doWork() throws Exception {
        Exception error=null;
        // content length on success, negative codes otherwise
        int result=-2;
        HttpURLConnection connection=null;
        try{
	         connection= (HttpURLConnection) new URL(url).openConnection();
	         connection.setReadTimeout(5000);
	         connection.connect();
	         int responseCode=connection.getResponseCode();
	         if(HttpURLConnection.HTTP_OK==responseCode){
	        	 // An unknown length of -1 becomes Integer.MAX_VALUE, so it cannot be mistaken for
	        	 // an error code; a known length, including 0, is passed as is.
	        	 result = connection.getContentLength();
	        	 if(result==-1){
	        		 result = Integer.MAX_VALUE;
	        	 }
	         }else{
	        	 // Status 400 to 500 inclusive gives -4, which finally turns into
	        	 // FileNotFoundException; any other non-200 code, such as 204 or 503, becomes an
	        	 // IOException naming the code.
	        	 if(responseCode>=400 && responseCode<=500){
	        		 result=-4;
	        	 }else{
	        		 error=new IOException("HTTP "+responseCode);
	        	 }
	         }
         }catch(Exception e){
        	 error=e;
         }finally{
        	 if(connection!=null){
        		 connection.disconnect();
        	 }
        	 // -4 is set only when no error is set, so every 400 to 500 status ends as
        	 // FileNotFoundException. After an exception, result stays -2 and the caught exception
        	 // is reported instead.
        	 if(error==null && result==-4){
        		 error=new FileNotFoundException();
    		 }
        	// Posted from finally, so the callback is notified whether or not the request threw.
        	new Handler(Looper.getMainLooper())
   			 .post(new ResultNotifier(this,error,result));
         }
	}

	/**
	 * Static so it keeps only the callback and not the task. On the main thread it calls
	 * success(result) when error is null and failure(error) otherwise. An exception thrown by
	 * success is passed to failure instead.
	 */
	@SuppressWarnings("rawtypes")
	private static class ResultNotifier implements Runnable{
		
		private final ApiCallback callback;
		
		private final int result;
		private final Throwable error;
		
		ResultNotifier(StatusCheckTask task,Throwable error,int result){
			this.callback=task.callback;
			this.error=error;
			this.result=result;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			if(this.error==null){
				try {
					callback.success(result);
				} catch (Exception e) {
					callback.failure(e);
				}
			}else{
				callback.failure(error);
			}
		}
	}

    public static ApiCallback getCallback(StatusCheckTask a) {
        return a.callback;
    }
}
