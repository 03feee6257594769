/*
 * Application entry point: it stores itself in a global, finds which process it runs in, and does
 * the storage, context, flag and optional init-route setup only in the main process. It restarts
 * the process when display density changes. It also gives CameraX a Camera2-based configuration
 * that runs on the IO dispatcher.
 */
package com.syderia.cam

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import appcontext.AppContextHolder
import com.didi.drouter.router.Request
import com.tencent.mmkv.MMKV
import com.syderia.common.ext.restartProcess
import flags.AppFlags
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import settings.AppSettings

class WmCamApplication : Application(), CameraXConfig.Provider {
    private var lastDensityDpi = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If no running process matches this pid, processName stays empty and does not match
        // packageName, so the main-process setup below is skipped.
        var processName = ""
        for (p in am.runningAppProcesses) {
            if (p.pid == Process.myPid()) {
                processName = p.processName
                break
            }
        }
        // Density is recorded before the early return so every process, secondary ones included,
        // can compare against it in onConfigurationChanged.
        lastDensityDpi = resources.displayMetrics.densityDpi
        // 仅在主进程初始化
        if (processName != packageName) return

        MMKV.initialize(AppContextHolder.rootDir)
        AppContextHolder.init(this)
        AppFlags.setEnabled(true)

        if (AppSettings.autoInitRoute) {
            Request.build("/task/app/init").start(this, null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // lastDensityDpi is never updated after onCreate, so any density that differs from the
        // startup value restarts the process.
        if (lastDensityDpi != newConfig.densityDpi) {
            restartProcess()
        }
    }

    override fun getCameraXConfig(): CameraXConfig {
        // Camera work runs on the IO dispatcher's thread pool, and CameraX logs only errors.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setCameraExecutor(Dispatchers.IO.asExecutor())
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }

    companion object {
        /**
         * The notNull delegate throws if instance is read before onCreate assigns it.
         */
        var instance: WmCamApplication by Delegates.notNull()
    }
}
