/*
 * Event constants for CRM screens, with no fields or behavior. Each value is a distinct tag
 * identified by its name.
 */
package app.event;

public enum CrmEvent {

    CRM_PUST,
    CRM_PAY_RESULT,
    CRM_OPEN_BILL_RESULT,
    CRM_OPEN_BILL_RESULT_FINISH,
    CRM_GRAB_SING_OK,
    CRM_WORK_SIGNIN,
    CRM_CUST_SAVE_FINISH,
    CRM_EDIT_QY_FK_WORK_COMPLETE,
    CRM_BUSOPP_PERSON_REFRESH,
    CRM_BUSOPP_PERSON_REFRESH_FINISH,
    CRM_DISTANCE_ADD_ADDRESS_BACK,
    CRM_SK_REFUSE_INSTALL,//客户拒绝安装
    CRM_ADD_CUST_REMARK,//增加客户备注

}
