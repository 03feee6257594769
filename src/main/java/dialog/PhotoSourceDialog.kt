/*
 * Builds a bottom sheet whose pager holds one page per category string, tabbed by
 * CategoryTabConfigurator and opened on the stored category, plus an opacity bar seeded from the
 * on-screen template view. WatermarkSettings.curWatermarkType is the shared state: every page bind
 * reads it to mark the selected template, and selectTemplate writes it and then rebinds all pages
 * so the mark moves. The sheet's height is measured once after layout and kept, so the dismiss
 * report carries the same value as the show report. Opacity changes go straight to the template
 * view and the alpha callbacks, with no event.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.watermark.settings.WatermarkSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syderia.cam.widget.watermark.CategoryTabConfigurator
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import com.syderia.event.SelectWatermarkEvent
import com.syderia.ui.edit.WatermarkEditDialog
import com.syderia.ui.preview.model.WatermarkPreviewItem
import com.xaydwl.timephoto.wmcam.R
import org.greenrobot.eventbus.EventBus
import preview.WatermarkPreviewAdapter

/**
 * The template picker: a tab per watermark category (style type), its four templates (style index)
 * and the opacity. A pick goes on the screen's template view and is recorded in WatermarkSettings
 * and as a SelectWatermarkEvent. Opening and closing hand the dialog's height to the show and
 * dismiss callbacks, or, where the screen set none, post DialogShowEvent / DialogDismissEvent.
 * The callbacks carry each screen's own names.
 */
open class PhotoSourceDialog : BottomSheetDialogFragment() {

    /**
     * Show group, with showHandler, onSourceSelected, onShowWatermark and translateCallback: each
     * one that is set gets the measured height in px once, after layout.
     */
    var onShow: ((Int) -> Unit)? = null
    /**
     * Dismiss group, with dismissHandler, onDismissed, onDismissWatermark and dismissCallback:
     * each one that is set gets the height saved at show.
     */
    var onDismiss: ((Int) -> Unit)? = null
    /**
     * Opacity group, with updateHandler, onOpacityChanged, onWatermarkAlphaChange and
     * alphaCallback: each one that is set gets the new alpha, 0 to 1, on every user move of the
     * bar.
     */
    var onSettingChanged: ((Float) -> Unit)? = null
    var showHandler: ((Number) -> Unit)? = null
    var dismissHandler: ((Number) -> Unit)? = null
    var updateHandler: ((Any?) -> Unit)? = null
    var onSourceSelected: ((Any?) -> Unit)? = null
    var onDismissed: ((Int) -> Unit)? = null
    var onOpacityChanged: ((Float) -> Unit)? = null
    var onShowWatermark: ((Int) -> Unit)? = null
    var onDismissWatermark: ((Int) -> Unit)? = null
    var onWatermarkAlphaChange: ((Float) -> Unit)? = null
    var translateCallback: ((Int) -> Unit)? = null
    var dismissCallback: ((Any?) -> Unit)? = null
    var alphaCallback: ((Float) -> Unit)? = null

