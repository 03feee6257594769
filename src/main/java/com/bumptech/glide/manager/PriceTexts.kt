package com.bumptech.glide.manager

import app.pay.PriceFormats

/** Price text of the member page. */
object PriceTexts {
    /** A price in fen as yuan: 1800 gives "18", 1990 gives "19.9". */
    @JvmStatic
    fun yuanText(fen: Long): String = PriceFormats.PRICE_FORMAT.format(fen / 100.0)
}
