package androidx.camera.camera2.internal

/** Joins two texts, as the project records style puts a bullet before the weather. */
fun AltitudeText.concat(first: String, second: String): CharSequence = first + second
