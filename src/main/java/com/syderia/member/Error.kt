/*
 * Holds an optional Throwable as a value; Error() with no argument has a null cause.
 */
package com.syderia.member

data class Error(
    val exception: Throwable? = null
)
