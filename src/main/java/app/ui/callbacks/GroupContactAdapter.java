/*
 * Binds rows of the group-building contact list, where header rows and contact rows share one data
 * list. A UserEntity whose userId equals the activity's friend or colleague label is a header and
 * shows only that label; any other entry is a contact row with avatar, a name with search
 * highlighting, a remark line, a company-department-post line and a check icon. Because rows are
 * recycled, each view the method touches is set again on every bind.
 */
package app.ui.callbacks;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class GroupContactAdapter extends BaseListAdapter<UserEntity> {
    public final GroupBuildContactActivity activity;

    public GroupContactAdapter(GroupBuildContactActivity activity, Context context, List<UserEntity> data, int itemLayoutRes) {
        super(context, data, itemLayoutRes);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity data, int position) {
        View know = holder.findView(R.id.latter);
        know.setVisibility(View.GONE);
        TextView titleTxt = (TextView) holder.findView(com.jalverix.quarolor.R.id.title);
        if (GroupBuildContactActivity.getFriendLabel(this.activity).equals(data.getUserId())) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(GroupBuildContactActivity.getFriendLabel(this.activity));
            holder.findView(R.id.layout).setVisibility(View.GONE);
        } else if (GroupBuildContactActivity.getColleagueLabel(this.activity).equals(data.getUserId())) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(GroupBuildContactActivity.getColleagueLabel(this.activity));
            holder.findView(R.id.layout).setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.GONE);
            holder.findView(R.id.layout).setVisibility(View.VISIBLE);
            // depart is hidden on a contact directly after a header and shown otherwise; position
            // 0 has no previous item, so it always shows there.
            if (position > 0) {
                if (GroupBuildContactActivity.getSearchResults(this.activity).get(position - 1).getUserId().equals(GroupBuildContactActivity.getColleagueLabel(this.activity))
                        || GroupBuildContactActivity.getSearchResults(this.activity).get(position - 1).getUserId().equals(GroupBuildContactActivity.getFriendLabel(this.activity))) {
                    holder.findView(R.id.depart).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.depart).setVisibility(View.VISIBLE);
                }
            } else {
                holder.findView(R.id.depart).setVisibility(View.VISIBLE);
            }
            ImageView checkImage = (ImageView) holder.findView(R.id.check);
            ChangeCircleImageView headView = (ChangeCircleImageView) holder.findView(R.id.head);
            headView.getSize();
            holder.loadImageWithOptions(R.id.head, data.getAvatar(), AppUtils.createImageOptions(false, true, R.mipmap.default_head));
            ChangeWordTextView nameTxt = (ChangeWordTextView) holder.findView(R.id.name);
            ChangeWordTextView remarkTxt = (ChangeWordTextView) holder.findView(R.id.remark);
            // Cleared first because the remark line is filled only under a search keyword; a
            // recycled view would otherwise keep an old remark.
            remarkTxt.setText("");
            SpannableString displayName;
            // With a keyword the name comes from, in order: the contact's own remark matched with
            // its pinyin, the group remark from UserCache matched as a plain keyword, or the show
            // name matched with its pinyin.
            if (!StringUtils.isEmpty(GroupBuildContactActivity.getSearchKeyword(this.activity))) {
                String remark = data.getRemarkName();
                if (!TextUtils.isEmpty(remark)) {
                    displayName = TextFormatUtils.highlightChineseMatch(remark, data.getPyRemarkName(), GroupBuildContactActivity.getSearchKeyword(this.activity));
                } else {
                    remark = UserCache.getInstance().getGroupRemark(GroupBuildContactActivity.getGroupId2(this.activity), data.getImId());
                    if (!TextUtils.isEmpty(remark)) {
                        displayName = TextFormatUtils.highlightKeyword(remark, GroupBuildContactActivity.getSearchKeyword(this.activity));
                    } else {
                        displayName = TextFormatUtils.highlightChineseMatch(data.getShowName(), data.getShowNamePy(), GroupBuildContactActivity.getSearchKeyword(this.activity));
                    }
                }
                // remark holds whichever remark was found, so when a remark stands in for the name
                // and the main name contains the keyword, the main name appears highlighted on the
                // remark line; this check is a plain contains, not a pinyin match.
                if (!TextUtils.isEmpty(remark) && data.getMainName().contains(GroupBuildContactActivity.getSearchKeyword(this.activity))) {
                    remarkTxt.setText(TextFormatUtils.highlightChineseMatch(data.getMainName(), data.getPyRealName(), GroupBuildContactActivity.getSearchKeyword(this.activity)));
                }
                nameTxt.setText(displayName);
            } else {
                nameTxt.setText(GroupBuildContactActivity.getDisplayNameStatic(this.activity, data));
            }
            ChangeWordTextView infoTxt = (ChangeWordTextView) holder.findView(R.id.describle);
            StringBuilder info = new StringBuilder();
            // Only the first company in the current user's list that has the contact's companyId
            // and a non-empty name is used; the loop breaks there.
            for (UserInfo.UserBean.CompanyBean company : LoginPrefs.getCurrentUser(this.activity).getCompanyList()) {
                if (company.getCompanyId().equals(data.getCompanyId()) && !StringUtils.isEmpty(company.getCompanyName())) {
                    // Company names are cut to 6 characters, the department to 4 and the post to 4
                    // plus an ellipsis; for example empName X differing from the main name,
                    // company Blue River Trading, department Finance and post Accountant give
                    // X-Blue R-Fina-Acco...
                    String companyName = company.getCompanyName().length() > 6 ? company.getCompanyName().substring(0, 6) : company.getCompanyName();
                    if (!data.getMainName().equals(data.getEmpName())) {
                        info.append(data.getEmpName());
                    }
                    // The dash is skipped when empName was not added, so the line then starts with
                    // the company name.
                    info.append(info.length() == 0 ? "" : "-").append(companyName);
                    break;
                }
            }
            if (!StringUtils.isEmpty(data.getDepartment())) {
                info.append("-").append(data.getDepartment().length() > 4 ? data.getDepartment().substring(0, 4) : data.getDepartment());
            }
            if (!StringUtils.isEmpty(data.getPost())) {
                info.append("-").append(data.getPost().length() > 4 ? data.getPost().substring(0, 4) + "..." : data.getPost());
            }
            infoTxt.setText(info.toString());
            // Check states 0, 1 and 2 each pick an icon; any other value leaves whatever image the
            // recycled view already had.
            switch (data.getCheckState()) {
                case 0:
                    checkImage.setImageResource(R.mipmap.oa_tolerant);
                    break;
                case 1:
                    checkImage.setImageResource(R.mipmap.oa_pitch);
                    break;
                case 2:
                    checkImage.setImageResource(R.mipmap.oa_check_always);
                    break;
            }
            // holder.alpha records the scale last applied to this row, so onOffset runs only when
            // the adapter's scale has changed since then, and the new scale is stored afterwards.
            if (holder.alpha != this.scale) {
                headView.onOffset(holder.alpha, this.scale);
                nameTxt.onOffset(holder.alpha, this.scale);
                remarkTxt.onOffset(holder.alpha, this.scale);
                infoTxt.onOffset(holder.alpha, this.scale);
                holder.alpha = this.scale;
            }
        }
    }
}
