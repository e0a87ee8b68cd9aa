/*
 * NetworkChecker names NetworkUtils, so both expose the same connectivity checks.
 */
package unnamed

typealias NetworkChecker = NetworkUtils
