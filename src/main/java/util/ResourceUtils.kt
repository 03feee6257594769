/*
 * Java-callable helpers for screen width and dp-to-pixel conversion.
 */
package util

import android.content.Context
import com.syderia.common.ext.screenWidth

object ResourceUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = screenWidth(context)

    /**
     * Adding 0.5 rounds: 1.5 dp at density 3 gives 5 px.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
