package com.syderia.cam.ui.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syderia.cam.ui.splash.SplashActivity
import com.xaydwl.timephoto.wmcam.R

/** The guide shown once, after the first start's agreement; it goes on to the main screen. */
class GuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        window.decorView.post(GuideShowTask())
        findViewById<View>(R.id.btn_guide_start).setOnClickListener {
            startActivity(Intent().setClassName(this, SplashActivity.MAIN_ACTIVITY))
            finish()
        }
    }
}
