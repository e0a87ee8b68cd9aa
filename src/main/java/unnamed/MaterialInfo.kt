/*
 * Lets code refer to CaptureConfig2 as MaterialInfo; both names are one type.
 */
package unnamed

typealias MaterialInfo = CaptureConfig2
