package app.pay

/** The signed-in user, as Pay and the start-up code name it. */
typealias UserInfo = User
