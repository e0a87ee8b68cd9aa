package com.quaronia.finevideo.mvp.model.bean


/**
 * A folder of the material picker and the files in it.
 */
class LocalFolder(val name: String, list: List<LocalFile>? = null) {
    val localFiles = ArrayList<LocalFile>(list.orEmpty())

    fun addImage(file: LocalFile) {
        localFiles.add(file)
    }
}
