/*
 * Handles taps on the two-row attachment menu of a ContractSubmitter: row 0 opens a single-photo
 * picker and row 1 opens a file picker. Both build a PickerBuilder on the owner's activity, tagged
 * with pickType. Both then close the owner's attachment popup. The picked result is returned to
 * that activity under the pickType it was started with.
 */
package app.crm.customer;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.image.PickerBuilder;

public class AttachmentPickClickListener implements AdapterView.OnItemClickListener {
    public final ContractSubmitter owner;
    /**
     * Passed to every PickerBuilder this listener creates, so the host activity can tell which
     * pick a result belongs to.
     */
    public final int pickType;

    public AttachmentPickClickListener(ContractSubmitter owner, int pickType) {
        this.owner = owner;
        this.pickType = pickType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 and 1 start a picker; any other position just falls through to closing
        // the popup.
        switch (position) {
            case 0:
                //选择照片
                PickerBuilder pickerBuilder = PickerBuilder.createFromActivity((Activity) ContractSubmitter.getContext(owner), pickType);
                // One photo at most, with a size cap of 10 * 1024 * 1024 = 10485760 bytes, the
                // same cap the file branch uses.
                pickerBuilder.setPhotoLimit(1);
                pickerBuilder.setConfirmTextColor("完成", R.color.crm_pic_text);
                pickerBuilder.setShowOriginal(false);
                pickerBuilder.setLeftLowerColor(R.color.crm_pic_text);
                pickerBuilder.setSelectedIcons(R.mipmap.crm_pic_selected, R.mipmap.crm_pic_unselect);
                pickerBuilder.setMode(1);
                pickerBuilder.setMaxSize(10 * 1024 * 1024);
                pickerBuilder.start();
                break;
            case 1:
                //选择文件
                pickerBuilder = PickerBuilder.createFromActivity((Activity) ContractSubmitter.getContext(owner), pickType);
                pickerBuilder.setMode(4);

                // When there is no login info, an empty IM id is passed instead of dereferencing
                // null.
                String pdfImId = IMLoginManager.instance().getLoginInfo() == null ? "" : String.valueOf(IMLoginManager.instance().getLoginInfo().getImId());
                pickerBuilder.setPdfImId(pdfImId);//设置IMID
                // The accepted types are one comma-separated MIME list that the picker splits
                // itself.
                pickerBuilder.setFileType("application/pdf,application/doc,application/docx,application/xls,video/mpeg,application/zip,application/rar");//文件中如果有多个参数,请用"," 分隔开
                pickerBuilder.setMaxSize(10 * 1024 * 1024);
                pickerBuilder.setTitleName("合同附件");
                pickerBuilder.start();
                break;
        }
        // Runs after either branch, so the popup closes even when the tapped position started no
        // picker.
        ContractSubmitter.getAttachmentPopup(owner).dismiss();
    }
}
