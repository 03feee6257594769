/*
 * Holds a user's profile and VIP state, under the serialized names given by FieldAlias. isVip and
 * expirationDate default to the values already in UserPrefs.
 */
package app.pay

import serialization.FieldAlias

data class User(
    @FieldAlias("openId") var openId: String? = null,
    @FieldAlias("name") var name: String? = null,
    @FieldAlias("avatar") var avatar: String? = null,
    @FieldAlias("isVip") var isVip: Boolean = UserPrefs.isVip,
    @FieldAlias("expirationDate") var expirationDate: Long =
        UserPrefs.expirationDate,
) {
    /**
     * True only when expirationDate is above this fixed threshold.
     */
    val isExpired: Boolean get() = expirationDate > 4733481600000L

    /**
     * Stores only the profile fields; isVip and expirationDate are not written.
     */
    fun save() {
        UserPrefs.userOpenId = openId
        UserPrefs.userName = name
        UserPrefs.userAvatar = avatar
    }
}