    /**
     * Read on first use, so only after the fragment is attached; its size is the page count, and a
     * page's position is its majorType.
     */
    val categories: List<String> by lazy { resources.getStringArray(R.array.watermark_categories).toList() }
    /**
     * Stays 0 until the posted measure runs, so a dismiss before layout reports 0.
     */
    private var shownHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_photo_source, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = CategoryPageAdapter()
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab_layout), pager, CategoryTabConfigurator(this)).attach()
        // The page index equals majorType; with no smooth scroll, the sheet opens on that tab
        // without animating.
        pager.setCurrentItem(WatermarkSettings.curWatermarkType.majorType, false)

        val opacity = view.findViewById<SeekBar>(R.id.sb_opacity)
        // Alpha 0..1 maps to 0..100, e.g. 0.55 gives 55; with no shown template view or custom
        // watermark, the bar starts full at 100.
        opacity.progress = ((templateView()?.getCustomWm()?.alpha ?: 1f) * 100).toInt()
        opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags apply, so programmatic progress changes don't push alpha; for
                // example, 55 becomes 0.55f.
                if (fromUser) setOpacity(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Posted so the height is read after layout; during onViewCreated it is still 0.
        view.post {
            shownHeight = view.height
            // The event goes out only when no show callback is set.
            if (!notify(shownHeight, onShow, showHandler, onSourceSelected, onShowWatermark, translateCallback)) {
                EventBus.getDefault().post(DialogShowEvent(shownHeight))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Same fallback rule as at show, using the height saved then.
        if (!notify(shownHeight, onDismiss, dismissHandler, onDismissed, onDismissWatermark, dismissCallback)) {
            EventBus.getDefault().post(DialogDismissEvent(shownHeight))
        }
    }

    /** Hands [value] to each callback set; false when none is. */
    private fun notify(value: Int, vararg callbacks: ((Nothing) -> Unit)?): Boolean {
        // Every callback passed here takes an Int, Number or Any?, so the Int height can be handed
        // to each through the cast.
        callbacks.filterNotNull().forEach {
            @Suppress("UNCHECKED_CAST")
            (it as (Any?) -> Unit).invoke(value)
        }
        // True when at least one callback was non-null, which tells the caller to skip the
        // EventBus post.
        return callbacks.any { it != null }
    }

    /** The template view of the screen the picker was opened over. */
    private fun templateView(): WatermarkTemplateView? =
        findTemplate(parentFragment?.view) ?: findTemplate(activity?.window?.decorView)

    /**
     * Depth-first search that returns the first shown WatermarkTemplateView; a hidden one yields
     * null and its children are not searched. templateView tries the parent fragment's tree before
     * the whole window.
     */
    private fun findTemplate(view: View?): WatermarkTemplateView? = when (view) {
        is WatermarkTemplateView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTemplate(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Runs on each user move of the bar, so the template view follows the drag live before the
     * five alpha callbacks are told.
     */
    private fun setOpacity(alpha: Float) {
        templateView()?.getCustomWm()?.alpha = alpha
        onSettingChanged?.invoke(alpha)
        updateHandler?.invoke(alpha)
        onOpacityChanged?.invoke(alpha)
        onWatermarkAlphaChange?.invoke(alpha)
        alphaCallback?.invoke(alpha)
    }

    /**
     * Order: the on-screen view, then the stored setting, then the event, then a full rebind of
     * the pages so each item's selected flag is recomputed from the new stored type.
     */
    fun selectTemplate(majorType: Int, subType: Int) {
        templateView()?.setWatermarkStyle(majorType, subType)
        WatermarkSettings.curWatermarkType = WatermarkTypeInfo(majorType, subType)
        EventBus.getDefault().post(SelectWatermarkEvent(majorType, subType))
        view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.notifyDataSetChanged()
    }

    /**
     * The page itself is the RecyclerView; the holder keeps it typed for binding.
     */
    private class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /** A page per category, each a grid of that category's four templates. */
    private inner class CategoryPageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = categories.size

        /**
         * ViewPager2 requires each page to fill it, hence MATCH_PARENT on both axes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // One column per template, so a category's four templates fill one row.
            layoutManager = GridLayoutManager(parent.context, TEMPLATES_PER_CATEGORY)
        })

        /**
         * Builds a new preview adapter on each bind, from the stored type as read at this moment.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val current = WatermarkSettings.curWatermarkType
            holder.list.adapter = WatermarkPreviewAdapter().apply {
                // A tap on the style on screen (it shows its edit mark) opens its editor.
                onItemClick = { item ->
                    if (item.selected) templateView()?.let { WatermarkEditDialog.show(it) } else selectTemplate(item.type, item.index)
                }
                // E.g. with stored (2, 1), item 1 on page 2 is selected and the other pages have
                // none.
                submitList((0 until TEMPLATES_PER_CATEGORY).map {
                    // All four items of a category share that category's preview image.
                    WatermarkPreviewItem(position, it, PREVIEWS[position], current == WatermarkTypeInfo(position, it))
                })
            }
        }
    }

    companion object {
        /**
         * Drives both the item count per page and the grid's span count.
         */
        const val TEMPLATES_PER_CATEGORY = 4

        /** The placeholder preview of each category's styles. */
        private val PREVIEWS = intArrayOf(
            R.drawable.ic_watermark_preview_0, R.drawable.ic_watermark_preview_1, R.drawable.ic_watermark_preview_2,
            R.drawable.ic_watermark_preview_3, R.drawable.ic_watermark_preview_4, R.drawable.ic_watermark_preview_5,
            R.drawable.ic_watermark_preview_6, R.drawable.ic_watermark_preview_7,
        )
    }
}
