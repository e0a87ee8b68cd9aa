/*
 * FileCopier names FileCopyUtils; copies overwrite any existing target.
 */
package unnamed

typealias FileCopier = FileCopyUtils
