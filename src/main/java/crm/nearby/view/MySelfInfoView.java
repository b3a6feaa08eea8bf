/*
 * A profile view contract that shows loading, receives TMySelfInfo and reports sign-in state.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TMySelfInfo;

public interface MySelfInfoView {
    void setLoading(boolean isTrue);

    void setMySelfInfo(TMySelfInfo tMySelfInfo);

    boolean isSignedIn();
}
