/*
 * Holds subscription details; every field is nullable and defaults to null.
 */
package app.pay

data class SubscribeInfo(
    val expirationDate: Long? = null,
    val renewPrice: Long? = null,
    val productId: String? = null,
    val isAutoRenewing: Boolean? = null
)
