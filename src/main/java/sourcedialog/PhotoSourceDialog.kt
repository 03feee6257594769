package sourcedialog

/** The template picker as the picture result screen names it. */
typealias PhotoSourceDialog = dialog.PhotoSourceDialog
