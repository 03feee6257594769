/*
 * A closed set of VIP data states; Initial is the object state declared here.
 */
package com.syderia.member.model

sealed class VipStatus {
    object Initial : VipStatus()
}
