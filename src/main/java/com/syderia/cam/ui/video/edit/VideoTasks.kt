/*
 * Holds the video editor's save and share entry points and a re-encoding pipeline that burns a
 * watermark into a video. The video is read by one extractor, decoded to raw YUV frames, blended
 * with a precomputed YUV copy of the watermark, encoded as H.264 and written by a muxer. A second
 * extractor copies the audio afterwards. The encoder and the overlay are created only once the
 * decoder's output format is known, and the muxer starts inside drain when the encoder reports its
 * format.
 */
package com.syderia.cam.ui.video.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/** The editor's save and share, as the save and share buttons' listeners name them. */
suspend fun saveVideoTask(fragment: VideoWatermarkEditFragment) = fragment.saveVideo()

/**
 * Delegates to the fragment, like the save task above.
 */
suspend fun shareVideoTask(fragment: VideoWatermarkEditFragment) = fragment.shareVideo()

/**
 * Each dequeue waits up to 10 ms and returns a negative index if nothing is ready by then.
 */
private const val TIMEOUT_US = 10_000L

/** The first track of [extractor] whose mime type starts with [kind] ("video/", "audio/"), or -1. */
internal fun findTrack(extractor: MediaExtractor, kind: String): Int =
    (0 until extractor.trackCount).firstOrNull {
        // A track without a mime key gives null, which does not equal true, so it is skipped.
        extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(kind) == true
    } ?: -1

/** The rotation the player applies to [format]'s frames, in degrees. */
internal fun rotationOf(format: MediaFormat): Int =
    if (format.containsKey(MediaFormat.KEY_ROTATION)) format.getInteger(MediaFormat.KEY_ROTATION) else 0

/**
 * Writes [source] again into [dest] with [watermark] (the size of the shown picture) drawn over every
 * frame: each video frame is decoded to YUV, blended with the watermark and encoded again (H.264),
 * the audio is copied as it is. Android's media classes do the decoding, encoding and muxing.
 */
