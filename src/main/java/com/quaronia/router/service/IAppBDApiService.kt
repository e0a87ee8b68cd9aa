/*
 * Router-provided service that sends a Base64 image and an option string for recognition and
 * returns a nullable response.
 */
package com.quaronia.router.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.quaronia.business.bean.BDCommonResponse

interface IAppBDApiService : IProvider {

     suspend fun recognizeImage(imgBase64: String, option: String): BDCommonResponse?
}
