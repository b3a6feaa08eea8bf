/*
 * Row click handler in the online personnel search list. It returns the tapped entry's position in
 * the activity's full entity list as "userinfo_position" with RESULT_OK, then closes the search
 * screen.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmOnlinePersonnelSearchAct;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;

public class PersonnelPickClickListener implements View.OnClickListener {
    public final TEntitieInfo info;
    public final OnlinePersonnelAdapter adapterOwner;

    public PersonnelPickClickListener(OnlinePersonnelAdapter ownerHolder, TEntitieInfo info) {
        this.adapterOwner = ownerHolder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // indexOf uses equals over the full list, not the shown rows. For example, the third of
        // all entities gives 2 even if it is shown first. An entry that is not found sends -1.
        int index = CrmOnlinePersonnelSearchAct.getAllEntities(adapterOwner.activity).indexOf(info);
        intent.putExtra("userinfo_position", index);
        adapterOwner.activity.setResult(Activity.RESULT_OK, intent);
        adapterOwner.activity.finish();
    }
}
