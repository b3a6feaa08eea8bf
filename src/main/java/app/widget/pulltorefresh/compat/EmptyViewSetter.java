package app.widget.pulltorefresh.compat;

import android.view.View;

/**
 * Interface used to set an empty view.
 */
public interface EmptyViewSetter {

	/**
	 * @param newEmptyView - new View to set
	 */
	public void setEmptyViewInternal(View newEmptyView);

}
