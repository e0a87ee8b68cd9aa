/*
 * Holds the template list state and loads it by sending a classify-info request from an IO
 * coroutine tied to the view model's lifecycle. TemplateListResultCallback then fills both
 * templateItems and templateList.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateListVM :ViewModel(){
    val templateList = MutableLiveData<List<AIEffectClassifyInfoItem>>()
    /**
     * Plain copy of the last successful result, which the callback fills directly instead of going
     * through LiveData.
     */
    val templateItems = ArrayList<AIEffectClassifyInfoItem>()

    fun loadTemplateList(actionType :Int, classifyId:String = "") =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/classify/getClassifyInfo",
                AIEffectClassifyInfoRequest(actionType =actionType ,classifyId = classifyId),
                TemplateListResultCallback(this@TemplateListVM),
                consumer = {
                    templateList.postValue(emptyList())
                }
            )
        }
}
