/*
 * Handles a successful classify-info response by refilling the view model's template cache and
 * posting the same list to its observers.
 */
package com.quaronia.finevideo.module.main.template.vm

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

 class TemplateListResultCallback (
    private val vm: TemplateListVM
) :  ResultConsumer<HttpResult<AIEffectClassifyInfo>>() {
    override fun onSuccess(data: HttpResult<AIEffectClassifyInfo>) {
        vm.templateItems.clear()
        // Null data becomes an empty list, which clears both the cache and the observed list.
        vm.templateItems.addAll(data.data ?: emptyList())

        vm.templateList.postValue(data.data ?: emptyList())
    }

}
