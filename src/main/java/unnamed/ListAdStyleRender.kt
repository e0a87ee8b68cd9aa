/*
 * ListAdStyleRender is a second name for CustomAdView and shares its constructor.
 */
package unnamed

typealias ListAdStyleRender = CustomAdView
