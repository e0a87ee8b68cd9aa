// Stand-in for the ad SDK (com.polestar.core): a loader taking part in price bidding; keeps the bid
// token, price and notice URLs and tells the subclass whether it won or lost.
package com.polestar.core.adcore.ad.loader;

import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

public abstract class BiddingAdLoader extends AdLoader {
    protected String biddingToken;
    protected Double customPrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    protected AdLoader winnerLoader;
    /** Prices in cents. */
    protected int winEcpm;
    protected int auctionEcpm;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, sceneAdId);
    }

    /** Keeps the bid and requests the ad with it. */
    protected void applyBidResult(String token, Double price, String winNoticeUrl, String lossNoticeUrl) {
        biddingToken = token;
        customPrice = price;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        requestAd();
    }

    /** Property 5: server bidding. */
    protected boolean isBiddingMode() {
        return property == 5;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected void biddingECPMWin(AdLoader win) {
        winnerLoader = win;
        winEcpm = (int) Math.round(getEcpmByProperty() * 100);
        reportBiddingWin();
    }

    protected void biddingECPMLoss(AdLoader win) {
        winnerLoader = win;
        auctionEcpm = (int) Math.round(win.getEcpmByProperty() * 100);
        reportBiddingLoss();
    }

    protected abstract void reportBiddingWin();

    protected abstract void reportBiddingLoss();
}
