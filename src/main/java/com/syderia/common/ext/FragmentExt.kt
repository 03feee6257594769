package com.syderia.common.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.addFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
    supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
}

fun replaceFragment(activity: FragmentActivity, @IdRes containerId: Int, fragment: Fragment, tag: String) {
    activity.supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
}
