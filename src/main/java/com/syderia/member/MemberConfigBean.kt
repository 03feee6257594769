package com.syderia.member

/** What the member pages need to know about the user and the app. */
data class MemberConfigBean(
    val username: String,
    val userId: String,
    val userDevice: String,
    val vip: Boolean,
    val appVersion: String,
    val getPrivacyAgree: () -> Boolean,
    val appName: String,
)
