package app.pay

import com.google.android.material.bottomsheet.BottomSheetDialog

/** The pay sheets (LoginDialog, PayConfirmDialog), as DismissClickListener names them. */
internal typealias BaseBindingAdapter = BottomSheetDialog
