/*
 * Binds each contact row: avatar, a description built from employee name, department and post, a
 * name with the search keyword highlighted, and an alphabet header. It reads the current search
 * keyword from the owning ContactsFragment on every bind, so the rows follow whatever the search
 * watcher last stored. The letter header relies on the fragment's section lookup over the
 * adapter's own items, so the headers follow the list the adapter currently shows.
 */
package app.contact.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;

import java.util.List;

/**
 * 联系人页面列表数据适配器。
 */
public class ContactAdapter extends BaseListAdapter<UserEntity> {

    public final ContactsFragment fragment;

    public ContactAdapter(ContactsFragment fragment, Context context, List data, int itemLayout) {
        super(context, data, itemLayout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, UserEntity item, int position) {
        TextView latter = (TextView) viewHolder.findView(R.id.latter);
        ImageView check = (ImageView) viewHolder.findView(R.id.check);

        viewHolder.loadImageWithOptions(R.id.head, item.getAvatar(), AppUtils.createImageOptions(false, true, com.jalverix.quarolor.R.mipmap.default_head));
        // Builds the grey description line by joining the non-empty parts with "-": employee name
        // "Li", department "Sales" and post "Lead" give "Li-Sales-Lead"; if the employee name
        // equals the main name and only the department "Sales" is set, the text is just "Sales".
        StringBuffer stringBuffer = new StringBuffer();
        // The employee name is skipped when it is the same as the main name.
        if (!item.getMainName().equals(item.getEmpName())) {
            stringBuffer.append(item.getEmpName());
        }
        if (!StringUtils.isEmpty(item.getDepartment())) {
            stringBuffer.append(stringBuffer.length() == 0 ? "" : "-").append(item.getDepartment());
        }
        if (!StringUtils.isEmpty(item.getPost())) {
            stringBuffer.append(stringBuffer.length() == 0 ? "" : "-").append(item.getPost());
        }
        viewHolder.setText(R.id.describle, stringBuffer.toString());
        TextView name = (TextView) viewHolder.findView(R.id.name);
        TextView remark = (TextView) viewHolder.findView(R.id.remark);
        // The remark is reset first because row views are reused, and the branch below sets it
        // only in one case.
        remark.setText("");
        // With a keyword, the shown name is highlighted, and the main name is shown in the remark
        // view only when the contact has a remark name and the main name contains the keyword.
        if (!StringUtils.isEmpty(ContactsFragment.getSearchKeyword(fragment))) {
            name.setText(TextFormatUtils.highlightKeyword(item.getShowName(), ContactsFragment.getSearchKeyword(fragment)));
            if (item.getRemarkName() != null) {
                if (item.getMainName().contains(ContactsFragment.getSearchKeyword(fragment))) {
                    remark.setText(TextFormatUtils.highlightKeyword(item.getMainName(), ContactsFragment.getSearchKeyword(fragment)));
                }
            }
        } else {
            name.setText(item.getShowName());
        }

        // 以名字的首字母进行分类
        int positionForSection = fragment.getPositionForSection(item.getFirstChar(), getItems());
        if (position == positionForSection) {
            latter.setVisibility(View.VISIBLE);
            CharSequence s = String.valueOf(item.getFirstChar());
            // This checks only for null, so a stored keyword is upper-cased before highlighting
            // the header letter.
            if (ContactsFragment.getSearchKeyword(fragment) != null) {
                s = TextFormatUtils.highlightKeyword(String.valueOf(item.getFirstChar()), ContactsFragment.getSearchKeyword(fragment).toUpperCase());
            }
            latter.setText(s);
        } else {
            latter.setVisibility(View.GONE);
        }
        // The check mark is always hidden in this list.
        check.setVisibility(View.GONE);
    }
}
