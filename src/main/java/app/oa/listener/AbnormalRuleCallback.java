/*
 * Shows or hides the rule panel of the attend-rule screen from the response to an
 * abnormal-attendance rule request. The panel is hidden when the result flag is not "true" or when
 * the rule's available flag is "0". Otherwise success builds a three-line summary from the times,
 * days and reminder fields. failure does nothing, so after a failed call the panel keeps whatever
 * visibility it already had.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.AttendRuleActivity;
import com.jalverix.quarolor.oa.bean.AbnormalRuleBean;

import app.net.ApiCallback;

public class AbnormalRuleCallback extends ApiCallback<BaseRespone<AbnormalRuleBean>> {

    public final AttendRuleActivity activity;

    public AbnormalRuleCallback(AttendRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
    }

    @Override
    public void success(BaseRespone<AbnormalRuleBean> response) throws Exception {
        if ("true".equals(response.getResult())) {
            AbnormalRuleBean bean = response.getData();
            if ("0".equals(bean.getAvailable())) {
                this.activity.llRuleContent.setVisibility(View.GONE);
            } else {
                this.activity.llRuleContent.setVisibility(View.VISIBLE);
                // A limitTimes of "0" means no limit (不限制); any other value shows the times field,
                // e.g. times "3" gives 限制3次/每月.
                String timesText = "0".equals(bean.getLimitTimes()) ? "不限制" : "限制" + bean.getTimes() + "次/每月";
                // The test is negated here: a limitDay other than "0" shows the day limit, e.g.
                // days "5" gives 限制可申请5天以内, and "0" gives 不限制.
                String daysText = !"0".equals(bean.getLimitDay()) ? "限制可申请" + bean.getDays() + "天以内" : "不限制";
                // A reminder of "0" puts 不 before 提醒补卡; any other value leaves that slot empty.
                this.activity.ruleContent.setText(String.format("允许补卡，即可申请考勤异常说明\n申请次数%s\n申请时间%s\n%s提醒补卡", timesText, daysText, "0".equals(bean.getReminder()) ? "不" : ""));
            }
        } else {
            this.activity.llRuleContent.setVisibility(View.GONE);
        }
    }

}
