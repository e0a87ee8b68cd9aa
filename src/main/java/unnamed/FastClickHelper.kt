/*
 * FastClickHelper names FastClickUtils, so it shares the single click timestamp.
 */
package unnamed

typealias FastClickHelper = FastClickUtils
