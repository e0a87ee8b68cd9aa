/*
 * DeviceUtils is another name for DeviceInfo, with identical members.
 */
package unnamed

typealias DeviceUtils = DeviceInfo
