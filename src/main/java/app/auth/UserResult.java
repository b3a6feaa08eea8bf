/*
 * Result object that passes the need flag and message to CheckableItem and carries an integer code
 * and the user entity.
 */
package app.auth;

import app.common.model.CheckableItem;
import com.quarolor.data.entity.UserEntity;

public class UserResult extends CheckableItem {

    public final int code;
    public final UserEntity user;

    public UserResult(boolean need, String message, int code, UserEntity user) {
        super(need, message);
        this.code = code;
        this.user = user;
    }
}
