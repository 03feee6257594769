/*
 * Lets an activity open the member page and get its outcome back. openMemberPage starts
 * MemberActivity through a launcher registered with this activity. ResultCallback turns the
 * returned Intent into a code and a success flag, and onMemberResult passes them to every attached
 * BaseVipFragment. onDestroy unregisters the launcher and clears any pending work on the shared
 * main-thread handler.
 */
package com.syderia.member

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import com.syderia.member.page.MemberActivity
import app.watermark.ui.BaseActivity

open class MemberBaseActivity : BaseActivity() {

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * This is a field initializer because AndroidX requires registerForActivityResult to be called
     * before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultCallback(this)
    )

    override fun onDestroy() {
        super.onDestroy()
        resultLauncher.unregister()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** The member page's result: by default it goes to the page's member-only screens. */
    open fun onMemberResult(code: Int, success: Boolean) {
        supportFragmentManager.fragments.filterIsInstance<BaseVipFragment>().forEach { it.onActionResult(code, success) }
    }

    fun openMemberPage(cameraMode: Int, reportFuncPrefix: String, pageFrom: String?) {
        val intent = Intent(this, MemberActivity::class.java)
        intent.putExtra("report_func_suffix", reportFuncPrefix)
        intent.putExtra("page_from", pageFrom)
        if (resultLauncher == null) {
            startActivity(intent)
        } else {
            // cameraMode goes out as request_code and comes back as result_param_code from
            // MemberActivity.finish, so the subclass can tell which request finished.
            intent.putExtra("request_code", cameraMode)
            resultLauncher.launch(intent)
        }
    }

}
