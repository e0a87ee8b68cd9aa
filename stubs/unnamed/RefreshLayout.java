// Stand-in for SmartRefreshLayout 1.x RefreshLayout (the library's interface):
// the layout handed to header/footer creators and to refresh and load-more listeners.
package unnamed;

public interface RefreshLayout {
}
