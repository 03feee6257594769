package com.syderia.common.ext

import android.content.Intent
import android.os.Bundle

// Arguments and extras with defaults: a missing or null value gives the default.

fun Bundle?.getStringOr(key: String, default: String): String = this?.getString(key) ?: default
@JvmName("stringArg")
fun Bundle?.getStringArg(key: String, default: String): String = getStringOr(key, default)
@JvmName("stringOrDefault")
fun Bundle?.getStringOrDefault(key: String, default: String): String = getStringOr(key, default)
fun getStringArg(args: Bundle?, key: String, default: String): String = args.getStringOr(key, default)
@JvmName("bundleStringOf")
fun bundleString(args: Bundle?, key: String, default: String): String = args.getStringOr(key, default)

fun getIntArg(default: Int, key: String, args: Bundle?): Int = args?.getInt(key, default) ?: default
fun bundleParam(default: Int, key: String, args: Bundle?): Int = getIntArg(default, key, args)

fun Intent?.getBooleanParam(key: String): Boolean = this?.getBooleanExtra(key, false) ?: false
fun getBooleanExtra(intent: Intent?, key: String): Boolean = intent.getBooleanParam(key)

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> getParam(intent: Intent?, key: String): T? = intent?.extras?.get(key) as T?

fun Intent?.stringExtra(key: String, default: String): String = this?.getStringExtra(key) ?: default
fun Intent?.getStringExtra(key: String, default: String): String = stringExtra(key, default)
fun getStringExtraOr(intent: Intent?, key: String, default: String): String = intent.stringExtra(key, default)
