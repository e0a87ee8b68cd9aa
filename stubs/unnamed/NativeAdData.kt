// Stand-in for the ad SDK (com.polestar.core): the data of a native ad handed to a custom renderer
// (also called BannerData). No ad is ever loaded, so none is made.
package unnamed

interface NativeAdData

typealias BannerData = NativeAdData
