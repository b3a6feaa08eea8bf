/*
 * A non-cancelable message dialog tied to an Activity. The constructor inflates the layout, hides
 * the content text when the message is empty and sets background dimming to 0.3. Pressing back
 * closes the dialog and finishes the activity. dismiss does nothing unless the dialog is showing
 * and the activity is neither finishing nor destroyed.
 */
package app.crm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class CustomMessageDialog extends Dialog implements DialogInterface.OnKeyListener
{
	public Activity activity;
	public TextView contentText;
	public String message;

	public CustomMessageDialog(Context context, int style, int layoutResId, String message)
	{
		super(context, style);

		final View view = View.inflate(context, layoutResId, null);
		this.message = message;
		// The context must be an Activity, or this cast throws.
		this.activity = (Activity)context;
		this.bindViews(view);
		setOnKeyListener(this);
	}

	public final void bindViews(View view)
	{
		this.contentText = (TextView)view.findViewById(R.id.content);

		if (TextUtils.isEmpty(this.message))
		{
			this.contentText.setVisibility(View.GONE);
		}
		else
		{
			this.contentText.setText(this.message);
		}
		setContentView(view);
		setCancelable(false);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.dimAmount = 0.3f;
		getWindow().setAttributes(layoutParams);
	}

	@Override
	public void dismiss()
	{
		if (this.canDismiss())
			super.dismiss();
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		// Only the first back event acts, so repeats from a held key are skipped. Returning false
		// leaves the event to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			this.dismiss();
			activity.finish();
		}
		return false;
	}

	public void setMessage(int messageResId)
	{
		this.contentText.setText(messageResId);
	}

	public void setMessage(String msg)
	{
		this.contentText.setText(msg);
	}

	/**
	 * Keeps dismiss from running once the activity is finishing or destroyed.
	 */
	public final boolean canDismiss()
	{
		return this.isShowing() && this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed();
	}
}
