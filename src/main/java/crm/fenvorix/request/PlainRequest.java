/*
 * NamedFlag that has only the success flag and name, the same as EmptyRequest.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

public class PlainRequest extends NamedFlag {

    public PlainRequest(boolean success, String name) {
        super(success, name);
    }

}
