/*
 * The map step in processLoginResult that takes the UserBean out of the UserInfo reply. A null
 * user makes RxJava signal an error.
 */
package app.auth.user;

import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Function;

public final class UserBeanExtractor implements Function<UserInfo, UserBean> {
    @Override
    public UserBean apply(UserInfo response) throws Exception {
        return response.getUser();
    }
}
