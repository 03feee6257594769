package com.syderia.common.ext

import com.google.gson.reflect.TypeToken

/** Reads this JSON as a [T], generic arguments included. */
inline fun <reified T> String.fromJson(): T = GsonHolder.gson.fromJson(this, object : TypeToken<T>() {}.type)
