/*
 * Detail screen for one entry: a caller pushes header fields, attachment lists split into uploaded
 * and waiting files, reply records, a work section and the buttons string.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

import java.util.List;

public interface EntryDetailView {
        void setHeader(String status, String number, String total, String applyer, String createTime);

        void setAttachFiles(List<AttachFileBean> uploadedFiles, List<AttachFileBean> waitingFiles);

        void setReplyRecords(List<ReplyRecordBean> records);

        void setWorkFragment(String status, String number, String total, String applyer, String createTime, String applyDept, String lastAssessor, int type);

        void setButtons(String buttons);
}
