/*
 * Handles the user lookup for one row of the company list: it builds an InCompanyInfo from the
 * returned user and the row's company, stores it at the row's position in the activity's items,
 * and rebinds the row view if it still belongs to that company.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.contact.db.UserCache;
import app.net.ApiCallback;
import com.jalverix.quarolor.im.bean.InCompanyInfo;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;
import com.quarolor.data.entity.UserEntity;

public class CompanyMemberCallback extends ApiCallback<UserEntity> {

    public final RelatedCompanyInfo info;
    public final int position;
    public final View view;
    public final CompanyInfoActivity.CompanyInfoAdapter holder;

    public CompanyMemberCallback(CompanyInfoActivity.CompanyInfoAdapter holder, RelatedCompanyInfo info, int position,
                                 View view) {
        this.holder = holder;
        this.info = info;
        this.position = position;
        this.view = view;
    }

    @Override
    public void success(UserEntity userEntity) {
        // The number is kept whole unless it is non-empty, the activity's in-company list is empty
        // and the user's IM id is not in the cache; only then are the first three characters kept,
        // so 13812345678 becomes 138********.
        String userPhone = userEntity.getUserTel();
        // Mask the phone number unless the user is already known
        if (!TextUtils.isEmpty(userPhone)
                && CompanyInfoActivity.getInCompanyInfos(holder.activity).isEmpty() &&
                UserCache.getInstance().findUserByIdText(String.valueOf(userEntity.getImId())) == null)
            userPhone = userPhone.substring(0, 3) + "********";
        InCompanyInfo replacement = new InCompanyInfo(userEntity.getEmpName(), info.companyName,
                userEntity.getDepartment(), userEntity.getPost(),
                userPhone, userEntity.getEmail());
        // The list entry is replaced even when the view now shows another company, so the data is
        // correct when that row is bound again; rows are recycled, so the identity check on the
        // tag keeps a late reply from drawing over another company's row.
        CompanyInfoActivity.getItems(holder.activity).set(position, replacement);
        // Only rebind if the view still shows this company
        if (info == view.getTag())
            holder.fillChildInfo(view, replacement);
    }
}
