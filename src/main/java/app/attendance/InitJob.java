package app.attendance;

/**
 * Result of choosing an approval node: the approvers of that node, posted as the "最近" list the
 * node picker shows (see {@link RefreshJob}).
 */
public class InitJob extends RefreshJob {

    public InitJob(int type) {
        super(type);
    }
}
