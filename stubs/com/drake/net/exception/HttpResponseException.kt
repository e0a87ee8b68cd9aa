// Stand-in for com.drake.net (Net): thrown for a reply whose HTTP status is not 2xx; the body is left unread.
package com.drake.net.exception

import okhttp3.Response

class HttpResponseException(val response: Response, message: String?) : Exception(message)
