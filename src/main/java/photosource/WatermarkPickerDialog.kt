package photosource

/** The template picker as the collage edit page names it. */
typealias WatermarkPickerDialog = dialog.PhotoSourceDialog
