// Stand-in piece of the ad SDK (com.polestar.core): its GdtRenderWrapper, under the name the app's copies use.
package unnamed;

/** Wraps a render for GDT ads. */
public class GdtRenderWrapper implements AdRender {
    private final AdRender render;

    public GdtRenderWrapper(AdRender render) {
        this.render = render;
    }
}
