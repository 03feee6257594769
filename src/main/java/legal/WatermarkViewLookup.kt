package legal

import android.app.Activity
import android.view.View
import com.xaydwl.timephoto.wmcam.R

/** The activity's text watermark view (R.id.text_watermark), which the text-list style tiles its rows on. */
fun LegalInfo.createView(activity: Activity): View? = activity.window.decorView.findViewById(R.id.text_watermark)
