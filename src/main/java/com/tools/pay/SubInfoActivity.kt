/*
 * Shows the current subscription state and lets the user leave or cancel the subscription.
 * onCreate wires the back and cancel buttons, then collects Pay.payState so that each emission
 * redraws the name, avatar, VIP badge and date line. The collection runs in lifecycleScope, so it
 * ends when the activity is destroyed. Every onResume launches a SubInfoLoader load, which is what
 * enables the cancel button for an auto-renewing subscription. Other screens open this activity
 * through start.
 */
package com.tools.pay

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.xaydwl.timephoto.wmcam.R

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.pay.BackPressClickListener
import app.pay.CancelSubClickListener

class SubInfoActivity : FragmentActivity() {

    var pendingName: String? = null

    fun init() {
        val back = findViewById<View>(R.id.back)
        back.setOnClickListener(BackPressClickListener(this))
        val cancelSub = findViewById<View>(R.id.cancel_sub)
        cancelSub.setOnClickListener(CancelSubClickListener(this))
        // The cancel button starts disabled; SubInfoLoader enables it for an auto-renewing subscription.
        cancelSub.isEnabled = false
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val avatar = findViewById<ImageView>(R.id.avatar)
        val vipBadge = findViewById<ImageView>(R.id.vip_badge)
        // Renders expirationDate as digit-only year-month-day text, for example 2030-01-05 style,
        // using the device locale.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        lifecycleScope.launch {
            Pay.payState.collectLatest {
                // A null state or a null name both fall back to the fixed guest label.
                name.text = it?.name ?: "游客"
                // Without a state or avatar the string "APP_ICON" is passed instead; if
                // subscribeConfig is null no image is loaded at all.
                Pay.subscribeConfig?.loadImage(avatar, it?.avatar ?: "APP_ICON", 35f)
                if (it?.isVip == true) {
                    vipBadge.visibility = View.VISIBLE
                    if (it.isExpired) {
                        date.text = getString(R.string.pay_sdk_whole_life_vip)
                        date.setTextColor(
                            ColorStateList.valueOf(
                                Color.parseColor("#8D5814")
                            )
                        )
                    } else {
                        // The date line is the prefix, two spaces, then the formatted expiration
                        // date.
                        val prefix = getString(R.string.pay_sdk_expire_date)
                        val content = SpannableString(
                            buildString {
                                append(prefix)
                                append("  ")
                            } + format.format(it.expirationDate)
                        )
                        // The span starts right after the prefix, so the two spaces and the date
                        // are colored: with a 4-character prefix and a 10-character date, content
                        // has length 16 and indices 4 to 16 get the brown color.
                        content.setSpan(
                            ForegroundColorSpan(Color.parseColor("#8D5814")),
                            prefix.length,
                            content.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        date.text = content
                    }
                } else {
                    // GONE rather than INVISIBLE, so the badge frees its layout space for non-VIP
                    // users.
                    vipBadge.visibility = View.GONE
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SubInfoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            // 0xFFFFFFFF converts to -1, which is opaque white; the light-status-bar flag then
            // draws dark icons so they stay visible on it.
            statusBarColor = 0xFFFFFFFF.toInt()
            decorView.run {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        setContentView(R.layout.pay_sub_info)
        // init must follow setContentView, because every findViewById in it needs the inflated
        // layout.
        init()
        // When analytics is not configured, the show event is skipped.
        Pay.analytics?.track("sub_mgr_show", null)
    }

    override fun onResume() {
        super.onResume()
        // Launching on each resume reloads the subscription info whenever the screen returns to
        // the foreground, not just on first display.
        lifecycleScope.launch {
            SubInfoLoader(this@SubInfoActivity).load()
        }
    }
}
