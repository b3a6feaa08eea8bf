/*
 * Background task that writes one user through the database's company-user replace call; dao comes
 * from UserCache.submit.
 */
package app.contact.db;

import com.quarolor.data.entity.UserEntity;

import java.util.Collections;

public class UserUpdateTask extends UserCache.CacheTask {
	public final UserCache cache;
    public final UserEntity user;

	public UserUpdateTask(UserCache cache, UserEntity user) {
		this.cache = cache;
        this.user = user;
	}

	@Override
	public void run() {
        dao.replaceCompanyUsers(Collections.singletonList(user));
	}
}
