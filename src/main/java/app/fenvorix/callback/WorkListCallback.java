package app.fenvorix.callback;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;

import java.util.List;

/**
 * 查询上门催收任务的回调
 */

public interface WorkListCallback {

    /**
     * 任务列表返回
     *
     * @param workList 任务列表
     * @param pageNo   页数
     */
    void onWorkListLoaded(List<TDcWorkList> workList, int pageNo);

    /**
     * 加载状态发生改变
     *
     * @param loading true为请求中，false为请求已结束
     */
    void onLoadingChanged(boolean loading);
}
