/*
 * Passes a view click on the positive button to the builder's positive DialogInterface listener,
 * with the dialog and BUTTON_POSITIVE. The listener is read from the builder at click time.
 */
package app.crm.ui;

import android.content.DialogInterface;
import android.view.View;

public class DialogPositiveClickListener implements View.OnClickListener
{
	public final AppDialog.DialogBuilder builder;

	public final AppDialog dialog;

	public DialogPositiveClickListener(AppDialog.DialogBuilder builder, AppDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		AppDialog.DialogBuilder.getPositiveListener(builder).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
