/*
 * Two-step title bar action for the company list.
 */
package app.mine.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import app.home.popup.TitleBar2;

public class MoreCompanyConfirmClick implements View.OnClickListener {

    public final MoreCompanyAct activity;
    public final TitleBar2 titleBar;

    public MoreCompanyConfirmClick(MoreCompanyAct activity, TitleBar2 titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        // A tap while the right text reads "切换" (switch) changes it to "确定" (confirm), refreshes
        // the list and removes the list's bottom margin. A tap while it reads anything else
        // switches to the adapter's selected company with 1.
        if (titleBar.getRightView().getText().toString().equals("切换")) {
            titleBar.setRightText("确定");
            MoreCompanyAct.getAdapter(activity).notifyDataSetChanged();
            //去掉底部margin
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) activity.lvMyCompany.getLayoutParams();
            param.bottomMargin = 0;
            activity.lvMyCompany.setLayoutParams(param);
        } else {
            MoreCompanyAct.switchCompany(activity, MoreCompanyAct.getCompanyList(activity).get(MoreCompanyAct.getAdapter(activity).getSelectedPosition()), 1);
        }
        MoreCompanyAct.getAdapter(activity).notifyDataSetChanged();
    }
}
