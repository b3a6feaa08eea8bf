/*
 * Camera parameter hook. When the camera accepts at least one focus area, it sets a single area
 * taken from the head border view for the owner's activity; otherwise it leaves the parameters as
 * they are.
 */
package app.face.result;

import android.hardware.Camera;

import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.normal.tools.WLogger;

import face.sdk.camera.core.config.params.CameraConfigurer;
import face.sdk.camera.core.config.params.CameraSetting;

import java.util.ArrayList;
import java.util.List;

public class FocusAreaConfigurer implements CameraConfigurer {
    public final CompareResultStore owner;

    public FocusAreaConfigurer(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public void configure(Camera.Parameters parameters, CameraSetting cameraSetting) {
        // A maximum of 0 means the device takes no focus areas, so none is set.
        if (parameters.getMaxNumFocusAreas() > 0) {
            WLogger.d(CompareResultStore.getLogTag(), "camera support set FocusAreas");
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(
                    new Camera.Area(HeadBorderView.getFocusArea(owner.getActivity()), 900));
            parameters.setFocusAreas(focusAreas);
        }
    }
}
