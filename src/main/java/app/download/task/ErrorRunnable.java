/*
 * Runnable posted to the main thread by CallbackRequest.onError; it calls handleError and only
 * prints any exception handleError throws.
 */
package app.download.task;

public class ErrorRunnable implements Runnable{
		public final CallbackRequest callback;
		public final Exception error;
		public ErrorRunnable(CallbackRequest callback,Exception error){
			this.callback=callback;
			this.error=error;
		}
		
		@Override
		public void run() {
			try{
				callback.handleError(error);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
}
