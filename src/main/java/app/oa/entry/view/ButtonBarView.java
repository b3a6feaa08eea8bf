/*
 * Receives which buttons to show, passed as a single string.
 */
package app.oa.entry.view;

public interface ButtonBarView {
        void setButtons(String buttons);
}
