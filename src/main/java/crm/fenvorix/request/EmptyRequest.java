/*
 * NamedFlag that has only the success flag and name and adds no fields.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

public class EmptyRequest extends NamedFlag {
    public EmptyRequest(boolean success, String name) {
        super(success, name);
    }
}
