package app.core.shared.oa;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the CC lists: the default add/remove animations, but no cross-fade when a row
 * only changes (ticking a person), so the row does not flicker.
 */
public class SetFlagJob extends DefaultItemAnimator {

    public SetFlagJob() {
        setSupportsChangeAnimations(false);
    }
}
