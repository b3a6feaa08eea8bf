/*
 * Declares TRbInvoice as a class with no properties or methods.
 */
package com.jalverix.quarolor.oa.bean.reimbursement

class TRbInvoice
