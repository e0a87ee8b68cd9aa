// Stand-in for SmartRefreshLayout 1.x RefreshLayout under its obfuscated name.
package unnamed

typealias cj2 = RefreshLayout
