/*
 * Performs one delayed poll for a recognition result, posted by OcrPresenter.recognizeDelayed. It
 * reports failure for an empty number or once the presenter's shared retry count exceeds 4.
 * Otherwise it counts the attempt and queries the result, handing the subscription and the
 * response to binder and callback classes built with this task.
 */
package app.crm.customer;

import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class RecognizeRetryTask implements Runnable {
    public final OcrPresenter presenter;
    public final String num;

    public RecognizeRetryTask(OcrPresenter presenter, String num) {
        this.presenter = presenter;
        this.num = num;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(num)) {
            OcrPresenter.reportOcrFailure(presenter);
            return;
        }

        // Give up after five polls
        if (OcrPresenter.getRetryCount(presenter) > 4) {
            OcrPresenter.reportOcrFailure(presenter);
            Log.d("ocr", "queryResults: 超时");
            return;
        }

        Log.d("ocr", "queryResults: count:" + OcrPresenter.getRetryCount(presenter));
        // Counting before the request means counts 0 through 4 each send one query, so one upload
        // gets at most five, since only uploadPhotoFile resets the count.
        OcrPresenter.incrementRetryCount(presenter);

        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .queryRecognizeResult(num)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new RecognizeDisposableBinder(this))
                .subscribe(new BaseObserver<ResponseBody>(OcrPresenter.getContext(presenter), null, new RecognizeResultCallback(this)));
    }
}
