/*
 * Click handler created by MakeCopyListAdapter for one SortItem; it opens PersonInfoActivity with
 * the item id as "empId", a fixed "type" of 6 and the company id from MakeCopyDetailActivity's
 * employee info as "cmpId".
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;

public class PersonInfoClickListener implements View.OnClickListener {
    public final SortItem sortItem;

    public PersonInfoClickListener(MakeCopyListAdapter owner, SortItem sortItem) {
        this.owner = owner;
        this.sortItem = sortItem;
    }
   public final MakeCopyListAdapter owner;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MakeCopyDetailActivity.getContext(owner.activity), PersonInfoActivity.class);
        intent.putExtra("empId",sortItem.getId());
        intent.putExtra("type",6);
        intent.putExtra("cmpId",MakeCopyDetailActivity.getEmployeeInfo(owner.activity).getCompanyId());
        // The activity is started through the same context used to build the intent.
        MakeCopyDetailActivity.getContext(owner.activity).startActivity(intent);
    }
   }
