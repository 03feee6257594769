/*
 * Holds the bottom-watermark settings, which Gson maps by the SerializedName keys. The no-arg
 * constructor gives defaults: shown, type 2, empty contents, security shown and a fresh
 * 14-character code.
 */
package app.watermark.model

import java.util.Random
import com.google.gson.annotations.SerializedName

data class BottomWmModel(
    @field:SerializedName("isShowBottomWm") val isShowBottomWm: Boolean,
    @field:SerializedName("type") val type: Int,
    @field:SerializedName("content1") val content1: String,
    @field:SerializedName("content2") val content2: String,
    @field:SerializedName("isShowSecurity") val isShowSecurity: Boolean,
    @field:SerializedName("securityCode") val securityCode: String
) {
    val showBottomWm: Boolean get() = isShowBottomWm
    val showSecurity: Boolean get() = isShowSecurity

    /**
     * Each no-arg construction draws a new random security code.
     */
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
    // Picks each character independently from the 62 letters and digits; a length of 0 yields "".
    return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
}
