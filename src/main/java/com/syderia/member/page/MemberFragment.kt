/*
 * Runs a membership purchase page: a banner, a list of bundled user comments, a row of purchasable
 * SKUs and an agreement checkbox whose linked text depends on the chosen SKU. SKUs arrive only
 * when a sticky ConfigLoadedEvent is delivered on the main thread. The handler waits briefly for
 * the black area result, picks the page1 or page2 product list from Pay, selects the first item
 * and redraws the texts. selectedSku is the shared state: the event handler and SkuClickListener
 * write it, and refreshContent reads it to rebuild the checkbox, trial price and pay button text.
 * refreshContent also runs at view creation, before any SKU may be chosen, so a null SKU is
 * handled.
 */
package com.syderia.member.page

import adapters.BannerAdapter
import adapters.CommentAdapter
import adapters.SkuAdapter
import analytics.AnalyticsTracker
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import app.pay.BlackAreaChecker
import app.pay.Sku
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.tools.pay.Pay
import com.syderia.biz.export.app.ConfigLoadedEvent
import com.syderia.common.ext.BreathAttachListener
import com.syderia.common.ext.BreathUpdateListener
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.hide
import com.syderia.common.ext.show
import com.syderia.common.util.ColorClickSpan
import com.syderia.common.util.SpanBuilder
import com.xaydwl.timephoto.wmcam.R
import com.youth.banner.indicator.CircleIndicator
import databinding.FragmentMemberBinding
import app.annotation.EventRegister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import legal.LegalInfo
import ui.ItemClickListener
import model.MemberItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import di.InstanceCreator
import java.io.InputStreamReader
import kotlin.coroutines.resume

@EventRegister
class MemberFragment : BaseMemberFragment() {

