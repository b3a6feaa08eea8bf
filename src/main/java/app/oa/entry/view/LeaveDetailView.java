/*
 * Leave form view: a caller sets and reads the leave items and total time, supplies the leave
 * project names and asks for the leaves to refresh.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;

import java.util.List;

public interface LeaveDetailView {
    public void refreshLeaves();

    public List<LeaveDetailBean> getLeaveItems();

    public String getTotalTime();

    public void setTotalTime(String time);

    public void setLeaveItems(List<LeaveDetailBean> leaveItems);

    public void setLeaveProject(List<String> leaveProjects);

    /** The leave was submitted: the form screen closes. */
    public void onSubmitSuccess();
}
