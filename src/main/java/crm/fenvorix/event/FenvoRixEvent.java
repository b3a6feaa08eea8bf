/*
 * Event constants; CancelObserver posts DC_CANCEL_WORK_OK, and other constants go to
 * finishWithResult.
 */
package crm.fenvorix.event;

public enum FenvoRixEvent {
    DC_PUST,
    DC_NEW_WORK_OK,
    DC_CANCEL_WORK_OK,
    DC_COLLECTION_COMPLETE,
    DC_REFUSE,
}
