package com.liulishuo.okdownload.core.file

/** The app's file strategy handed to OkDownload.Builder in AppContext: the library's default behaviour. */
class CustomProcessFileStrategy : ProcessFileStrategy()
