/*
 * LocalFaceItem names CacheEntity, the row type stored through DataDao.
 */
package unnamed

typealias LocalFaceItem = CacheEntity
