// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the deep-link / attribution callback.
package alink

import java.util.HashMap

interface AttributionListener {
    fun onAttributionFailedCallback(e: IllegalStateException?)
    fun onAttributionData(routingInfo: HashMap<String, String>?)
    fun onALinkData(routingInfo: HashMap<String, String>?)
}
