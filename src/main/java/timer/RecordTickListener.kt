package timer

/** Called once a second while it is registered with camera.CameraHub. */
interface RecordTickListener {
    fun onTick()
}
