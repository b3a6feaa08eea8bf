/*
 * BaseRequest2 built with true that carries a work report entry and its position, both set in the
 * constructor.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.workreport.WorkReportBean;

import app.common.model.BaseRequest2;

public class ReportResult extends BaseRequest2 {
    public WorkReportBean.ReportInfo report;
    public int position;

    public ReportResult(String tag, WorkReportBean.ReportInfo report, int position) {
        super(true, tag);
        this.report = report;
        this.position = position;
    }
}
