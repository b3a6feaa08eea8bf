/*
 * Hands the contract application bean from the view to its caller.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.ContractApplyBean;

public interface ContractView {
    public ContractApplyBean getContractApply();
}
