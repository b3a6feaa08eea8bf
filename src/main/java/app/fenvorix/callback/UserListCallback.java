package app.fenvorix.callback;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;

import java.util.List;

/**
 * 获取列表的回调
 */

public interface UserListCallback {

    /**
     * 获取的结果回调
     */
    void onResult(List<TDcUser> dcUserList);
}
