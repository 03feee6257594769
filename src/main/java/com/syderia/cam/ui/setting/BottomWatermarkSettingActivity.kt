/*
 * Edits the bottom watermark on a screen whose two text fields are filled once from the view
 * model. Its toggles and three style options follow the view model's state for as long as the
 * activity is started. Each option's selected flag comes from the state's type, and every click
 * listener receives its own view and this activity.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityBottomWatermarkSettingBinding
import app.watermark.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.setting.viewmodel.BottomWatermarkSettingViewModel
import com.syderia.common.ext.setStatusBarStyle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** 底部水印设置: shown or not, its style, its two texts and the security code; stored on confirm. */
@Router(path = "/activity/bottom/watermark/setting")
class BottomWatermarkSettingActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val mBinding by lazy { ActivityBottomWatermarkSettingBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so the edited state survives a configuration change.
     */
    val viewModel by viewModels<BottomWatermarkSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBarStyle(this, isTransparent = true, isDark = false)

        // Texts are set only here and not in the collector below, so a later state emission never
        // overwrites what the user is typing.
        mBinding.etInput1.setText(viewModel.state.value.content1)
        mBinding.etInput2.setText(viewModel.state.value.content2)
        // Collection stops when the activity stops and restarts when it starts again; the
        // StateFlow then replays its latest value, so the views catch up.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                mBinding.ivShowBottomWm.isSelected = IsShowBottomWmProperty.get(it)
                mBinding.ivShowSecurity.isSelected = IsShowSecurityProperty.get(it)
                // Exactly one option is selected for type 1, 2 or 3; any other type leaves all
                // three unselected.
                mBinding.llOption1.isSelected = TypeProperty.get(it) == 1
                mBinding.llOption2.isSelected = TypeProperty.get(it) == 2
                mBinding.clOption3.isSelected = TypeProperty.get(it) == 3
            }
            .launchIn(lifecycleScope)

        // Every listener receives the view it is attached to and this activity.
        mBinding.apply {
            val activity = this@BottomWatermarkSettingActivity
            ivShowBottomWm.setOnClickListener(ToggleBottomWmListener(ivShowBottomWm, activity))
            ivShowSecurity.setOnClickListener(ToggleSecurityListener(ivShowSecurity, activity))
            llOption1.setOnClickListener(SelectOptionOneListener(llOption1, activity))
            llOption2.setOnClickListener(SelectOptionTwoListener(llOption2, activity))
            clOption3.setOnClickListener(SelectOptionThreeListener(clOption3, activity))
            tvConfirm.setOnClickListener(ConfirmInputListener(tvConfirm, activity))
        }
    }
}
