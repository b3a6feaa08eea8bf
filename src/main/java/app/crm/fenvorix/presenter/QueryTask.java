package app.crm.fenvorix.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import com.jalverix.quarolor.http.entity.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Runnable posted by OcrPresenter.queryTask that performs one poll for the recognition result. It
 * fails at once for an empty task id, and fails once the presenter's retryCount is above 4.
 * Otherwise it raises the count and sends the query with the stored params, and
 * QueryResultObserver decides whether to poll again. Because postPhoto resets the count to 0, each
 * photo gets at most five queries.
 */
public class QueryTask implements Runnable {
    public final OcrPresenter presenter;
    public final String taskId;
    public final Map params;

    public QueryTask(OcrPresenter presenter, String taskId, Map params) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.params = params;
    }

    @Override
    public void run() {
        // TaskSubmitObserver's empty default for a missing "taskId" ends here as a failure.
        if (TextUtils.isEmpty(taskId)) {
            OcrPresenter.showFailure(presenter);
            return;
        }
        if (OcrPresenter.getRetryCount(presenter) > 4) {
            OcrPresenter.showFailure(presenter);
            Log.d("OcrQuery", "queryResults: 超时");
            return;
        }
        Log.d("OcrQuery", "queryResults: count:" + OcrPresenter.getRetryCount(presenter));

        // The count is raised before the request, so failed requests also use up the budget.
        OcrPresenter.incrementRetryCount(presenter);
        HttpClientFactory.getInstance()
                .createDefaultService(new int[0])
                .queryRecognizeBizLicense(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new QueryRequestConsumer(this))
                .subscribe(new BaseObserver(OcrPresenter.getContext(presenter), null, new QueryResultObserver(this)));
    }

}
