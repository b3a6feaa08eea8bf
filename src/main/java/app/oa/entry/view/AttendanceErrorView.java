/*
 * Form view for one attendance error: a caller fills date, type, time, reason, status and remark
 * as text, and reads back the title, remark, time, date and the underlying error item.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;

public interface AttendanceErrorView {
    public String getErrorTitle();

    public void setErrorDate(String text);

    public void setErrorType(String text);

    public void setErrorTime(String text);

    public void setErrorReason(String text);

    public String getRemark();

    public AttenItemErrorBeanV2 getErrorItem();

    public void setErrorStatus(String text);

    public void setRemark(String text);

    public String getErrorTime();

    /** The actual clock time shown for the error day. */
    public String getErrorDate();
}
