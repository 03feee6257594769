package com.syderia.model

/** Where the company logo sits over the picture. */
enum class LogoPosition {
    TopLeft,
    TopRight,
    Center,
}
