/*
 * Pairs a VipStatus, Initial by default, with a nullable list of Sku pairs that is empty by
 * default.
 */
package com.syderia.member.model

import androidx.annotation.Keep
import app.pay.Sku

@Keep
data class VipDetailModel(
    val status: VipStatus = VipStatus.Initial, val data: List<Pair<Any, Sku>>? = listOf()
)
