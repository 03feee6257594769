package com.syderia.common.ext

import android.util.Log

/** Writes a debug line to the log (DebugLogger checks DEBUG_LOG first). */
fun logD(message: String) {
    Log.d("WmCam", message)
}
