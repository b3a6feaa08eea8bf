/*
 * Base for list entries carrying a final checked flag and label, both fixed at construction.
 */
package app.common.model;

public abstract class CheckableItem {
    public final boolean checked;

    public final String label;

    public CheckableItem(boolean checked, String label) {
        this.checked = checked;
        this.label = label;
    }
}
