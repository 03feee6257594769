package app.pay

import serialization.FieldAlias

data class User(
    @FieldAlias("openId") var openId: String? = null,
    @FieldAlias("name") var name: String? = null,
    @FieldAlias("avatar") var avatar: String? = null,
    @FieldAlias("isVip") var isVip: Boolean = Storage.isVip2(),
    @FieldAlias("expirationDate") var expirationDate: Long =
        Storage.expirationDatePref.toLong(),
) {
    val isExpired: Boolean get() = expirationDate > 4733481600000L

    /**
     * Only the profile fields are persisted; isVip and expirationDate are not written here.
     */
    fun save() {
        Storage.userOpenIdPref = openId
        Storage.userNamePref = name
        Storage.userAvatarPref = avatar
    }
}
