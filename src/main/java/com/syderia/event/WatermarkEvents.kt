package com.syderia.event

/** A bottom dialog of [height] px opened over the watermark. */
data class DialogShowEvent(val height: Int)

/** The bottom dialog closed; the watermark goes back. */
data class DialogDismissEvent(val height: Int)

/** The bottom dialog was dragged; [progress] is the part of it still shown. */
data class DialogSlideEvent(val progress: Float)

/** A template was picked in the picker: style type and index. */
data class SelectWatermarkEvent(val majorType: Int, val subType: Int)
