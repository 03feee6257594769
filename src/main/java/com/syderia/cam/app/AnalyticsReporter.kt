/*
 * Sends each tracked event to two places: AnalyticsStore records it with its extras as JSON, and
 * Pay gets it under a name prefixed with the report_tag string.
 */
package com.syderia.cam.app

import analytics.AnalyticsStore
import com.tools.pay.Pay
import com.syderia.common.ext.getString
import com.xaydwl.timephoto.wmcam.R
import org.json.JSONObject
import app.pay.EventTracker

class AnalyticsReporter : EventTracker {

    override fun flush() {
        AnalyticsStore.getInstance().flush()
    }

    override fun track(eventKey: String, extraInfo: Map<String, Any>?) {

        AnalyticsStore.getInstance().apply {

            // A null map stays null, so record gets no JSON object.
            val jsonObject = extraInfo?.let { JSONObject(it) }
            record(jsonObject, 0, eventKey)
        }
        Pay.track("${getString(R.string.report_tag)}_${eventKey}", extraInfo)
    }
}
