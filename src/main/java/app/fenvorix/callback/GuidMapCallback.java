package app.fenvorix.callback;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;

import java.util.Map;

/**
 * 请求催收信息的回调
 */

public interface GuidMapCallback {

    /**
     * 返回请求任务事件监听时所需要用到的表单参数
     *
     * @return 请求任务时用到的表单参数Map
     */
    Map<String, String> getGuidMap();

    /**
     * 请求任务成功
     */
    void onSuccessInfo(TDcCollectionInfo collectionInfo);

    /**
     * 请求任务失败
     */
    void onFailureInfo();
}
