/*
 * OutBusiness form: bindOutBusiness fills the view from one bean, and the reason, time, duration,
 * start and end time, remark and item list are read back; time is the only field with its own
 * setter.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.OutBusinessBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

import java.util.List;

public interface OutBusinessView {
    public String getOutBusinessReason();

    public void bindOutBusiness(OutBusinessBean item);

    public List<OutBusinessItemBean> getList();

    public String getOutBusinessTime();

    public String getOutBusinessTimeDuration();

    public String getOutBusinessTimeStartTime();

    public String getOutBusinessTimeEndTime();

    public String getOutBusinessRemark();

    public void setOutBusinessTime(String time);
}
