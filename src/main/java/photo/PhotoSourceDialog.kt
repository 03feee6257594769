package photo

/** The template picker as the collage camera names it. */
typealias PhotoSourceDialog = dialog.PhotoSourceDialog
