/*
 * Upload request whose results are handled on the main thread. doWork calls onSuccess or onError
 * on the thread running it, and those post a SuccessRunnable or ErrorRunnable to a main-looper
 * Handler. The runnable then calls the abstract handleSuccess or handleError.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

public abstract class CallbackRequest extends HttpUploadRequest{

	public final Handler mainHandler=new Handler(Looper.getMainLooper());
	
	public CallbackRequest(String url,Map<String, String> params)throws IOException {
		super(url,params);
	}
	
	@Override
	public void onSuccess(String result)throws Exception {
		mainHandler.post(new SuccessRunnable(this,result));
	}

	@Override
	public void onError(Exception error){
		mainHandler.post(new ErrorRunnable(this,error));
	}

	public abstract void handleError(Exception error)throws Exception;

	public abstract void handleSuccess(String result)throws Exception;
}
