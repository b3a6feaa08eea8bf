package app.fenvorix.callback;

import java.util.Map;

/**
 * 提交监听
 */

public interface SubmitCallback {

    /**
     * 提交的结果
     */
    void onSubmitResult(boolean showNetFail, String errorMsg);

    /**
     * 返回提交事件监听时所需要用到的表单参数
     *
     * @return 提交时用到的表单参数Map
     */
    Map<String, String> getFormParams();
}
