/*
 * Turns MemberActivity's result into onMemberResult arguments. The code comes from
 * result_param_code, or 800001 when the data or the extra is missing. Success needs both RESULT_OK
 * (-1) and a true result_param_key.
 */
package com.syderia.member

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syderia.common.ext.getBooleanExtra

class ResultCallback(private val owner: MemberBaseActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val isSuccess = getBooleanExtra(result.data, "result_param_key")
        owner.onMemberResult(
            result.data?.getIntExtra("result_param_code", 800001) ?: 800001, result.resultCode == -1 && isSuccess
        )
    }
}
