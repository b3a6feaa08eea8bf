/*
 * Colors the result text by the config's color mode, base blue in "white" mode and white in any
 * other mode. The wave view's paint is set to base blue in both modes.
 */
package app.face.result;

import com.webank.facelight.R;

public class TextColorUpdater implements Runnable {
    public final CompareResultStore owner;

    public TextColorUpdater(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Nothing is done while the fragment is detached, because looking up its resources then
        // fails.
        if (owner.isAdded()) {
            if (CompareResultStore.getConfig(owner).getColorMode().equals("white")) {
                CompareResultStore.getResultView(owner)
                        .setTextColor(CompareResultStore.getColor(owner, R.color.wbcf_sdk_base_blue));
            } else {
                CompareResultStore.getResultView(owner)
                        .setTextColor(CompareResultStore.getColor(owner, R.color.wbcf_white));
            }
            CompareResultStore.getWaveView(owner).getPaint()
                    .setColor(owner.getResources().getColor(R.color.wbcf_sdk_base_blue));
        }
    }
}
