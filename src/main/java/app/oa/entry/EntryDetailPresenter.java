package app.oa.entry;

import app.oa.entry.view.EntryPageView;

/**
 * Presenter of the form detail screen (EntryDetailActivity): the detail half of ContractPresenter,
 * built on the screen's page view and the form's apply type. Loading, approving, replying,
 * cancelling, copying, deleting and editing are ContractPresenter's.
 */
public class EntryDetailPresenter extends ContractPresenter {

    public EntryDetailPresenter(EntryPageView view, int type) {
        super(view, type);
    }
}
