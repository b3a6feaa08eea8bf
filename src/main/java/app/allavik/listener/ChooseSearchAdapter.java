/*
 * Binds the rows of ChooseSearchActivity's result list. Entities whose user id equals the friend
 * or colleague tag are section headers and show only the tag text. User rows are handled by their
 * check state, and only states 1 and 2 go on to bind the name, remark, avatar and check icon. When
 * a keyword is set, the name, and in some cases the main name, are shown with the matched part
 * highlighted. The check icon reflects the activity's immutable and selected id sets.
 */
package app.allavik.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;
import com.jalverix.quarolor.R;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.TextFormatUtils;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class ChooseSearchAdapter extends BaseListAdapter<UserEntity> {

    public final ChooseSearchActivity activity;

    public ChooseSearchAdapter(ChooseSearchActivity activity, Context context, List<UserEntity> source, int itemLayoutId) {
        super(context, source, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity index, int position) {
        TextView titleText = (TextView) holder.findView(R.id.title);

        // Header rows use the tag text as their user id. They hide the user layout and return
        // before any user fields are read.
        if (ChooseSearchActivity.getFriendTag(activity).equals(index.getUserId())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ChooseSearchActivity.getFriendTag(activity));
            holder.findView(com.jalverix.quarolor.R.id.layout).setVisibility(View.GONE);
            return;
        }

        if(ChooseSearchActivity.getColleagueTag(activity).equals(index.getUserId())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ChooseSearchActivity.getColleagueTag(activity));
            holder.findView(com.jalverix.quarolor.R.id.layout).setVisibility(View.GONE);
            return;
        }

        // Resets the visibility that a header may have left on a recycled row.
        titleText.setVisibility(View.GONE);
        holder.findView(com.jalverix.quarolor.R.id.layout).setVisibility(View.VISIBLE);

        switch (index.getCheckState()) {
            case 1: {
                // State 1 hides the description and builds none.
                holder.findView(com.jalverix.quarolor.R.id.describle).setVisibility(View.GONE);
                break;
            }
            // State 2 builds a description from the employee name, the company name, the
            // department and the post, each cut to a short length.
            case 2: {
                TextView describeView = (TextView) holder.findView(com.jalverix.quarolor.R.id.describle);
                describeView.setVisibility(View.GONE);
                StringBuffer describleStr = new StringBuffer();
                // Looks up the user's company among the current user's companies to get a display
                // name.
                List<UserInfo.UserBean.CompanyBean> companys = LoginPrefs.getCurrentUser(activity).getCompanyList();
                for (UserInfo.UserBean.CompanyBean bean : companys) {
                    if (bean.getCompanyId().equals(index.getCompanyId())) {
                        if (!TextUtils.isEmpty(bean.getCompanyName())) {
                            String companyName = bean.getCompanyName();
                            companyName = companyName.length() > 6 ? companyName.substring(0, 6) : companyName;
                            // The employee name is included only when it differs from the main
                            // name. The hyphen before the company is added only when something
                            // precedes it.
                            if (!index.getMainName().equals(index.getEmpName())) {
                                describleStr.append(index.getEmpName());
                            }
                            describleStr.append(describleStr.length() == 0 ? "" : "-").append(companyName);
                            // Stops at the first matching company that has a name; a match with an
                            // empty name does not stop the loop.
                            break;
                        }
                    }
                }
                // Cuts the department to 4 characters. For employee "Li", company "Northwind
                // Trading", department "Engineering" and post "Manager", the text becomes
                // "Li-Northw-Engi-Mana...".
                if (!TextUtils.isEmpty(index.getDepartment())) {
                    String de = index.getDepartment();
                    de = de.length() > 4 ? de.substring(0, 4) : de;
                    describleStr.append("-").append(de);
                }
                if (!TextUtils.isEmpty(index.getPost())) {
                    String post = index.getPost();
                    // A post cut to 4 characters gets "..." appended, while a department cut to
                    // the same length does not.
                    post = post.length() > 4 ? post.substring(0, 4) + "..." : post;
                    describleStr.append("-").append(post);
                }
                describeView.setText(describleStr.toString());
                break;
            }
            // Any other check state ends the binding here, leaving the name, remark, avatar and
            // check icon unset.
            default:
                return;
        }
        TextView nameText = (TextView) holder.findView(com.jalverix.quarolor.R.id.name);
        TextView remarkText = (TextView) holder.findView(com.jalverix.quarolor.R.id.remark);
        // Cleared first so that a recycled row does not keep a remark from an earlier item.
        remarkText.setText("");
        if (!TextUtils.isEmpty(ChooseSearchActivity.getKeyword(activity))) {
            //搜索时name展示匹配内容
            nameText.setText(
                    TextFormatUtils.highlightChineseMatch(index.getShowName(),
                            index.getShowNamePy(),
                            ChooseSearchActivity.getKeyword(activity))
            );

            // The remark line appears only when a remark name exists and the main name contains
            // the keyword. The highlight uses the real name's pinyin.
            if (index.getRemarkName() != null && index.getMainName().contains(ChooseSearchActivity.getKeyword(activity))) {
                //搜索时备注不为空且主要展示了name,展示备注和匹配内容
                remarkText.setText(
                        TextFormatUtils.highlightChineseMatch(index.getMainName(),
                                index.getPyRealName(),
                                ChooseSearchActivity.getKeyword(activity))
                );
            }
        } else {
            nameText.setText(index.getShowName());
        }
        holder.loadImageWithOptions(com.jalverix.quarolor.R.id.head, index.getAvatar(),
                AppUtils.createImageOptions(false, true, com.jalverix.quarolor.R.mipmap.default_head)
        );
        // The index-letter view is hidden because search results are not grouped by letter.
        holder.findView(com.jalverix.quarolor.R.id.latter).setVisibility(View.GONE);

        ImageView checkView = (ImageView) holder.findView(com.jalverix.quarolor.R.id.check);

        // Immutable users take priority over selected ones, so a preselected user always shows the
        // fixed icon.
        if (ChooseSearchActivity.getImmutableIds(activity).contains(index.getUserId())) {
            checkView.setImageResource(com.jalverix.quarolor.R.mipmap.oa_check_always);
        } else if (ChooseSearchActivity.getSelectedIds(activity).contains(index.getUserId())) {
            checkView.setImageResource(com.jalverix.quarolor.R.mipmap.oa_pitch);
        } else {
            checkView.setImageResource(com.jalverix.quarolor.R.mipmap.oa_tolerant);
        }
    }
}
