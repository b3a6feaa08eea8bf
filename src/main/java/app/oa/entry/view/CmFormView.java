/*
 * Reads and writes the CM form type shown on a form view.
 */
package app.oa.entry.view;

public interface CmFormView {
    public String getCmFormType();

    public void setCmFormType(String text);
}
