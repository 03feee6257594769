package app.watermark.model

import java.util.Random
import serialization.FieldAlias

data class BottomWmModel(
    @field:FieldAlias("isShowBottomWm") val isShowBottomWm: Boolean,
    @field:FieldAlias("type") val type: Int,
    @field:FieldAlias("content1") val content1: String,
    @field:FieldAlias("content2") val content2: String,
    @field:FieldAlias("isShowSecurity") val isShowSecurity: Boolean,
    @field:FieldAlias("securityCode") val securityCode: String
) {
    /**
     * Defaults: bottom watermark shown, type 2, empty contents, security shown, and a fresh
     * 14-character code for every instance.
     */
    val showBottomWm: Boolean get() = isShowBottomWm
    val showSecurity: Boolean get() = isShowSecurity

    constructor() : this(
        true,
        2,
        "",
        "",
        true,
        generateNonce(14)
    )
}

// Random string of the given length made of ASCII letters and digits.
internal fun generateNonce(length: Int): String {
    val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
    val random = Random()
    // 62 symbols, so a 14-character code has 62^14 possible values.
    return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
}
