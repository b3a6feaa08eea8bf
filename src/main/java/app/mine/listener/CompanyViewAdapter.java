/*
 * Binds each UserEntity in the company member list to a reused row. It hides the letter header and
 * check box, shows the department bar on all rows except the first, loads the avatar, and sets the
 * name, remark and description. While the activity holds a search keyword, the name and remark are
 * highlighted; the description always goes through keyword highlighting. The row's views are
 * rescaled only when the adapter's scale differs from the scale the holder last applied.
 */
package app.mine.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

public class CompanyViewAdapter extends BaseListAdapter<UserEntity> {

  public final CompanyViewActivity activity;

  public CompanyViewAdapter(CompanyViewActivity activity, Context context, List<UserEntity> data, int itemLayoutId) {
    super(context, data, itemLayoutId);
    this.activity = activity;
  }

  @Override
  public void bindItem(ItemViewHolder holder, UserEntity item, int position) {
    // Hidden on every bind because rows are reused and may have been shown before.
    holder.findView(R.id.latter).setVisibility(View.GONE);
    //部门展示条
    if (position == 0) {
      // Only position 0 hides the bar; every later row shows it.
      holder.findView(R.id.depart).setVisibility(View.GONE);
    } else {
      holder.showView(R.id.depart);
    }
    //隐藏复选框
    holder.findView(R.id.check).setVisibility(View.GONE);
    //头像展示
    ChangeCircleImageView avatar = (ChangeCircleImageView) holder.findView(R.id.head);
    avatar.getSize();
    // Falls back to the default head image resource when the avatar cannot be loaded.
    ImageUtils.loadImage(item.getAvatar(), avatar, R.mipmap.default_head);
    //名称
    ChangeWordTextView nameView = (ChangeWordTextView) holder.findView(R.id.name);
    //备注名
    ChangeWordTextView remarkView = (ChangeWordTextView) holder.findView(R.id.remark);
    // Cleared first so that a recycled row does not keep the previous user's remark when the
    // highlight branch sets none.
    remarkView.setText("");
    // The keyword is read from the activity on each bind, so rebinding after the keyword changes
    // updates the highlighting.
    if (!StringUtils.isEmpty(CompanyViewActivity.getSearchKeyword(activity))) {
      //设置特殊颜色
      nameView.setText(TextFormatUtils.highlightChineseMatch(item.getShowName(), item.getShowNamePy(), CompanyViewActivity.getSearchKeyword(activity)));
      //如果有备注,且真实姓名与搜索内容匹配则高亮
      if (!StringUtils.isEmpty(item.getRemarkName()) && item.getMainName().contains(CompanyViewActivity.getSearchKeyword(activity))) {
        remarkView.setText(TextFormatUtils.highlightChineseMatch(item.getMainName(), item.getPyRealName(), CompanyViewActivity.getSearchKeyword(activity)));
      }
    } else {
      // Without a keyword the remark line stays empty and only the plain display name is shown.
      nameView.setText(item.getShowName());
    }
    //组织结构动态修改
    StringBuffer infoBuf = new StringBuffer();

    // The employee name is added only when it differs from the main name, so the title is not
    // repeated.
    if (!item.getMainName().equals(item.getEmpName())) {
      infoBuf.append(item.getEmpName());
    }
    if (!StringUtils.isEmpty(item.getDepartment())) {
      // Each part after the first is joined with "-". For example, employee name "A", department
      // "B" and an empty post give "A-B", while a post alone gives just the post.
      infoBuf.append(infoBuf.length() == 0 ? "" : "-").append(item.getDepartment());
    }

    if (!StringUtils.isEmpty(item.getPost())) {
      infoBuf.append(infoBuf.length() == 0 ? "" : "-").append(item.getPost());
    }

    ChangeWordTextView descView = (ChangeWordTextView) holder.findView(R.id.describle);
    descView.setText(TextFormatUtils.highlightKeyword(infoBuf.toString(), CompanyViewActivity.getSearchKeyword(activity)));
    //比例变化时更新视图
    if (holder.alpha != scale) {
      avatar.onOffset(holder.alpha, scale);
      nameView.onOffset(holder.alpha, scale);
      remarkView.onOffset(holder.alpha, scale);
      descView.onOffset(holder.alpha, scale);
      holder.alpha = scale;
    }
  }
}
