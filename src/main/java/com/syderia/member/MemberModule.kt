package com.syderia.member

/** The member module's set-up, given at start. */
object MemberModule {
    @Volatile
    var config: MemberConfigBean? = null
        private set

    fun init(config: MemberConfigBean) {
        this.config = config
    }
}
