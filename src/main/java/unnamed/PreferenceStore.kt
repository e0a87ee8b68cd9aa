/*
 * PreferenceStore is another name for ABTestHelper, with exactly its members.
 */
package unnamed

typealias PreferenceStore = ABTestHelper
