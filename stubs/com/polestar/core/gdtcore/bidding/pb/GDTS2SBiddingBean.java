// Stand-in for the ad SDK (com.polestar.core): the GDT server-to-server bid reply (empty unless filled).
package com.polestar.core.gdtcore.bidding.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * No code here sets these fields, so every reply stays empty: blank token, nbr and URLs, zero
 * price, no seat bids.
 */
public class GDTS2SBiddingBean {

    public static class Resp {
        private String token = "";
        private String nbr = "";
        private final List<SeatBid> seatbidList = new ArrayList<>();

        public String getToken() {
            return token;
        }

        public String getNbr() {
            return nbr;
        }

        public List<SeatBid> getSeatbidList() {
            return seatbidList;
        }
    }

    public static class SeatBid {
        private final List<Bid> bidList = new ArrayList<>();

        public List<Bid> getBidList() {
            return bidList;
        }
    }

    public static class Bid {
        private int price;
        private String nurl = "";
        private String lurl = "";

        public int getPrice() {
            return price;
        }

        public String getNurl() {
            return nurl;
        }

        public String getLurl() {
            return lurl;
        }
    }
}
