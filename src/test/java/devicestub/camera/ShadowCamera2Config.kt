package devicestub.camera

import androidx.camera.core.CameraXConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric's device has the stand-in camera: CameraX's camera2 configuration hands it over. */
@Implements(className = "androidx.camera.camera2.Camera2Config\$Companion")
class ShadowCamera2Config {
    @Implementation
    fun defaultConfig(): CameraXConfig = StandInCamera.Provider().cameraXConfig
}
