package app.oa.listeners;

/**
 * A page of the forward picker that is told when it becomes the shown page again, so it can leave
 * its search and show its whole list.
 */
public interface ReloadListener {

    void onReload();
}
