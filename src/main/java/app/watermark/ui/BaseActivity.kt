package app.watermark.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.annotation.EventRegister
import com.syderia.common.ext.registerEvent
import com.syderia.common.ext.unregisterEvent

/**
 * Base of the app's activities: a class marked [EventRegister] is subscribed to events while it
 * exists.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(EventRegister::class.java)) {
            registerEvent(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(EventRegister::class.java)) {
            unregisterEvent(this)
        }
    }
}
