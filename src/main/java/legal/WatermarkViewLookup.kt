package legal

import android.app.Activity
import android.view.View

/** The text watermark view that the text-list style tiles its rows on: the service's findWatermarkView. */
fun LegalInfo.createView(activity: Activity): View? = findWatermarkView(activity)
