package app.fenvorix.callback;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;

import java.util.Map;

/**
 * 催收信息的回调
 */

public interface CollectionInfoCallback {

    /**
     * 返回提交事件监听时所需要用到的表单参数
     *
     * @return 提交时用到的表单参数Map
     */
    Map<String, String> getParams(boolean showNetFail);

    /**
     * 请求任务成功
     *
     * @param collectionInfo 被赋值的TDcCollectionInfo
     * @param errorMsg       返回的错误信息
     */
    void onInfoSaved(TDcCollectionInfo collectionInfo, String errorMsg);

    /**
     * 请求任务失败
     */
    void onFailureInfo();
}
