/*
 * Lazily opens the member_pref MMKV store and delegates the private openVipTime to mmkvLong, with
 * key open_vip_time and default 0.
 */
package com.syderia.member

import com.tencent.mmkv.MMKV
import com.syderia.common.ext.mmkvLong

object VipTimeStore {
    val mmkv by lazy { MMKV.mmkvWithID("member_pref") }
    private var openVipTime by mmkv.mmkvLong("open_vip_time", 0L)
}
