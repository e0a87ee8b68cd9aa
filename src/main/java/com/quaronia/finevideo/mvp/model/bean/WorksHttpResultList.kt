/*
 * An IHttpResult response that carries a payload plus paging and count fields; those body
 * properties stay outside the data class's equals, copy and toString.
 */
package com.quaronia.finevideo.mvp.model.bean

data class WorksHttpResultList<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var message: String
) : IHttpResult<T> {
    var contentId: String? = null

    var currPage: Int = 0
    var hasNext: Boolean = false
    var pageSize: Int = 0
    var total: Int = 0
    var videoCount: Int =0
    var visitCount:Int=0

}
