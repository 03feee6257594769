package com.syderia.cam.ui.puzzle

import com.xaydwl.timephoto.wmcam.R
import app.dialog.ConfirmDialogFragment
import metricdata.Metric
import metrics.MetricEntry
import metrics.MetricPayload
import metrics.MetricSender
import org.json.JSONObject

/**
 * - type 0: the activity's back-press callback; asks to confirm leaving unless
 *   the puzzle was saved. `ext` is the activity.
 * - other:  turns the metric list into payloads and hands them to the
 *   [MetricSender]'s handler. `ext` is the [MetricSender].
 */
class ExitOrReportHandler(private val type: Int, private val ext: Any) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (ext as PuzzlePreviewActivity).apply {
                    // A saved puzzle finishes at once. Otherwise leaving must be confirmed in a
                    // dialog.
                    if (saved) {
                        finish()
                    } else {
                        ConfirmDialogFragment.Factory.newInstance(
                            title = getString(R.string.confirm_to_exit_title),
                            content = getString(R.string.confirm_to_exit_puzzle)
                        ).apply {
                            confirmCallback = ::finish
                        }.show(
                            supportFragmentManager,
                            System.currentTimeMillis().toString()
                        )
                    }
                }
            }

            else -> {
                val metrics = value as List<*>
                val sender = ext as MetricSender

                // One payload per metric, all sent as a single batch after the loop.
                val logs = ArrayList<MetricPayload>()
                for (metric in metrics) {
                    metric as Metric
                    val entry = MetricEntry()
                    val reporter = sender.reporter
                    // Each entry is filled from the reporter's config before its data is set.
                    reporter.recorder.record(reporter.config, entry)

                    val data = JSONObject()
                    metric.extra?.apply {
                        // A failure while copying extra keys is only printed. Keys copied so far
                        // stay, and the metric fields below are still added.
                        try {
                            val keys = this.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                data.put(key, this.opt(key))
                            }
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                    // These fixed keys are written after the extras, so they overwrite any extra
                    // with the same name.
                    data.put("metrics_start_ms", metric.startMs)
                    data.put("metrics_end_ms", metric.endMs)
                    val aggregation = metric.aggregation
                    data.put("metrics_aggregation", aggregation)
                    data.put("metrics_count", metric.count)
                    // Aggregation is a bit mask: 2 adds the sum, 4 the average, 8 the values and
                    // 0x10 the interval. For example, 6 adds both sum and average.
                    if (aggregation.and(2) > 0) {
                        data.put("metrics_sum", metric.sum)
                    }
                    if (aggregation.and(4) > 0) {
                        data.put("metrics_avg", metric.sum / metric.count)
                    }
                    if (aggregation.and(8) > 0) {
                        data.put("metrics_values", metric.values)
                    }
                    if (aggregation.and(0x10) > 0) {
                        data.put("metrics_interval", metric.interval)
                    }
                    entry.data = data
                    logs.add(entry)
                }

                with(sender.handler) {
                    // Message 2 is queued after message 1 on the same handler, so it is handled
                    // after the payload list.
                    sendMessage(obtainMessage(1, logs))
                    sendEmptyMessage(2)
                }
            }
        }

    }
}
