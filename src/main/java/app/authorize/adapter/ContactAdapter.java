/*
 * Binds an organisation directory to a RecyclerView, with user rows first and department rows
 * after them, all drawn from one layout. The row count comes from the OrgStructure's visible
 * count. toDataPosition and getViewType map each adapter position to a user or department index.
 * onOffset stores a scroll offset and rebinds every row, and each holder remembers the last offset
 * it applied, so its changeable views hear only of real changes. A row tap goes through
 * SortItemClickListener to the OnItemClickListener set here.
 */
package app.authorize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.contact.model.Department;
import app.contact.model.OrgStructure;
import app.ui.adapter.BaseViewHolder;
import app.util.text.StringUtils;
import app.view.callback.OffsetListener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<BaseViewHolder> implements OffsetListener {
    private Context context;
    /**
     * Selection mode: 0 and 5 hide the check icon on user rows, and any other value shows it
     * according to the user's check state.
     */
    protected int mode;
    private int typeDepartment = 0;
    public int typeUser = 1;
    /**
     * Latest offset received by onOffset, compared with each holder's alpha during binding.
     */
    private float offset;
    /**
     * Search text for highlighting; when it is empty, names skip the pinyin matching.
     */
    private String keyword;
    private OnItemClickListener itemClickListener;

    private OrgStructure data;

    /**
     * Users fill positions 0 to userCount-1 and departments follow, so a position at or past
     * userCount is shifted back by userCount. With 3 users, position 4 gives department index 1,
     * and position 2 gives user index 2.
     */
    public int toDataPosition(int position) {
        return position - data.getUserCount() >= 0 ? position - data.getUserCount() : position;
    }

    public ContactAdapter(Context context, OrgStructure data, int mode) {
        this.context = context;
        this.data = data;
        this.mode = mode;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // This is not simply departments plus users: getVisibleCount may cut the list at the limit
        // or show only the users.
        return data.getVisibleCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ChangeCircleImageView headImageView = (ChangeCircleImageView) holder.findView(R.id.head);
        ChangeWordTextView nameTextView = (ChangeWordTextView) holder.findView(R.id.name);
        ChangeWordTextView describTextView = (ChangeWordTextView) holder.findView(R.id.describle);
        holder.findView(R.id.depart).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ImageView iv_check = (ImageView) holder.findView(R.id.check);


        if (getViewType(position) == typeDepartment) {
            Department item = data.getDepartments().get(toDataPosition(position));

            if (item == null)
                return;

            headImageView.getSize();
            headImageView.setTag(String.valueOf(R.mipmap.oa_department));

            ImageLoader.loadResourceImage(headImageView, R.mipmap.oa_department);

            nameTextView.setText(item.getName());
            describTextView.setVisibility(View.VISIBLE);
            describTextView.setText(String.format("共%s人", item.getCount()));
            holder.findView(R.id.latter).setVisibility(View.GONE);
            holder.findView(R.id.into).setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);

            // holder.alpha records the offset last applied to this row. The views get the old and
            // new offset only when the two differ, and the record is then updated, so a later bind
            // with the same offset does nothing.
            if (holder.alpha != offset) {

                headImageView.onOffset(holder.alpha, offset);
                nameTextView.onOffset(holder.alpha, offset);
                describTextView.onOffset(holder.alpha, offset);
                holder.alpha = offset;

            }

        } else {
            holder.findView(R.id.into).setVisibility(View.INVISIBLE);
            UserEntity item = data.getUsers().get(toDataPosition(position));

            if (item == null)
                return;

            ChangeWordTextView remarkTextView = (ChangeWordTextView) holder.findView(R.id.remark);

            // 模式 0 和 5 不显示勾选框
            if (mode == 0 || mode == 5) {
                iv_check.setVisibility(View.GONE);
            } else {
                iv_check.setVisibility(View.VISIBLE);
                switch (item.getCheckState()) {
                    case 1:
                        iv_check.setImageResource(R.mipmap.oa_pitch);
                        break;
                    case 0:
                        iv_check.setImageResource(R.mipmap.oa_tolerant);
                        break;
                    case 2:
                        iv_check.setImageResource(R.mipmap.oa_check_always);
                        break;
                }

            }

            headImageView.getSize();
            holder.findView(R.id.latter).setVisibility(View.GONE);
            headImageView.setTag(item.getAvatar());
            ImageLoader.loadImage(headImageView, item.getAvatar());

            // Builds the description from the employee name (only when it differs from the main
            // name), the department and the post, joining the parts present with "-". With equal
            // names, department Sales and post Lead it reads Sales-Lead; if all parts are empty,
            // the description is hidden.
            StringBuilder infoStr = new StringBuilder();
            if (!item.getMainName().equals(item.getEmpName()))
                infoStr.append(item.getEmpName());

            if (!StringUtils.isEmpty(item.getDepartment())) {

                if (infoStr.length() != 0) {
                    infoStr.append("-");
                }
                infoStr.append(item.getDepartment());
            }

            if (!StringUtils.isEmpty(item.getPost())) {

                if (infoStr.length() != 0) {
                    infoStr.append("-");
                }
                infoStr.append(item.getPost());
            }

            if (infoStr.length() == 0) {

                describTextView.setVisibility(View.GONE);
            } else {
                describTextView.setVisibility(View.VISIBLE);
                describTextView.setText(TextFormatUtils.highlightKeyword(infoStr.toString(), keyword));
            }

            // Cleared first because a recycled row may still show another user's remark. It is
            // filled only when a remark name exists and the main name contains the keyword.
            remarkTextView.setText("");
            if (!StringUtils.isEmpty(keyword)) {

                // With a keyword, the shown name is matched against both its characters and its
                // pinyin.
                nameTextView.setText(TextFormatUtils.highlightChineseMatch(item.getShowName(), item.getShowNamePy(), keyword));

                if (item.getRemarkName() != null && item.getMainName().contains(keyword)) {
                    remarkTextView.setText(TextFormatUtils.highlightChineseMatch(item.getMainName(), item.getPyRealName(), keyword));
                }

            } else {
                nameTextView.setText(TextFormatUtils.highlightKeyword(item.getShowName(), keyword));
            }

            if (holder.alpha != offset) {

                headImageView.onOffset(holder.alpha, offset);
                nameTextView.onOffset(holder.alpha, offset);
                describTextView.onOffset(holder.alpha, offset);
                remarkTextView.onOffset(holder.alpha, offset);
                holder.alpha = offset;

            }

        }

        // The position and holder are captured at bind time and handed to the click listener.
        holder.findView(R.id.ll_sort).setOnClickListener(new SortItemClickListener(this, position, holder));

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves both row types, and viewType is not used.
        return new BaseViewHolder(View.inflate(context, R.layout.view_sort_item, null));
    }

    public int getViewType(int position) {
        // Positions at or past the user count are departments: with 3 users, positions 0 to 2 are
        // users and 3 onward are departments.
        return data.getUserCount() - position <= 0 ? typeDepartment : typeUser;
    }

    public void setData(OrgStructure data, String keyword) {
        this.data = data;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void updateUsers(List<UserEntity> users, String keyword) {
        data.setUsers(users);
        // The limit becomes the new user count. Unless noMoreUsers is set, the total is then at
        // least the limit, so getVisibleCount returns exactly the users and no departments.
        data.setLimit(data.getUserCount());
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void onOffset(float progress, float offset) {
        // Rebinding every row lets onBindViewHolder pass the new offset into each row's views.
        this.offset = offset;
        notifyDataSetChanged();

    }


    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

}