    /**
     * Set in onCreateView. The methods here that read it skip their view work while it is null, as
     * when the config event arrives before the view exists.
     */
    var binding: FragmentMemberBinding? = null
    /**
     * One adapter lives as long as the fragment, so its items are replaced on each config event;
     * its click listener writes back into selectedSku.
     */
    private val adapter = SkuAdapter().apply { clickListener = SkuClickListener(this, this@MemberFragment) }
    /**
     * Stays null until a SKU list loads, or when that list is empty; refreshContent then treats
     * the page as a non-renewal SKU without a trial.
     */
    var selectedSku: Sku? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member, container, false)
            .also {
                binding = FragmentMemberBinding.bind(it)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onConfigLoaded(event: ConfigLoadedEvent) {
        lifecycleScope.launch {
            // If the result is not known within one second, the page goes on with it unknown.
            withTimeoutOrNull(1_000) { awaitBlackAreaResult() }
            (activity as? MemberActivity)?.let {
                // Only a known false result counts here: a true result, or null after the timeout,
                // gives the guide close icon and the page1 products.
                if (BlackAreaChecker.blackResult == false) {
                    it.binding.back.setImageResource(R.drawable.ic_close_alpha)
                } else {
                    it.binding.back.setImageResource(R.drawable.ic_guide_close)
                }
            }

            adapter.items.clear()
            adapter.notifyDataSetChanged()
            val scene = if (BlackAreaChecker.blackResult == false) "page2" else "page1"
            // A scene missing from ownedProducts leaves the list empty, so selectedSku becomes
            // null below.
            val skus = Pay.ownedProducts[scene] ?: emptyList()
            Pay.logger?.invoke("Pay: getSkuList page=$scene skus=$skus")
            adapter.items.clear()
            adapter.items.addAll(skus)
            adapter.notifyDataSetChanged()
            binding?.recyclerView?.let {
                val staggeredLayoutManager = FlexboxLayoutManager(context)
                staggeredLayoutManager.flexDirection = 0
                // flexDirection 0 lays the items in a row; with three or more SKUs they are
                // centered (2), and with one or two they are spaced evenly (5).
                staggeredLayoutManager.justifyContent = if (adapter.itemCount >= 3) { 2 } else { 5 }
                it.layoutManager = staggeredLayoutManager
            }
            // Preselects the first SKU so the agreement and trial texts match it before any tap.
            selectedSku = adapter.items.getOrNull(0)
            refreshContent()

            binding?.payBadge?.show()
            binding?.payBadge?.setText(R.string.limited_new_user_offer)
            // Only page2 pre-checks the agreement, and it reports that with the ck event.
            if (BlackAreaChecker.blackResult == false) {
                binding?.checkbox?.isChecked = true
                AnalyticsTracker.onEvent("ck", null)
            }
        }
    }

    // Resumes as soon as the black area result is known
    private suspend fun awaitBlackAreaResult(): Boolean = suspendCancellableCoroutine { continuation ->
        val callback: (Boolean) -> Unit = { continuation.resume(it) }
        // Reading the result first avoids registering a callback when the value is already known;
        // otherwise the callback later resumes the coroutine with the value.
        val result = BlackAreaChecker.blackResult
        if (result != null) {
            callback(result)
        } else {
            BlackAreaChecker.addResultCallback(callback)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.top.setAdapter(BannerAdapter(listOf(R.drawable.vip_banner_0, R.drawable.vip_banner_1, R.drawable.vip_banner_2)))
            .setIndicator(CircleIndicator(activity))
        binding.commentRecycler.let {
            it.layoutManager = LinearLayoutManager(context)
            val commentAdapter = CommentAdapter()
            // Reads and parses the comments off the main thread; any failure, such as a missing or
            // malformed comment.json, yields an empty list.
            lifecycleScope.launch(Dispatchers.IO) {
                val list = runCatching {
                    val json = InputStreamReader(activity!!.assets.open("comment.json")).use { it.readText() }
                    GsonHolder.gson.fromJson<List<MemberItem>>(json, object : TypeToken<List<MemberItem>>() {}.type)
                }.getOrNull() ?: listOf()
                // The adapter's items are changed only on the main thread.
                withContext(Dispatchers.Main) {
                    commentAdapter.items.clear()
                    commentAdapter.items.addAll(list)
                    commentAdapter.notifyDataSetChanged()
                }
            }
            // The adapter is attached at once and filled later, when parsing finishes.
            it.adapter = commentAdapter
        }
        binding.recyclerView.adapter = adapter
        binding.payBtn.let { btn ->
            btn.setOnClickListener(VipClickListener(this))
            (btn.getTag(R.id.tag_view_breath_animator) as? ValueAnimator)?.cancel()
            // Scales from 1 to 1.1 and back over 1200 ms, repeating forever; BreathAttachListener
            // receives the same animator.
            ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
                duration = 1200L
                addUpdateListener(BreathUpdateListener(btn))
            }
                .let { animator ->
                    btn.addOnAttachStateChangeListener(
                        BreathAttachListener(
                            animator
                        )
                    )
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.start()
                    // Kept in the tag so the next view creation can find and cancel it.
                    btn.setTag(R.id.tag_view_breath_animator, animator)
                }
        }
        // Draws the texts for whatever SKU is selected, which is often still null at this point.
        refreshContent()
    }

    private fun refreshContent() {
        val binding = binding ?: return
        val sku = selectedSku

        val checkbox = binding.checkbox
        val legalInfo = InstanceCreator(LegalInfo::class.java).create()
        // A priceType of 2 switches the second link to the renewal rules and adds the renewal
        // price and period sentences; a null SKU gives false.
        val renewal = sku?.priceType == 2
        val spannable = SpanBuilder.SerializableSpannableStringBuilder()
        SpanBuilder().apply {
            builder = spannable
            text = ""
            type = -1
            setDefault()
            textView = checkbox
            append(getString(R.string.vip_check_tip_part1))
            append(getString(R.string.member_ruler))
            // The click spans only receive taps when a LinkMovementMethod is set, and it is set
            // only if the checkbox has none yet.
            textView?.let { if (it.movementMethod == null) it.movementMethod = LinkMovementMethod.getInstance() }
            clickSpan = ColorClickSpan(
                ContextCompat.getColor(AppContextHolder.context, R.color.colorPrimary),
                RulerClickListener(this@MemberFragment, legalInfo)
            )
            append(getString(R.string.vip_check_tip_part2))
            // 2，是自动续费
            append(getString(if (renewal) R.string.member_renewal_ruler else R.string.user_agreement_text))
            textView?.let { if (it.movementMethod == null) it.movementMethod = LinkMovementMethod.getInstance() }
            clickSpan = ColorClickSpan(
                ContextCompat.getColor(AppContextHolder.context, R.color.colorPrimary),
                AgreementClickListener(renewal, this@MemberFragment, legalInfo)
            )
            // 2，是自动续费
            if (renewal) {
                append(getString(R.string.vip_check_tip_part3))
                append(getString(R.string.vip_check_tip_part4))
                // The !! cannot fail here, because renewal is true only when sku is non-null.
                append(com.bumptech.glide.manager.PriceTexts.yuanText(sku!!.subPrice))
                append(getString(R.string.vip_check_tip_part5))
                append(sku.periodName)
                append(getString(R.string.vip_check_tip_part6))
            }
            applyLast()
            textView?.text = builder
            isCreated = true
        }
        checkbox.text = spannable

        binding.priceDesc.apply {
            // The trial line is shown only for a trial SKU, filled with its price in yuan and its
            // day count; otherwise it is hidden and cleared so no text from an earlier SKU
            // remains.
            if (sku?.canTrial == true) {
                show()
                text = getString(
                    R.string.pay_price_trial_desc,
                    com.bumptech.glide.manager.PriceTexts.yuanText(sku.price),
                    sku.days
                )
            } else {
                hide()
                text = ""
            }
        }

        val descBtn = getString(R.string.pay_btn)
        binding.payBtn.text = descBtn
    }

    private class SkuClickListener(private val adapter: SkuAdapter, private val fragment: MemberFragment) : ItemClickListener {
        override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
            // Records the tap on the stored SkuAdapter rather than on the adapter parameter;
            // notifying the whole list redraws both the old and the new selection.
            this.adapter.selectedPosition = position
            this.adapter.notifyDataSetChanged()
            // getOrNull keeps an out-of-range position from throwing and sets selectedSku to null
            // instead.
            fragment.selectedSku = this.adapter.items.getOrNull(position)
            fragment.refreshContent()
        }
    }
}
