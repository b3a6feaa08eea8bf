/*
 * Maps a process key string to an integer form-type code. Each of the eleven listed keys has its
 * own distinct code, and any other key yields -1.
 */
package ai.form;

public class FormTypeMapper {

    public static int getFormTypeCode(String processKey) {
        // A switch on a String throws NullPointerException for a null key, so callers must pass a
        // non-null key. Matching is exact and case-sensitive.
        switch (processKey) {
            case "contract_form_submit":
                return 12;
            case "invoice_form_submit":
                return 10;
            case "payment_form_submit":
                return 8;
            case "work_overtime_form_submit":
                return 6;
            case "apply_form_submit":
                return 5;
            case "loan_form_submit":
                return 4;
            case "oa_approval_leave":
                return 1;
            case "oa_approval_travel":
                return 3;
            case "oa_approval_out":
                return 11;
            case "oa_approval_recompense":
                return 2;
            case "oa_approval_normal":
                return 7;
            // Returning -1 for an unknown key means callers must check for it before using the
            // result as a real code.
            default:
                return -1;
        }
    }
}
