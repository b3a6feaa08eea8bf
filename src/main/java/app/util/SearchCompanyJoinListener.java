/*
 * Click listener that dismisses the given dialog and then starts SearchCompanyJoinAct from the
 * stored context, using createIntent with the argument 1.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

public final class SearchCompanyJoinListener implements View.OnClickListener 
{
    public final AlertDialog dialog;
    public final Context context;
    
    public SearchCompanyJoinListener(final AlertDialog dialog, final Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(final View v)
    {
        dialog.dismiss();
        // The dialog is dismissed before the new screen is started.
        context.startActivity(SearchCompanyJoinAct.createIntent(context, 1));
    }
}
