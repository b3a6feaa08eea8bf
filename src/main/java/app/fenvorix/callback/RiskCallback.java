package app.fenvorix.callback;

import app.crm.ui.CustomMessageDialog;

import org.json.JSONObject;

/**
 * 请求系统风险评级结果回调
 */

public interface RiskCallback {

    /**
     * 成功回调
     *
     * @param response json数据
     */
    void onSysRiskSuccess(JSONObject response);

    /**
     * 获取加载弹窗
     */
    CustomMessageDialog getProgress();
}
