package app.pay

import android.content.Context
import android.content.SharedPreferences
import com.tools.pay.Pay
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object UserPrefs {
    /**
     * Lazy, so Pay.context is read on first property access rather than when this object loads;
     * Pay must be set up before that.
     */
    private val prefs = lazy { Pay.context.getSharedPreferences("huawei_pay", Context.MODE_PRIVATE) }
    fun getPrefs(): android.content.SharedPreferences = prefs.value

    /**
     * String prefs read as an empty string when the key is missing, never as a default of null.
     */
    private val userNamePref = createPref("k_uname") { prefs.value.getString(it, "") }
    private val userOpenIdPref = createPref("k_uoid") { prefs.value.getString(it, "") }
    private val userIdPref = createPref("k_uid") { prefs.value.getString(it, "") }
    private val userAvatarPref = createPref("k_uavatar") { prefs.value.getString(it, "") }

    /**
     * Writes go through apply(), so they are queued rather than committed before return. Missing
     * keys read as false, 0L and -1 (no price type known: Pay then looks for every kind).
     */
    private val vipPref = PrefProperty("k_uvip", { prefs.value.getBoolean(it, false) }, { k, v -> prefs.value.edit().putBoolean(k, v).apply() })
    private val expirationDatePref =
        PrefProperty("k_expdate", { prefs.value.getLong(it, 0L) }, { k, v -> prefs.value.edit().putLong(k, v).apply() })
    private val currentPriceTypePref =
        PrefProperty("k_curptp", { prefs.value.getInt(it, -1) }, { k, v -> prefs.value.edit().putInt(k, v).apply() })

    var userName by userNamePref
    var userOpenId by userOpenIdPref
    var userId by userIdPref
    var userAvatar by userAvatarPref

    var isVip by vipPref
    val isVip2: Boolean get() = isVip

    /** The same store, as the save and share buttons of the video editor read it. */
    val instance get() = this

    var expirationDate by expirationDatePref

    var currentPriceType by currentPriceTypePref

    val sp: SharedPreferences get() = prefs.value

    /**
     * Every pref here passes an explicit key, so the property-name fallback in PrefProperty is
     * never used.
     */
    private fun createPref(key: String, dispatcher: (String) -> String?) = PrefProperty(key, dispatcher) { k, v -> prefs.value.edit().putString(k, v).apply() }

    // Reads and writes through the given functions; a null key falls back to the property's name.
    private class PrefProperty<V>(private val key: String?, private val decoder: (key: String) -> V, private val encoder: (key: String, value: V) -> Unit) :
        ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>) = decoder.invoke(key ?: property.name)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) = encoder.invoke(key ?: property.name, value)
    }
}
