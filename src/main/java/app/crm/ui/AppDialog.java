/*
 * A Dialog subclass with a nested fluent builder: callers set a content view, optional button view
 * ids with their listeners and cancelability, then create() wires the clicks, attaches the view
 * and sizes the window. Button clicks go through DialogPositiveClickListener and
 * DialogNegativeClickListener. Those classes read the listener back from the builder only when the
 * button is clicked, so a later change to the builder's listener fields still takes effect.
 */
package app.crm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class AppDialog extends Dialog
{
	public AppDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	/**
	 * Sets text on a child TextView found by id. Any failure, such as no view with that id or a
	 * view that is not a TextView, is caught and printed rather than thrown.
	 */
	public void setText2(int viewResId, String text)
	{
		try
		{
			TextView view = (TextView)this.findViewById(viewResId);
			view.setText(text);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static class DialogBuilder
	{
		public Context ctx;
		public int themeResId;
		public View vw;
		public boolean cancelable;
		public int positiveTextId;
		public int negativeTextId;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;

		public DialogBuilder(Context context, int themeResId)
		{
			this.ctx = context;
			this.themeResId = themeResId;
		}

		/**
		 * Static accessors that the click listener classes use to read the builder's listeners at
		 * click time.
		 */
		public static DialogInterface.OnClickListener getPositiveListener(DialogBuilder builder)
		{
			return builder.positiveListener;
		}

		public static DialogInterface.OnClickListener getNegativeListener(DialogBuilder builder)
		{
			return builder.negativeListener;
		}

		public DialogBuilder setContentView(View contentView)
		{
			this.vw = contentView;
			return this;
		}

		public DialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener)
		{
			this.positiveTextId = textResId;
			this.positiveListener = listener;
			return this;
		}

		public DialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener)
		{
			this.negativeTextId = textResId;
			this.negativeListener = listener;
			return this;
		}

		public DialogBuilder setCancelable(boolean cancelable)
		{
			this.cancelable = cancelable;
			return this;
		}

		public AppDialog create()
		{
			// 创建对象
			AppDialog dialog = new AppDialog(this.ctx, this.themeResId);
			// 获得设置的内容区对象
			View layout = this.vw;
			// 设置按钮以及其事件
			if (this.positiveTextId != 0)
			{
				// Zero means no button. Any other value is looked up as a view inside the content
				// layout, so setContentView must be called before create and the layout must
				// contain that view.
				layout.findViewById(this.positiveTextId).setOnClickListener(new DialogPositiveClickListener(this, dialog));
			}

			if (this.negativeTextId != 0)
			{
				layout.findViewById(this.negativeTextId).setOnClickListener(new DialogNegativeClickListener(this, dialog));
			}

			dialog.setContentView(layout);
			dialog.setCancelable(this.cancelable);

			Window window = dialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			Rect frame = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(frame);
			// 设置窗体的宽高
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
			// Width is the screen width minus 50 dp. For example, a 1080 px screen at density 3.0
			// gives 1080 - 150 = 930 px.
			layoutParams.width = (int)(dm.widthPixels - 50 * dm.density);
			// 设置背景色透明
			window.setBackgroundDrawableResource(android.R.color.transparent);
			// The changed attributes take effect only once they are written back to the window.
			window.setAttributes(layoutParams);

			return dialog;
		}
	}
}
