/*
 * Passes a view click on the negative button to the builder's negative DialogInterface listener,
 * with the dialog and BUTTON_NEGATIVE. The listener is read from the builder at click time.
 */
package app.crm.ui;

import android.content.DialogInterface;
import android.view.View;

public class DialogNegativeClickListener implements View.OnClickListener
{
	public final AppDialog.DialogBuilder builder;

	public final AppDialog dialog;

	public DialogNegativeClickListener(AppDialog.DialogBuilder builder, AppDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		AppDialog.DialogBuilder.getNegativeListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
