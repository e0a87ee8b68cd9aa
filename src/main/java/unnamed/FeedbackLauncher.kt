/*
 * FeedbackLauncher is a second name for FeedbackUtils, with identical calls.
 */
package unnamed

typealias FeedbackLauncher = FeedbackUtils
