/*
 * Declares ASLinkService as another name for FeedbackUtils.
 */
package unnamed

typealias ASLinkService = FeedbackUtils
