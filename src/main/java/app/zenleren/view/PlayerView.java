/*
 * View contract exposing its ApplyAdapter plus refresh and load-stop controls.
 */
package app.zenleren.view;

import app.authorize.adapter.ApplyAdapter;

public interface PlayerView {
	public ApplyAdapter getAdapter();
	public void refresh();
	public void stopRefresh();
	public void stopLoad();
}
