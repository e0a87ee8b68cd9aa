/*
 * Holds the special-effects index info for a screen, requesting it once when the ViewModel is
 * created and again on each getSpecialEffectsInfo call. Results arrive through a callback class
 * and reach observers via specialEffectsLiveData, which receives null on failure.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResultConsumer

class SpecialEffectsVM : ViewModel() {

    val specialEffectsLiveData = MutableLiveData<SpecialEffectsResponse?>()

    var loaded = false

    init {
        getSpecialEffectsInfo()
    }

    /**
     * Starts the request on the IO dispatcher; the answer comes later through the callbacks, which
     * use postValue so they may run off the main thread.
     */
    fun getSpecialEffectsInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/home/effectIndexInfo",
            BaseRequestData(),
            SpecialEffectsInfoCallback(this@SpecialEffectsVM),
            Consumer {
                specialEffectsLiveData.postValue(null)
            }
        )
    }

    /**
     * Posts the payload of a successful response to the owning ViewModel's LiveData.
     */
    private class SpecialEffectsInfoCallback(private val specialEffectsVM: SpecialEffectsVM) :
        ResultConsumer<HttpResult<SpecialEffectsResponse>>() {
        override fun onSuccess(data: HttpResult<SpecialEffectsResponse>) {
            specialEffectsVM.specialEffectsLiveData.postValue(data.data)
        }
    }
}
