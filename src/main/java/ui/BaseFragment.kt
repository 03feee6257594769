/*
 * Fragment base that logs lifecycle callbacks in debug builds as "[tag] callbackName". Runtime
 * annotations on the subclass opt it into event subscription and immersion bar cleanup. Events are
 * registered in onViewCreated and unregistered in onDestroyView, so each created view registers
 * once and a recreated view registers again. onAttach, onCreate, onDetach and onStop are final.
 * Subclasses that override the other callbacks must call super to keep the registration and
 * logging.
 */
package ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.LogTag
import androidx.camera.camera2.internal.StringParts
import androidx.fragment.app.Fragment
import app.annotation.ChildTagged
import app.annotation.EventRegister
import com.gyf.immersionbar.ImmersionBar
import com.syderia.common.ext.isDebug
import com.syderia.common.ext.registerEvent
import com.syderia.common.ext.unregisterEvent
import log.AppLogger

abstract class BaseFragment : Fragment() {

    /**
     * Taken from the runtime class, so a subclass named HomeFragment logs as HomeFragment.
     */
    @JvmField
    val TAG: String = javaClass.simpleName

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onAttach"))
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onCreate"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onDestroy"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Kotlin annotations are not inherited, so this check sees the annotation only when it is
        // declared on the concrete subclass itself.
        if (this.javaClass.isAnnotationPresent(EventRegister::class.java)) {
            unregisterEvent(this)
        }
        if (this.javaClass.isAnnotationPresent(ChildTagged::class.java)) {
            // Removes the immersion bar's helper fragment that this instance added to its child
            // fragment manager.
            ImmersionBar.destroy(this)
        }
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onDestroyView"))
        }
    }

    final override fun onDetach() {
        super.onDetach()
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onDetach"))
        }
    }

    override fun onPause() {
        super.onPause()
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onPause"))
        }
    }

    override fun onResume() {
        super.onResume()
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onResume"))
        }
    }

    final override fun onStop() {
        super.onStop()
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onStop"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the subscription begins only once a view exists, matching the
        // unregister in onDestroyView.
        if (this.javaClass.isAnnotationPresent(EventRegister::class.java)) {
            registerEvent(this)
        }
        if (isDebug) {
            AppLogger.log(StringParts.join("[", LogTag.of(AppLogger, TAG), "] onViewCreated"))
        }
    }
}
