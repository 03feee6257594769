package com.syderia.common.ext

import com.google.gson.Gson

/** The app's one Gson instance. */
object GsonHolder {
    val gson: Gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}

fun Any.toJson(): String = GsonHolder.gson.toJson(this)
