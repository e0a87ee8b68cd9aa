/*
 * DeviceHelper refers to the DeviceInfo object and shares its ANDROID_ID lookups.
 */
package unnamed

typealias DeviceHelper = DeviceInfo
