/*
 * FeedbackHelper refers to FeedbackUtils and opens the same feedback page.
 */
package unnamed

typealias FeedbackHelper = FeedbackUtils
