package com.syderia

import androidx.fragment.app.Fragment

/** Away and back as under a back-stack entry: the fragment stays, its view is made again. */
fun remakeView(fragment: Fragment) {
    fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
    fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
}
