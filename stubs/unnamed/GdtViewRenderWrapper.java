// Stand-in piece of the ad SDK (com.polestar.core): its GdtViewRenderWrapper, under the name the app's copies use.
package unnamed;

/** Wraps a view render for GDT ads. */
public class GdtViewRenderWrapper implements ViewRender {
    private final ViewRender render;

    public GdtViewRenderWrapper(ViewRender render) {
        this.render = render;
    }
}
