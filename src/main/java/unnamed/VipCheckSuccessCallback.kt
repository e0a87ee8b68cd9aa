/*
 * On a successful VIP check, caches the returned flag and resumes the suspended caller with it.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Vip检查成功回调
 * @param continuation Continuation<Boolean>
 */
internal class VipCheckSuccessCallback(
    private val continuation: Continuation<Boolean>
) : ResultConsumer<HttpResult<Boolean>>() {

    override fun onSuccess(data: HttpResult<Boolean>) {
        val newValue = data.data
        ABTestHelper.putBoolean("key_vip_full_page_out_of_trial_mark", newValue)
        // A true result also stamps today's date, so checkVipFullPageOutOfTrial skips the network
        // for the rest of the day; a false result is stored without a date.
        if (newValue) {
            ABTestHelper.putInt(
                "key_last_update_vip_full_page_out_of_trial_mark",
                DateTimeUtils.getToday()
            )
        }
        continuation.resume(newValue)
    }

}
