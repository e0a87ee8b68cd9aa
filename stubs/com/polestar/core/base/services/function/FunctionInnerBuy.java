// Stand-in for the ad SDK (com.polestar.core): in-app purchase. There is no payment here: an order
// answers unpaid, unless a test has set paidForTest.
package com.polestar.core.base.services.function;

import android.app.Activity;

import com.polestar.core.base.services.function.common.CommonResp;

public class FunctionInnerBuy {
    /** Test hook only; the app never sets it. */
    public static boolean paidForTest;

    public interface Callback<T> {
        void onResult(T result);
    }

    public void orderWithCommodity(Activity activity, int payType, OrderConfig config,
                                   Callback<OrderResult> onSuccess, Callback<CommonResp> onFail) {
        if (paidForTest) {
            onSuccess.onResult(new OrderResult());
        } else {
            onFail.onResult(new CommonResp("not paid"));
        }
    }

    public static class OrderConfig {
        private String commodityID;
        private int commodityNum;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }
    }

    public static class OrderResult {
    }
}
