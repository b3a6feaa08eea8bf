/*
 * Handles a tap that closes an ActionPanel: it marks the panel as not showing first, then calls
 * the panel's onDismiss callback if one is set.
 */
package app.crm.widget;

import android.view.View;

/**
 * 重置面板状态后通知回调
 */
public class ActionDismissListener implements View.OnClickListener {
	public final ActionPanel panel;

	public ActionDismissListener(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		ActionPanel.setShowing(this.panel, false);
		if (ActionPanel.getCallback(this.panel) != null) {
			ActionPanel.getCallback(this.panel).onDismiss();
		}
	}
}
