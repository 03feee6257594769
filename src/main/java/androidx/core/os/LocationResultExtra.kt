package androidx.core.os

import android.content.Intent
import com.syderia.biz.export.location.model.WatermarkLocationInfo

/** The place an address page returns, read with the typed call of API 33 and above. */
object LocationResultExtra {
    @JvmStatic
    fun read(intent: Intent): Any? = intent.getParcelableExtra("location_result", WatermarkLocationInfo::class.java)
}
