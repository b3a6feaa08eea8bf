/*
 * A read-only view contract from which a presenter gathers the contract form's fields. All of them
 * are strings except the two int ids, getCeCsId and getCeTypeId.
 */
package crm.nearby.view;

public interface ContractView {
    String getCustId();

    String getScanImages();

    String getCompanyInfo();

    int getCeCsId();

    int getCeTypeId();

    String getCeName();

    String getSigningDate();

    String getEndDate();

    String getCeNum();

    String getCeNotes();

    String getCaPath();

    String getCsPath();

    String getCeamount();

    String getCeType();

    String getCeVa();

    String getFileNumber();
}
