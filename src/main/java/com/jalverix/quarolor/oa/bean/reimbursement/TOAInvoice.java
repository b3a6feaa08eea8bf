package com.jalverix.quarolor.oa.bean.reimbursement;

/**
 * 发票信息
 */
public class TOAInvoice {
}
