/*
 * A single callback that takes the index of the page to change to.
 */
package app.zenleren.view;

public interface PageChangeListener {
	void changePage(int index);
}
