// Stand-in for the ad SDK (com.polestar.core): a custom native-ad renderer (also called AdStyleRender).
package unnamed

interface CustomAdRenderer

typealias AdStyleRender = CustomAdRenderer
