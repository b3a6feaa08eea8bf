/*
 * Keeps one shared instance and sends cancel requests. cancelApply passes the form id and remark
 * to the OA service and runs the call on the io scheduler. It then hands the result, on the
 * main-thread scheduler, to a BaseObserver that wraps an ApprovalCountCallback.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import logging.Logger;

import com.jalverix.quarolor.http.entity.BaseObserver;

public class ApplyService {

  public static ApplyService instance;

  public static Logger logger = Logger.getLogger(ApplyService.class);

  public static Logger getLogger() {
    return logger;
  }

  /**
   * The outer null test skips locking once the instance exists. The inner test stops two threads
   * that both passed the first check from each creating an instance.
   */
  public static ApplyService getInstance() {
    if (instance == null) {
      synchronized (ApplyService.class) {
        if (instance == null) {
          instance = new ApplyService();
        }
      }
    }
    return instance;
  }

  /**
   * Returns at once; the observer and callback both hold the context and receive the response
   * later.
   */
  public void cancelApply(Context context, String formId, String remark) {
    // The call is built with getService(true), and its result is delivered through
    // MainThreadScheduler.get().
    HttpClientFactory.getInstance()
            .createOaService(true)
            .getApprovalCount(formId, remark)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(context, null, new ApprovalCountCallback(this, context)));
  }


}
