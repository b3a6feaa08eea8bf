/*
 * Click listener that dismisses the given dialog and then starts MemberCreationAct from the stored
 * context, using createIntent with the argument 1.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.login.activity.MemberCreationAct;

public final class MemberCreationListener implements View.OnClickListener 
{
    public final AlertDialog dialog;
    public final Context context;
    
    public MemberCreationListener(final AlertDialog dialog, final Context context)
    {
        this.dialog = dialog;
        this.context = context;   
    }

    @Override
    public void onClick(final View v)
    {
        dialog.dismiss();
        // The dialog is dismissed before the new screen is started.
        context.startActivity(MemberCreationAct.createIntent(context, 1));
    }
}
