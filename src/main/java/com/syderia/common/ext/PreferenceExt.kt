package com.syderia.common.ext

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property stored in [mmkv] under [key]; reads [default] until first assigned. */
private class MmkvProperty<T>(
    private val mmkv: MMKV,
    private val key: String,
    private val read: MMKV.(String) -> T,
    private val write: MMKV.(String, T) -> Unit,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = mmkv.read(key)
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = mmkv.write(key, value)
}

fun MMKV.booleanPreference(key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
    MmkvProperty(this, key, { decodeBool(it, default) }, { k, v -> encode(k, v) })

fun MMKV.intPreference(key: String, default: Int): ReadWriteProperty<Any?, Int> =
    MmkvProperty(this, key, { decodeInt(it, default) }, { k, v -> encode(k, v) })

fun MMKV.mmkvLong(key: String, default: Long): ReadWriteProperty<Any?, Long> =
    MmkvProperty(this, key, { decodeLong(it, default) }, { k, v -> encode(k, v) })

fun MMKV.stringPreference(key: String, default: String): ReadWriteProperty<Any?, String> =
    MmkvProperty(this, key, { decodeString(it, default) ?: default }, { k, v -> encode(k, v) })

/** A property of any Gson-serialisable type, stored as JSON. */
inline fun <reified T : Any> mmkvValue(mmkv: MMKV, key: String, default: T): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            mmkv.decodeString(key)?.let { GsonHolder.gson.fromJson(it, T::class.java) } ?: default

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            mmkv.encode(key, GsonHolder.gson.toJson(value))
        }
    }
