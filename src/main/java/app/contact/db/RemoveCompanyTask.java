/*
 * Cache task whose run passes the cache and company id to UserCache.initFor.
 */
package app.contact.db;

public class RemoveCompanyTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final String companyId;

    public RemoveCompanyTask(UserCache cache, String companyId) {
        this.cache = cache;
        this.companyId = companyId;
    }

    @Override
    public void run() {
        UserCache.initFor(cache, companyId);
    }
}
