/*
 * Exposes PuzzleModel.columCount as a shared property-reference object, columCountProperty, whose
 * get reads the value from a given receiver.
 */
package com.syderia.cam.ui.puzzle

import com.syderia.cam.ui.puzzle.model.PuzzleModel
import kotlin.jvm.internal.PropertyReference1Impl

class ColumCountProperty(
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    PropertyReference1Impl(ownerClass, name, signature, flags) {
    override fun get(receiver: Any?): Any {
        // A null receiver throws NullPointerException and a non-PuzzleModel receiver throws
        // ClassCastException.
        return (receiver!! as PuzzleModel).columCount
    }

    companion object {
        @JvmField
        val columCountProperty = ColumCountProperty(
            PuzzleModel::class.java,
            "columCount", "getColumCount()I", 0
        )
    }
}
