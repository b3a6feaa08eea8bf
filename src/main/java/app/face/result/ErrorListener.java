/*
 * Turns camera error callbacks into an error state on the owner. Codes 1, 11 and 21 set state -1,
 * code 3 sets -2, each with the error's message. Any other code only prints its stack trace.
 */
package app.face.result;

import face.sdk.camera.core.error.ErrorCallback;
import face.sdk.camera.core.error.ErrorInfo;

public class ErrorListener implements ErrorCallback {
    public final CompareResultStore owner;

    public ErrorListener(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorInfo error) {
        int code = error.getCode();
        switch (code) {
            case 1:
            case 11:
            case 21: {
                CompareResultStore.setErrorState(owner, -1, error.getMessage());
                // The early returns keep the handled codes from reaching printStackTrace.
                return;
            }
            case 3: {
                CompareResultStore.setErrorState(owner, -2, error.getMessage());
                return;
            }
        }

        error.printStackTrace();
    }
}
