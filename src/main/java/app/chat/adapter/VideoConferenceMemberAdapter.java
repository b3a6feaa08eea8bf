/*
 * Binds video-conference members to item_vc_member_manage rows. Each row shows a name highlighted
 * by the current keyword, a state tag built from role and join state, a dot when the shared
 * MeetingMemberMenu allows managing that member, and an avatar. setDataWithKeyword stores the
 * keyword before replacing the items, and release dismisses any open member menu.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;

import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.call.VideoConferenceManager;
import app.chat.export.ImageUtils;
import app.chat.export.MeetingMemberMenu;
import app.chat.export.TextFormatUtils;

public class VideoConferenceMemberAdapter extends BaseListAdapter<TVideoConferencingUser> {

    public MeetingMemberMenu manager;
    public String keyword = "";


    public VideoConferenceMemberAdapter(Context context, List<TVideoConferencingUser> items) {
        super(context, items, R.layout.item_vc_member_manage);
        // A single shared menu instance decides which members are manageable; release dismisses
        // it.
        manager = MeetingMemberMenu.getInstance();
    }

    public MeetingMemberMenu getManager() {
        return manager;
    }


    public void release() {
        if (manager != null) {
            manager.dismissMenu();
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, TVideoConferencingUser item,int i) {
        if (TextUtils.isEmpty(item.getUser().getShowName())) {
            // The name is read again after this call, so whatever getNotNullUser does to the
            // member's user is picked up.
            item.getNotNullUser(item.getImid());
        }
        String memberName= item.getUser().getShowName();
        String tag = "";
        // Role 2 is tagged host, role 1 guest (with speaker added when the imid equals the
        // conference speaker id), and role 0 gets a tag only while waiting; other roles get none.
        // A member with no vc id gets the waiting suffix, for example role 1, no vc id and speaker
        // produces "嘉宾-主讲-待加入".
        if (item.getRole() == 2) {
            if(TextUtils.isEmpty(item.getUserVcId())){
                tag = "主持-待加入";
            }else{
                tag = "主持";
            }
        }
        if (item.getRole() == 1) {
            if(TextUtils.isEmpty(item.getUserVcId())){
                if(item.getImid() == VideoConferenceManager.getInstance().getSpeakerId()){
                    tag = "嘉宾-主讲-待加入";
                }else{
                    tag = "嘉宾-待加入";
                }
            }else{
                if(item.getImid() == VideoConferenceManager.getInstance().getSpeakerId()){
                    tag = "嘉宾-主讲";
                }else{
                    tag = "嘉宾";
                }
            }
        }
        if (item.getRole() == 0) {
            if (TextUtils.isEmpty(item.getUserVcId())) {
                tag = "待加入";
            }
        }
        // An empty keyword shows the name plain; otherwise matches are highlighted.
        if(TextUtils.isEmpty(keyword)){
            holder.setText(R.id.tv_name, memberName);
        }else{
            holder.setText(R.id.tv_name, TextFormatUtils.highlightKeyword(memberName,keyword));
        }

        holder.setText(R.id.tv_state, tag);
        if (manager.canManageUser(item)) {
            holder.findView(R.id.iv_dot).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.iv_dot).setVisibility(View.GONE);
        }
        ImageUtils.loadImage(item.getUser().getAvatar(), (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv),R.mipmap.default_head);
    }

    public void setDataWithKeyword(List<TVideoConferencingUser> data,String keyword) {
        this.keyword = keyword;
        // The keyword is stored before setItems, so the rows redrawn from the new data already use
        // it.
        super.setItems(data);
    }
}
