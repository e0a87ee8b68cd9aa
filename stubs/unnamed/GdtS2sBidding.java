// Stand-in piece of the ad SDK (com.polestar.core): its GdtS2sBidding, under the name the app's copies use.
package unnamed;

/** Server-to-server bid requests to GDT. GDT is not part of this app, so every request fails. */
public class GdtS2sBidding {
    private static final GdtS2sBidding INSTANCE = new GdtS2sBidding();

    public static GdtS2sBidding getInstance() {
        return INSTANCE;
    }

    public void requestBidding(String appId, String positionId, String buyerId, RequestCallback callback) {
        callback.onFail("GDT bidding is not available");
    }
}
