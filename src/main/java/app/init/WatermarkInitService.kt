/*
 * Registered as an IInitService with priority 10. Its init hooks activity lifecycle tracking into
 * the application and creates a LegalInfo instance.
 */
package app.init

import android.app.Application
import com.didi.drouter.annotation.Service
import com.syderia.common.ActivityTracker
import appcontext.AppContextHolder
import di.InstanceCreator
import legal.LegalInfo
import startup.IInitService

@Service(function = [IInitService::class], priority = 10)
class WatermarkInitService : IInitService {
    override fun init() {
        // The cast throws if the application context is not an Application.
        val app = AppContextHolder.context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(ActivityTracker.LifecycleCallbacks())
        InstanceCreator(LegalInfo::class.java).create()
    }
}
