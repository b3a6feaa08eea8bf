/*
 * Over-work form built like OutBusinessView: bindOverWork fills it from one bean, the title, time,
 * duration, start, end and item list are read back, and the time can be set.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.OverWorkBean;
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;

import java.util.List;

public interface OverWorkView {
    public String getOverWorkTitle();

    public void bindOverWork(OverWorkBean item);

    public List<OverWorkItemBean> getList();

    public String getOverTime();

    public void setOverTime(String text);

    public String getOverTimeDuration();

    public String getOverTimeStartTime();

    public String getOverTimeEndTime();
}
