/*
 * Fills the conference booking form from a fetched meeting detail. On a "true" result it stores
 * the detail on the activity, then sets the theme, content, attachments, both carbon-copy lists
 * and the reminder checkbox. Every field after the store is read back through getMeetingDetail, so
 * the store must come first. Any other result closes the screen.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.util.Log;

import app.net.ApiCallback;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取详情
 */
public class OrderConferenceDetailCallback extends ApiCallback<BaseRespone<MeetingDetailBean>> {
    public final OrderConferenceActivity activity;
    public final String flag;

    public OrderConferenceDetailCallback(OrderConferenceActivity activity, String flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void success(BaseRespone<MeetingDetailBean> t) throws Exception {
        Log.d("testgetResult", t.getResult());
        //判断获取的结果
        if ("true".equals(t.getResult())) {
            //保存获取的数据
            OrderConferenceActivity.setMeetingDetail(activity, t.getData());
            // The theme and content come from the detail just stored on the activity.
            OrderConferenceActivity.getThemeEditText(activity).setText(OrderConferenceActivity.getMeetingDetail(activity).getMeetingTheme());
            OrderConferenceActivity.getContentEditText(activity).setText(OrderConferenceActivity.getMeetingDetail(activity).getMeetingContent());
            //先把附件文件id拿出来
            if (OrderConferenceActivity.getMeetingDetail(activity).getMattachmentList() != null) {
                // Each AttachFileBean becomes a PhotoBean with its full URL copied into both url
                // and cUrl, plus its id and name. A null attachment list skips the whole block.
                List<PhotoBean> list = new ArrayList<>();
                for (int i = 0; i < OrderConferenceActivity.getMeetingDetail(activity).getMattachmentList().size(); i++) {
                    AttachFileBean bean = OrderConferenceActivity.getMeetingDetail(activity).getMattachmentList().get(i);
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setUrl(bean.getFullurl());
                    photoBean.setcUrl(bean.getFullurl());
                    photoBean.setId(bean.getId());
                    photoBean.setName(bean.getName());
                    list.add(photoBean);
                }
                //填充数据
                if (!TextUtils.isEmpty(OrderConferenceActivity.getEditReason(activity))) {
                    OrderConferenceActivity.getPicGridFragment(activity).setPhotos(list);
                }

            }
            // The meeting's carbon-copy ids fill one fragment, and the join list for this
            // callback's flag fills the other.
            OrderConferenceActivity.getMakeACopyFragment(activity).setCarbonId(OrderConferenceActivity.getMeetingDetail(activity).getConferenceMokeCopy());
            OrderConferenceActivity.getMakeCopyFragment(activity).setCarbonId(OrderConferenceActivity.getMeetingDetail(activity).getJoinCopyList(this.flag));

            //是否开启提醒
            if (Integer.parseInt(OrderConferenceActivity.getMeetingDetail(activity).getRemiderStatus()) == 1) {
                OrderConferenceActivity.getCheckBox(activity).setChecked(true);
            } else {
                OrderConferenceActivity.getCheckBox(activity).setChecked(false);
            }

        } else {
            // Any result other than "true" closes the screen without a message.
            activity.finish();

        }
    }
}