internal fun writeWatermarkedVideo(source: String, watermark: Bitmap, dest: File) {
    val extractor = MediaExtractor().apply { setDataSource(source) }
    val videoTrack = findTrack(extractor, "video/")
    // This fails before the muxer is created, so the destination file is not opened for an input
    // without video.
    require(videoTrack >= 0) { "no video track in $source" }
    val inFormat = extractor.getTrackFormat(videoTrack)
    // These are the stored frame sizes; the rotation is kept apart from them.
    val width = inFormat.getInteger(MediaFormat.KEY_WIDTH)
    val height = inFormat.getInteger(MediaFormat.KEY_HEIGHT)
    val rotation = rotationOf(inFormat)
    extractor.selectTrack(videoTrack)

    val muxer = MediaMuxer(dest.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    // The frames are encoded in their stored orientation, so the player must rotate the output the
    // same way it rotated the input.
    muxer.setOrientationHint(rotation)
    // A separate extractor reads the audio without disturbing the video extractor's position.
    val audioSource = MediaExtractor().apply { setDataSource(source) }
    val audioTrack = findTrack(audioSource, "audio/")
    // The audio track is added before the muxer starts, because a muxer accepts no new tracks once
    // started; without audio this is -1.
    val audioOut = if (audioTrack >= 0) muxer.addTrack(audioSource.getTrackFormat(audioTrack)) else -1

    // Configured without a surface, so decoded frames come out as byte buffers.
    val decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!)
    decoder.configure(inFormat, null, null, 0)
    decoder.start()
    var encoder: MediaCodec? = null
    var overlay: FrameOverlay? = null
    var videoOut = -1
    val info = MediaCodec.BufferInfo()
    var inputDone = false
    var decodeDone = false
    var encodeDone = false
    // Takes what the encoder has finished into the file; the muxer starts once its format is known.
    fun drain(codec: MediaCodec) {
        // Returns as soon as the encoder has nothing ready, so the outer loop can feed it more
        // input.
        while (!encodeDone) {
            val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoOut = muxer.addTrack(codec.outputFormat)
                // The audio track has been added by this point, so both tracks are known when the
                // muxer starts.
                muxer.start()
            } else if (index >= 0) {
                // Config buffers are skipped because their data already reaches the muxer through
                // the output format.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0 && videoOut >= 0) {
                    muxer.writeSampleData(videoOut, codec.getOutputBuffer(index)!!, info)
                }
                codec.releaseOutputBuffer(index, false)
                // End of stream ends both this loop and the outer one.
                encodeDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
            } else {
                return
            }
        }
    }
    try {
        // Each pass feeds the decoder, moves at most one decoded frame to the encoder, then drains
        // the encoder.
        while (!encodeDone) {
            if (!inputDone) {
                val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                    if (size < 0) {
                        // An empty buffer carrying the end-of-stream flag tells the decoder that
                        // no samples remain.
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        // The sample's time becomes the presentation time that later reaches the
                        // encoder.
                        decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            if (!decodeDone) {
                val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                // The encoder is built on the format change, or on the first output buffer if no
                // format change came before it.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || (index >= 0 && encoder == null)) {
                    // The encoder takes frames in the layout that the decoder gives them.
                    val decoded = decoder.outputFormat
                    // Without a color key the decoder's output is taken as planar I420.
                    val color = if (decoded.containsKey(MediaFormat.KEY_COLOR_FORMAT)) decoded.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                    else MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    overlay = FrameOverlay(watermark, width, height, rotation,
                        color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                    val outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                        setInteger(MediaFormat.KEY_COLOR_FORMAT, color)
                        // Default bit rate is width times height times 4, e.g. 1280×720 gives
                        // 3,686,400 bits per second; the frame rate defaults to 30, with a key
                        // frame every second.
                        setInteger(MediaFormat.KEY_BIT_RATE, intOf(inFormat, MediaFormat.KEY_BIT_RATE, width * height * 4))
                        setInteger(MediaFormat.KEY_FRAME_RATE, intOf(inFormat, MediaFormat.KEY_FRAME_RATE, 30))
                        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                    }
                    encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply {
                        configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                        start()
                    }
                }
                if (index >= 0) {
                    val eos = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    val time = info.presentationTimeUs
                    val frame = ByteArray(info.size)
                    // The bytes are copied before the buffer is released, so the frame stays valid
                    // afterwards.
                    decoder.getOutputBuffer(index)!!.apply { position(info.offset) }.get(frame)
                    decoder.releaseOutputBuffer(index, false)
                    // An empty buffer, such as a bare end-of-stream one, skips blending but is
                    // still queued so the flag reaches the encoder.
                    if (frame.isNotEmpty()) overlay!!.drawOn(frame)
                    val codec = encoder!!
                    var input = codec.dequeueInputBuffer(TIMEOUT_US)
                    // While the encoder's input is full, draining its output frees space.
                    while (input < 0) {
                        drain(codec)
                        input = codec.dequeueInputBuffer(TIMEOUT_US)
                    }
                    codec.getInputBuffer(input)!!.apply { clear(); put(frame) }
                    codec.queueInputBuffer(input, 0, frame.size, time, if (eos) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    decodeDone = eos
                }
            }
            encoder?.let { drain(it) }
        }
        // Runs only after the video's end of stream has been written.
        if (audioOut >= 0) copyTrack(audioSource, audioTrack, muxer, audioOut)
        // Reached only on success; after an exception the finally block releases everything
        // without stopping the muxer.
        muxer.stop()
    } finally {
        decoder.release()
        // Still null if the failure came before the first decoded frame.
        encoder?.release()
        extractor.release()
        audioSource.release()
        muxer.release()
    }
}

private fun intOf(format: MediaFormat, key: String, default: Int) =
    if (format.containsKey(key)) format.getInteger(key) else default

/** Copies every sample of [track] as it is. */
private fun copyTrack(extractor: MediaExtractor, track: Int, muxer: MediaMuxer, out: Int) {
    extractor.selectTrack(track)
    // One 1 MiB buffer, 1,048,576 bytes, is reused for every sample.
    val buffer = ByteBuffer.allocate(1 shl 20)
    val info = MediaCodec.BufferInfo()
    while (true) {
        val size = extractor.readSampleData(buffer, 0)
        if (size < 0) break
        // The extractor's sync flag becomes the muxer's key-frame flag.
        info.set(0, size, extractor.sampleTime, if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
        muxer.writeSampleData(out, buffer, info)
        if (!extractor.advance()) break
    }
}

/**
 * The watermark turned to the frames' stored orientation and split into Y, U, V and alpha per pixel,
 * blended into YUV 4:2:0 frames: planar (I420) or semi-planar (NV12).
 */
private class FrameOverlay(watermark: Bitmap, private val width: Int, private val height: Int, rotation: Int, private val semiPlanar: Boolean) {
    /** Per pixel: alpha, then Y, U and V in the places of red, green and blue. */
    private val pixels = IntArray(width * height)

    /**
     * Renders the watermark once onto a frame-sized bitmap and converts it to YUV, so each frame
     * only needs the blend.
     */
    init {
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The watermark is upright on screen; stored frames are turned back by the rotation.
        val shown = if (rotation % 180 == 0) width to height else height to width
        val matrix = Matrix().apply {
            setScale(shown.first.toFloat() / watermark.width, shown.second.toFloat() / watermark.height)
            postTranslate(-shown.first / 2f, -shown.second / 2f)
            postRotate(-rotation.toFloat())
            // Scales the watermark to the shown size, centres it on the origin, turns it back by
            // the rotation and moves it to the frame's centre; e.g. 540×960 is scaled by 2, then
            // becomes 1920×1080 after turning by -90°.
            postTranslate(width / 2f, height / 2f)
        }
        Canvas(frame).drawBitmap(watermark, matrix, null)
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val argb = pixels[i]
            val r = Color.red(argb)
            val g = Color.green(argb)
            val b = Color.blue(argb)
            // Integer BT.601 limited-range conversion: white (255,255,255) gives Y 235, U 128 and
            // V 128, and black gives Y 16, U 128 and V 128.
            pixels[i] = Color.argb(
                Color.alpha(argb),
                ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255),
                ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255),
                ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255),
            )
        }
    }

    /**
     * Luma is blended for every pixel; chroma is blended once per 2×2 block, using the block's
     * top-left watermark pixel.
     */
    fun drawOn(frame: ByteArray) {
        val plane = width * height
        for (y in 0 until height) {
            for (x in 0 until width) {
                val i = y * width + x
                val yuv = pixels[i]
                val a = Color.alpha(yuv)
                // Fully transparent watermark pixels leave the frame untouched.
                if (a == 0) continue
                frame[i] = blend(frame[i], Color.red(yuv), a)
                if (x % 2 != 0 || y % 2 != 0) continue
                // Index into the quarter-size chroma grid; e.g. with width 4, pixel (2,2) gives
                // 1·2 + 1 = 3.
                val c = (y / 2) * (width / 2) + x / 2
                // NV12 interleaves U and V after the Y plane; I420 has a full U plane, then the V
                // plane at plane + plane/4.
                val ui = if (semiPlanar) plane + 2 * c else plane + c
                val vi = if (semiPlanar) ui + 1 else plane + plane / 4 + c
                // Chroma writes that would fall past the frame's end are skipped, while luma is
                // still blended.
                if (vi < frame.size) {
                    frame[ui] = blend(frame[ui], Color.green(yuv), a)
                    frame[vi] = blend(frame[vi], Color.blue(yuv), a)
                }
            }
        }
    }

    /**
     * Masking with 0xFF reads the signed byte as 0..255; e.g. old 100, new 200 and alpha 128 give
     * (100·127 + 200·128)/255 = 150.
     */
    private fun blend(old: Byte, new: Int, alpha: Int): Byte =
        (((old.toInt() and 0xFF) * (255 - alpha) + new * alpha) / 255).toByte()
}
