// Stand-in piece of the ad SDK (com.polestar.core): its AuctionSeat, under the name the app's copies use.
package unnamed;

public class AuctionSeat {
    /** The seat id sent in a loss notice: "1" for GDT, "2" for any other network. */
    public static String fromSourceType(String sourceType) {
        return "GDT".equals(sourceType) ? "1" : "2";
    }
}
