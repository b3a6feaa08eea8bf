package app.camera.device.legacy;

import android.hardware.Camera;

/** Changes the parameters of a legacy camera before its preview starts. */
public interface ParametersConfigurator {
    void configure(Camera.Parameters parameters, LegacyCamera camera);
}
