package app.mine.flag;

import android.app.Dialog;
import android.content.Context;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.quarolor.data.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.company.net.CompanyManager;
import app.download.FinishCallback;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.util2.AppContext;

/**
 * Keeps the contact data of the signed-in user fresh: the users of every company, the buddies
 * and their remarks, users fetched by id, and the companies related to a company. Each load
 * reports once to the given callback when it is done.
 */
public class FlagRepository {
    public static FlagRepository instance;
    public CompanyManager companyManager;

    public static synchronized FlagRepository getInstance() {
        if (instance == null) {
            instance = new FlagRepository();
        }
        return instance;
    }

    public final CompanyManager getCompanyManager() {
        if (companyManager == null) {
            companyManager = new CompanyManager();
        }
        return companyManager;
    }

    /** Forgets queued loads and the pending callback; used on logout. */
    public void clear() {
        if (companyManager != null) {
            companyManager.clearCompanyQueue();
            companyManager.setPending(null);
        }
    }

    /**
     * Type 1 reloads the users of every company of the current user, then the remarks and the
     * buddies; any other type reloads the buddies only.
     */
    public void queryFlag(int typeId, FinishCallback<Boolean> callback) {
        CompanyManager manager = getCompanyManager();
        manager.setPending(callback);
        if (typeId == 1) {
            UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
            List<UserInfo.UserBean.CompanyBean> companies = user.getCompanyList();
            if (companies != null) {
                for (UserInfo.UserBean.CompanyBean company : companies) {
                    manager.pushCompany(company);
                }
            }
            manager.loadRemarks();
        } else {
            manager.loadCompanies();
        }
    }

    /** Fetches the users with the given ids (type 2). */
    public void queryFlagsByType(int typeId, ArrayList<Integer> filterIds, FinishCallback<Boolean> callback) {
        CompanyManager manager = getCompanyManager();
        manager.setPending(callback);
        manager.loadUsersByIds(filterIds);
    }

    public void loadRelatedCompanies(Context context, Dialog dialog, String companyId, ApiCallback<List<RelatedCompanyInfo>> callback) {
        CompanyManager.fetchRelatedCompanies(context, dialog, companyId, callback);
    }

    public void loadFlags(Context context, Dialog dialog, String companyId, ApiCallback<List<RelatedCompanyInfo>> callback) {
        loadRelatedCompanies(context, dialog, companyId, callback);
    }
}
