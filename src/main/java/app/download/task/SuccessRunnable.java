/*
 * Runnable posted to the main thread by CallbackRequest.onSuccess. An exception from handleSuccess
 * goes to onError, which posts an ErrorRunnable, so handleError runs later on the main thread.
 */
package app.download.task;

public class SuccessRunnable implements Runnable{

		public final CallbackRequest callback;
		public final String result;
		public SuccessRunnable(CallbackRequest callback,String result){
			this.callback=callback;
			this.result=result;
		}
		
		@Override
		public void run() {
			try{
				callback.handleSuccess(result);
			}catch(Exception e){
				callback.onError(e);
			}
		}
}
