package app.crm.callback;

import com.jalverix.quarolor.R;
import app.crm.util.CommonUtils;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;

import app.download.FinishCallback;

/**
 * Receives one page of search results and always hides the loading indicator first. A non-null
 * result is handed to analyseData with the page number this callback was created for. A null
 * result ends the load-more state and shows a connection-error message in the footer.
 */
public class SearchResultCallback implements FinishCallback<TDispatchList> {
    public final CrmSearchAct searchActivity;
    public final int page;

    public SearchResultCallback(CrmSearchAct searchActivity, int page) {
        this.searchActivity = searchActivity;
        this.page = page;
    }

    @Override
    public void finish(TDispatchList result) {
        CrmSearchAct.invokeHideLoading(this.searchActivity);
        if (result != null) {
            this.searchActivity.analyseData(result, this.page);
            return;
        }
        // With nothing loaded, the container is told loading is over and no more pages follow, so
        // it stops asking, and its text is replaced with the connection-error string.
        CrmSearchAct.getLoadMoreContainer(this.searchActivity).loadMoreFinish(true, false);
        CommonUtils.setLoadMoreText(CrmSearchAct.getLoadMoreContainer(this.searchActivity), this.searchActivity.getResources().getString(R.string.crm_ConnectException_text));
    }
}
