/*
 * Once the picture grid fragment is ready, shows the files previously uploaded for a reimbursement
 * entry. The entry may be an OtherRbBean or a ReimburseItem; any other non-null value is cast to
 * ReimTravelBeanV2. Image files go into the grid. A non-image file switches the layout to a
 * single-file preview.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;
import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.view.MorePreviewImageView;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;

public class ReimburseFileGridCallback implements PicGridViewFragment.ReadyListener {
    public final ReimburseFragment fragment;
    /**
     * The entry whose files are shown; null means a new entry and nothing is drawn.
     */
    public final Object data;
    /**
     * Ends up tagged with the last file bean in the list, since each loop pass overwrites the tag.
     */
    public final View tagView;
    public final PicGridViewFragment picGridFragment;
    public final View fileListView;
    public final View contentView;
    public final MorePreviewImageView previewView;

    public ReimburseFileGridCallback(ReimburseFragment fragment, Object data,
                                     View tagView, PicGridViewFragment picGridFragment, View fileListView,
                                     View contentView, MorePreviewImageView previewView) {
        this.fragment = fragment;
        this.data = data;
        this.tagView = tagView;
        this.picGridFragment = picGridFragment;
        this.fileListView = fileListView;
        this.contentView = contentView;
        this.previewView = previewView;
    }

    @Override
    public void onReady() {
        if (data != null) {// 将之前上传成功的文件展示
            List<ReimburseFileBean> beans = new ArrayList<>();
            List<ReimburseFileBean> list = null;

            if (data instanceof OtherRbBean) {
                list = ((OtherRbBean) data).getFilesList();
            } else if (data instanceof ReimburseItem) {
                list = ((ReimburseItem) data).getFilesList();
            } else {
                list = ((ReimTravelBeanV2) data).getFilesList();
            }
            if (list != null) {
                ArrayList<AttachFileBean> attachsList = new ArrayList<>();
                // An empty file list changes nothing on screen.
                for (ReimburseFileBean bean : list) {
                    tagView.setTag(bean);
                    if (AppUtils.isImageFile(bean.getcFullUrl())) {
                        // The attachment list grows across the loop and is handed to the grid in
                        // full each time, so the grid finally holds every image file in order.
                        attachsList.add(new AttachFileBean(bean.getcName(),
                                bean.getcFullUrl(), bean.getcUrl(), bean.getcSize()));

                        picGridFragment.convertAttachFiles(attachsList);
                    } else {//非图片文件
                        // Hiding the file list and content view leaves only the preview. With
                        // several non-image files, each one replaces the last, so the preview
                        // shows the final one.
                        fileListView.setVisibility(View.GONE);

                        contentView.setVisibility(View.GONE);
                        previewView.setVisibility(View.VISIBLE);

                        previewView.setData(bean.getcFullUrl(), bean.getcName(), bean.getcSize());
                        previewView.setTextStyle();
                    }
                }
            }
        }
    }
}
