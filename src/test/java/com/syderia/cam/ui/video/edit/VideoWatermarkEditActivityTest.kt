/*
 * Opens the album-video watermark editor through its route and checks saving, sharing and
 * recreation, with the media stack supplied by Robolectric shadows. setUp writes one mid-grey
 * 96x96 frame as the video file and registers it as an AVC track for the extractor. It adds a
 * decoder and an encoder that copy input to output and gives the media player a one-second
 * duration. tearDown clears codecs and extractor tracks so none carry into later tests. Because
 * the codecs pass bytes through unchanged, any change in the written file comes from the watermark
 * drawn on the frame.
 */
package com.syderia.cam.ui.video.edit

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import app.pay.User
import app.watermark.model.BottomWmModel
import app.watermark.settings.WatermarkSettings
import app.dialog.ConfirmDialogFragment
import dialog.PhotoSourceDialog
import com.syderia.config.model.WatermarkTypeInfo
import com.didi.drouter.router.Request
import com.syderia.common.ext.getShareDir
import com.syderia.member.PayTestDevice
import com.syderia.member.page.MemberActivity
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The album video's editor on a Huawei device, where saving needs membership. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoWatermarkEditActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var video: File

    /** One 96x96 I420 frame, mid grey; the device's codecs hand their input on as it is. */
    private val frame = ByteArray(96 * 96 * 3 / 2) { 0x80.toByte() }

    @Before
    fun setUp() {
        PayTestDevice.setUp()
        // The extractor shadow serves the track registered for this path, so the file needs no
        // container structure.
        video = File(app.cacheDir, "album.mp4").apply { writeBytes(frame) }
        val source = DataSource.toDataSource(video.path)
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 96, 96), frame)
        // Input and output buffers are both frame.size: 96×96×3/2 = 13,824 bytes, one 9,216-byte
        // luma plane plus two 2,304-byte chroma planes, so a whole frame fits in one buffer.
        val passOn = ShadowMediaCodec.CodecConfig(frame.size, frame.size) { input, output -> output.put(input) }
        // The same config serves decoding and encoding, so decode followed by encode returns the
        // frame bytes unchanged.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, passOn)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, passOn)
        // The player shadow needs its own entry, keyed by the context and Uri form of the path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.path), null), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

    @After
    fun tearDown() {
        PayTestDevice.tearDown()
        ShadowMediaCodec.clearCodecs()
        // Extractor tracks are static, so reset stops this path's track from reaching other tests.
        ShadowMediaExtractor.reset()
    }

    /** As the video tab opens it with an album video. */
    private fun openEditor(): VideoWatermarkEditActivity = editorController().get()

    /**
     * Returns the controller so a test can recreate the activity; the idle lets the editor
     * fragment be added before use.
     */
    private fun editorController(): ActivityController<VideoWatermarkEditActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Request.build("/activity/video/wm/edit").putExtra("video_url", video.path).start(host)
        // Built from the intent the host recorded, so the editor receives video_url as it would
        // from the router.
        val controller = Robolectric.buildActivity(VideoWatermarkEditActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        looper.idle()
        return controller
    }

    /**
     * single() also requires exactly one editor fragment, which the recreate test depends on.
     */
    private fun editorOf(activity: VideoWatermarkEditActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<VideoWatermarkEditFragment>().single()

    @Test
    fun saveGoesToTheMemberPageForOthersAndWritesTheWatermarkIntoTheVideoForAMember() {
        WatermarkSettings.curWatermarkType = WatermarkTypeInfo(1, 0) // the template picked last: clock-in
        // A bottom model with empty texts and code, its first flag false.
        WatermarkSettings.bottomWmInfo = BottomWmModel(false, 1, "", "", false, "")
        val activity = openEditor()
        val fragment = editorOf(activity)
        val shareDir = activity.getShareDir()

        fragment.mBinding.tvSave.performClick()
        looper.idle()
        val member = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        assertEquals(10000, member.getIntExtra("request_code", -1))
        // Nothing exported yet; listFiles may return null if the folder is missing, hence
        // isNullOrEmpty.
        assertTrue(shareDir.listFiles().isNullOrEmpty())

        // A template picked here, with no bottom strip: only its block is drawn over the grey.
        fragment.mBinding.tvWatermark.performClick()
        looper.idle()
        val picker = fragment.childFragmentManager.fragments.filterIsInstance<PhotoSourceDialog>().single()
        // Picks a template other than the one stored before opening.
        picker.selectTemplate(2, 1)
        picker.dismiss()
        Pay.payState.value = User(isVip = true)
        Thread.sleep(310) // past the save button's double-tap guard
        fragment.mBinding.tvSave.performClick()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to ten seconds until any toast appears; the next line checks it is the
        // success text.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(50)) // the template's export waits a moment for its redraw
            Thread.sleep(20)
        }
        assertEquals(activity.getString(R.string.save_to_album_success), ShadowToast.getTextOfLatestToast())
        // single() requires exactly one exported file.
        val written = shareDir.listFiles()!!.single()
        // The frame went through the codecs into the new file with the template's block drawn on it.
        val bytes = written.readBytes()
        // Same size as the input frame, because the codecs copy bytes without compressing them.
        assertEquals(frame.size, bytes.size)
        // More than 20 of the 9,216 luma bytes (96×96) differ from grey, which shows the template
        // was drawn into the frame.
        assertTrue((0 until 96 * 96).count { bytes[it] != 0x80.toByte() } > 20)
    }

    @Test
    fun aMembersShareHandsTheNewFileToTheShareSheet() {
        // VIP before opening, so the share goes straight to export.
        Pay.payState.value = User(isVip = true)
        val activity = openEditor()
        editorOf(activity).mBinding.tvShare.performClick()
        var chooser: Intent? = null
        val end = System.currentTimeMillis() + 10000
        while (chooser == null && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // Each read consumes the recorded intent, so the loop stops at the first activity
            // started.
            chooser = shadowOf(activity).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val written = activity.getShareDir().listFiles()!!.single()
        // The shared URI is the .fileprovider authority's URI for the one file in the share
        // folder.
        assertEquals(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", written), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun aRecreatedEditorKeepsItsOneEditorAndBackReachesIt() {
        // recreate destroys and rebuilds the activity; editorOf's single() then fails if a second
        // editor fragment was added.
        val activity = editorController().recreate().get()
        looper.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        looper.idle()
        // Back reaches the editor, which answers with a confirm dialog in its child fragment
        // manager.
        assertTrue(editorOf(activity).childFragmentManager.fragments.any { it is ConfirmDialogFragment })
    }
}
