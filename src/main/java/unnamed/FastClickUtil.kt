/*
 * FastClickUtil is FastClickUtils under another name and shares its last click time.
 */
package unnamed

typealias FastClickUtil = FastClickUtils
