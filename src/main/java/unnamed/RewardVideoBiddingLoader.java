/*
 * Loads GDT rewarded-video ads as one bidder in a mediation auction, and reports the auction
 * outcome back to the ad network. loadAfterInit picks the path. In server-to-server (S2S) server
 * bidding it first gets a buyer id and asks GdtS2sBidding for a bid; the response is handled on
 * TaskRunner and either applies the bid or reports a failure and moves to the next loader. In
 * every other case it calls requestAd directly. Outcomes take one of two routes: S2S fills
 * placeholders in the inherited win and loss notice URLs and sends them, while client bidding
 * hands off to the abstract notifyBiddingWin and sendBiddingResult hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.BiddingAdLoader;
import com.polestar.core.adcore.ad.loader.config.LoaderConfig;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.gdtcore.GDTSource;
import com.polestar.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the client-bidding outcome hooks (notifyBiddingWin, sendBiddingResult) and the
 * actual show and load logic; this class holds the shared bidding, pricing and reporting steps.
 */
public abstract class RewardVideoBiddingLoader extends BiddingAdLoader {

    // 回传链接中的占位符
    private static final String AUCTION_SEAT_ID_PLACEHOLDER = "${AUCTION_SEAT_ID}";

    /**
     * The price placeholder is filled in both the win and the loss notice URLs; the seat id and
     * loss-reason placeholders appear only in the loss URL.
     */
    private static final String AUCTION_PRICE_PLACEHOLDER = "${AUCTION_PRICE}";

    private static final String AUCTION_LOSS_PLACEHOLDER = "${AUCTION_LOSS}";

    /**
     * The property values are compared with the inherited property field, and the mode values with
     * biddingMode; server bidding (5) together with S2S mode (1) is the combination that turns on
     * the notice-URL reporting.
     */
    public interface BiddingConstants {
        //服务端bidding
        int PROPERTY_SERVER_BIDDING = 5;
        int PROPERTY_FOUR = 4;
        int PROPERTY_THREE = 3;

        int NO_MODE = -1;
        // s2s bidding
        int BIDDING_MODE_S2S = 1;
        int BIDDING_MODE_CLIENT = 2;

    }

    /**
     * bidding 模式
     */
    protected final int biddingMode = LoaderConfig.getInstance().getGdtBiddingMode();
    /**
     * May stay null if neither the context nor the top of the activity stack yields one;
     * isSupportCache reports false in that case.
     */
    protected Activity activity;

    /**
     * The activity is resolved once, at construction: first from the given context, then from the
     * current top activity as a fallback.
     */
    public RewardVideoBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, requestId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Maps the winning loader's source type to a seat id and sends the inherited auctionEcpm with
     * loss reason 1; reportLossNotice does nothing outside S2S server bidding.
     */
    @Override
    protected void reportBiddingLoss() {
        long timeMillis = System.currentTimeMillis();
        reportLossNotice(AuctionSeat.fromSourceType(winnerLoader.getSource().getSourceType()), auctionEcpm, 1);
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * These four callbacks only write a log line for the outcome of a notice request; a failed
     * notice is not retried.
     */
    private void onBidSuccessReported(String result) {
        long timeMillis = System.currentTimeMillis();
        LogUtils.d(AD_LOG_TAG, "\u7ade\u4ef7\u6210\u529f\u56de\u4f20\u6210\u529f");
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    private void onBidSuccessReportFailed(VolleyError volleyError) {
        long timeMillis = System.currentTimeMillis();
        LogUtils.d(AD_LOG_TAG, "\u7ade\u4ef7\u6210\u529f\u56de\u4f20\u5931\u8d25");
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    private void onBidFailureReported(String result) {
        long timeMillis = System.currentTimeMillis();
        LogUtils.d(AD_LOG_TAG + "_GDT", "\u7ade\u4ef7\u5931\u8d25\u56de\u4f20\u6210\u529f");
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    private void onBidFailureReportFailed(VolleyError volleyError) {
        long timeMillis = System.currentTimeMillis();
        LogUtils.d(AD_LOG_TAG + "_GDT", "\u7ade\u4ef7\u5931\u8d25\u56de\u4f20\u5931\u8d25");
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Picks the price source by mode. S2S server bidding uses customPrice, and a null leaves the
     * price untouched. Other server bidding uses ecpm in cents, where -1 means no price.
     * Non-server bidding parses the string.
     */
    protected void updateEcpmPrice(int ecpm, String ecpmStr) {
        long timeMillis = System.currentTimeMillis();
        if (property == BiddingConstants.PROPERTY_SERVER_BIDDING) {
            if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
                Double price = customPrice;
                if (price != null) {
                    setCurADSourceEcpmPrice(price);
                }
            } else if (ecpm != -1) {
                // Cents to yuan, e.g. ecpm 1250 becomes 12.5.
                setCurADSourceEcpmPrice(ecpm / 100.0);//分转为元
            }
        } else {
            // A null or non-numeric ecpmStr throws, and the exception is swallowed, so the
            // previous price stays in place.
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmStr));
            } catch (Exception e) {
            }
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Sent only when a win notice URL exists and the loader runs S2S server bidding. The request
     * is asynchronous, and its result is only logged.
     */
    @Override
    protected void reportBiddingWin() {
        long timeMillis = System.currentTimeMillis();
        //竞胜时
        if (winNoticeUrl != null) {
            if (property == BiddingConstants.PROPERTY_SERVER_BIDDING && biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
                int win_biddingEcpm = winEcpm;
                // A winEcpm of 350 puts "350" in the URL; a winEcpm of 0 replaces the placeholder
                // with an empty string. The result is stored back into the field, so a later call
                // finds no placeholder left to fill.
                winNoticeUrl = winNoticeUrl.replace(AUCTION_PRICE_PLACEHOLDER, (win_biddingEcpm == 0 ? "" : String.valueOf(win_biddingEcpm)));
                RewardVideoBiddingLoader thiz = this;
                ((SimpleRequest) SimpleRequest.with(SdkEnv.getApplication())
                        .url(winNoticeUrl)
                        .onSuccess(result -> thiz.onBidSuccessReported(result))
                        .onFail(error -> thiz.onBidSuccessReportFailed(error))
                        .build()).send();
            }
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Listeners that implement IAdListener2 receive the code and message wrapped in an ErrorInfo;
     * plain listeners get the no-argument callback; a null listener is skipped.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        long timeMillis = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Only a String value under "request_id" is copied into the statistics bean; a null map, a
     * missing key or a value of another type leaves the bean unchanged.
     */
    protected void applyRequestId(Map<String, Object> map) {
        long timeMillis = System.currentTimeMillis();
        if (map != null) {
            Object requestId = map.get("request_id");
            if (requestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId(((String) requestId));
            }
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * 竞败时回传
     */
    @Override
    protected void biddingECPMLoss(AdLoader win) {
        long timeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(win);
        // Runs after the superclass handling and only in client bidding (bidding mode but not
        // S2S). The winner's channel is sent as "1" when its source type equals "GDT" and as "2"
        // otherwise.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            sendBiddingResult(win.getSource().getSourceType().equals("GDT") ? "1" : "2", auctionEcpm);
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * 竞胜时回传
     */
    @Override
    protected void biddingECPMWin(AdLoader win) {
        long timeMillis = System.currentTimeMillis();
        super.biddingECPMWin(win);
        // Same gate as the loss path: only in client bidding does the subclass hook fire after the
        // superclass handling.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBiddingWin();
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Builds the SDK ad object without loading it. The inherited mutedConfig picks the mute
     * argument: 0 leaves it unset, 1 maps to false, and any other value maps to true.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener adListener, String placementId) {
        long timeMillis = System.currentTimeMillis();
        Boolean mutedConfig = null;
        // Reads the inherited field into a local, because the Boolean local declared above shadows
        // the field's name.
        int mutedConfigRequest = this.mutedConfig;
        switch (mutedConfigRequest) {
            case 0: {
                break;
            }
            case 1: {
                mutedConfig = false;
                break;
            }
            default: {
                mutedConfig = true;
                break;
            }
        }
        RewardVideoAD rewardVideoAD = null;

        // Without a placement id, the constructors that take no placement are used, and when the
        // mute value is unset the SDK's own default applies.
        if (placementId == null || TextUtils.isEmpty(placementId)) {
            if (mutedConfig == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, mutedConfig);
            }
        } else {
            if (mutedConfig == null) {
                // The constructor that takes a placement also needs a mute flag, so an unset
                // config (0) is passed as true here, unlike in the no-placement branch.
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, true, placementId);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, mutedConfig, placementId);
            }
        }
        // Reward-callback user id and custom data come from inherited builders and are attached
        // before the object is returned, so every ad created here carries them.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return rewardVideoAD;
    }

    /**
     * 竞败上报
     */
    protected void reportLossNotice(String referAppid, int ecpm, int overType) {
        // Three inputs fill the URL: the channel seat id, the price in the units of the caller's
        // value, and a loss-reason code (1 from reportBiddingLoss, 4 from a failed S2S request).
        long timeMillis = System.currentTimeMillis();
        // Without a loss URL, or outside S2S server bidding, nothing is sent.
        if (lossNoticeUrl == null || property != BiddingConstants.PROPERTY_SERVER_BIDDING
                || biddingMode != BiddingConstants.BIDDING_MODE_S2S) {
            return;
        }
        // With ecpm 0, seat "" and reason 4 (the bid-failure path), the price and seat id become
        // empty and the loss field becomes "4". The filled URL replaces the field, so the
        // placeholders are used up after the first report.
        lossNoticeUrl = lossNoticeUrl.replace(AUCTION_PRICE_PLACEHOLDER, ecpm == 0 ? "" : String.valueOf(ecpm))
                .replace(AUCTION_SEAT_ID_PLACEHOLDER, referAppid) //渠道
                .replace(AUCTION_LOSS_PLACEHOLDER, String.valueOf(overType));//竞败原因

        LogUtils.d(AD_LOG_TAG + "_GDT", "\u7ade\u4ef7\u5931\u8d25\u56de\u4f20\uff1a" + lossNoticeUrl);

        RewardVideoBiddingLoader thiz = this;
        ((SimpleRequest) SimpleRequest.with(SdkEnv.getApplication())
                .url(lossNoticeUrl)
                .onSuccess(result -> thiz.onBidFailureReported(result))
                .onFail(error -> thiz.onBidFailureReportFailed(error))
                .build()).send();
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Decides whether the ad request starts now or waits for the result of an S2S bid request.
     */
    @Override
    protected void loadAfterInit() {
        long timeMillis = System.currentTimeMillis();
        boolean startLoad = false;
        // Clearing the token and custom price keeps values from an earlier S2S round out of a
        // plain request.
        if (property != BiddingConstants.PROPERTY_SERVER_BIDDING) {
            biddingToken = null;
            customPrice = null;
        } else if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
            //服务端bidding
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());//获取buyerId
            // Without a buyer id the bid request cannot be made, so the failure is recorded and
            // the waterfall moves to the next loader without calling requestAd.
            if (TextUtils.isEmpty(buyerId)) {
                loadFailStat("504-s2s\u8bf7\u6c42\u5931\u8d25\uff0cbuyId\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5GDTSDK\u662f\u5426\u5df2\u521d\u59cb\u5316\u5b8c\u6210");
                loadNext();
                long costTime = System.currentTimeMillis() - timeMillis;
                if (costTime > 1691580324495L)
                    System.out.println(costTime+"ms)");
                return;
            }
            //s2s服务端bidding
            GdtS2sBidding.getInstance().requestBidding(getAppId2(), positionId, buyerId, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    long timeMillis = System.currentTimeMillis();
                    // Assumes the callback delivers a GDTS2SBiddingBean.Resp; any other type would
                    // throw a ClassCastException here.
                    GDTS2SBiddingBean.Resp resp = (GDTS2SBiddingBean.Resp) object;
                    onResponse(resp);
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }

                @Override
                public void onFail(String message) {
                    long timeMillis = System.currentTimeMillis();
                    postBidFailure(String.valueOf(504), message);
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }

                // Failure handling goes through TaskRunner rather than running on the callback's
                // thread.
                private void postBidFailure(final String nbr, final String msg) {
                    long timeMillis = System.currentTimeMillis();
                    TaskRunner.run(() -> reportBidFailure(nbr, msg));
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }

                // Responses that arrive after the loader has timed out are dropped. Otherwise only
                // the first bid of the first seat is used.
                private void processResponse(final GDTS2SBiddingBean.Resp resp) {
                    long timeMillis = System.currentTimeMillis();
                    if (isTimeOut) {
                        long costTime = System.currentTimeMillis() - timeMillis;
                        if (costTime > 1691580324495L)
                            System.out.println(costTime+"ms)");
                        return;
                    }
                    String token = resp.getToken();
                    // An empty seat list, or an empty bid list, falls through to the generic
                    // failure report below.
                    if (!resp.getSeatbidList().isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bids = resp.getSeatbidList().get(0).getBidList();
                        if (!bids.isEmpty() && String.valueOf(bids.get(0).getPrice()) != null) {
                            try {
                                // The bid price is in cents, e.g. 800 becomes 8.0, and is passed
                                // to applyBidResult together with the token and the win (nurl) and
                                // loss (lurl) notice URLs.
                                Double price = bids.get(0).getPrice() / 100.0;
                                applyBidResult(token, price, bids.get(0).getNurl(), bids.get(0).getLurl());
                            } catch (Exception e) {
                                String code = String.valueOf(504);
                                String msg = "s2s\u83b7\u53d6\u4ef7\u683c\u5931\u8d25";
                                // If applying the bid throws, the failure is built the same way as
                                // the generic no-bid case below.
                                if (!TextUtils.isEmpty(resp.getNbr())) {
                                    code = resp.getNbr();
                                    if ("132000".equals(code)) {
                                        msg = msg + ", \u975eserver bidding\u8bf7\u6c42,\u4e0e\u5e7f\u544a\u4f4d\u6807\u7b7e\u4e0d\u5339\u914d";
                                    } else if ("132001".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11Devic.eExt";
                                    } else if ("132002".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11ext";
                                    } else if ("132003".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0cBuyerId\u68c0\u67e5\u5931\u8d25";
                                    } else if ("132004".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11BuyerId";
                                    } else if ("132005".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11token";
                                    } else if ("132006".equals(code)) {
                                        msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11sbt\u5b57\u6bb5";
                                    } else if ("132007".equals(code)) {
                                        msg = msg + ", bidding\u8bf7\u6c42\u56de\u5305\u4e3a\u7a7a";
                                    } else if ("132008".equals(code)) {
                                        msg = msg + ", Server bidding\u89e3\u6790token\u5931\u8d25";
                                    } else if ("132010".equals(code)) {
                                        msg = msg + ", Server bidding\u68c0\u67e5token\u5931\u8d25";
                                    }
                                }
                                postBidFailure(code, msg);
                            }
                            long costTime = System.currentTimeMillis() - timeMillis;
                            if (costTime > 1691580324495L)
                                System.out.println(costTime+"ms)");
                            return;
                        }
                    }
                    // Defaults to code 504; a non-empty nbr in the response replaces the code, and
                    // a known nbr value also appends a matching description.
                    String code = String.valueOf(504);
                    String msg = "s2s\u83b7\u53d6\u4ef7\u683c\u5931\u8d25";
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        code = resp.getNbr();
                        if ("132000".equals(code)) {
                            msg = msg + ", \u975eserver bidding\u8bf7\u6c42,\u4e0e\u5e7f\u544a\u4f4d\u6807\u7b7e\u4e0d\u5339\u914d";
                        } else if ("132001".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11Devic.eExt";
                        } else if ("132002".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11ext";
                        } else if ("132003".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0cBuyerId\u68c0\u67e5\u5931\u8d25";
                        } else if ("132004".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11BuyerId";
                        } else if ("132005".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11token";
                        } else if ("132006".equals(code)) {
                            msg = msg + ", Server bidding\u8bf7\u6c42\uff0c\u7f3a\u5c11sbt\u5b57\u6bb5";
                        } else if ("132007".equals(code)) {
                            msg = msg + ", bidding\u8bf7\u6c42\u56de\u5305\u4e3a\u7a7a";
                        } else if ("132008".equals(code)) {
                            msg = msg + ", Server bidding\u89e3\u6790token\u5931\u8d25";
                        } else if ("132010".equals(code)) {
                            msg = msg + ", Server bidding\u68c0\u67e5token\u5931\u8d25";
                        }
                    }
                    postBidFailure(code, msg);
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }

                // Ignored after a timeout. Otherwise the waterfall moves on first, then the
                // failure is recorded, then a loss notice with no seat and no price and reason 4
                // is attempted.
                private void reportBidFailure(String errorCode, String errorMsg) {
                    long timeMillis = System.currentTimeMillis();
                    if (isTimeOut) {
                        long costTime = System.currentTimeMillis() - timeMillis;
                        if (costTime > 1691580324495L)
                            System.out.println(costTime+"ms)");
                        return;
                    }
                    loadNext();
                    loadFailStat(errorCode + "-s2s\u8bf7\u6c42\u5931\u8d25\uff0c" + errorMsg);
                    reportLossNotice("", 0, 4);
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }

                // Response processing is handed to TaskRunner instead of running inline in the
                // network callback.
                public void onResponse(final GDTS2SBiddingBean.Resp resp) {
                    long timeMillis = System.currentTimeMillis();
                    TaskRunner.run(() -> processResponse(resp));
                    long costTime = System.currentTimeMillis() - timeMillis;
                    if (costTime > 1691580324495L)
                        System.out.println(costTime+"ms)");
                }
            });
            // Marks that the S2S path owns the next step, so requestAd is not called here.
            startLoad = true;
        } else {
            biddingToken = null;
            customPrice = null;
        }
        // Reached directly for every non-S2S mode; on the S2S path this is skipped, and the
        // empty-buyer-id branch returns before reaching it.
        if (!startLoad) {
            requestAd();
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    /**
     * Copies advertiser details from the SDK's advertiser-information object into the statistics
     * bean under its own key names (corporation_name becomes the developer name, txt becomes the
     * title).
     */
    @Override
    protected void setAdvertisersEvent() {
        long timeMillis = System.currentTimeMillis();
        JSONObject appInfo = null;
        try {
            // If the information is not a JSONObject, the ClassCastException is caught by the
            // Throwable handler below and nothing is copied.
            JSONObject advData = (JSONObject) getAdvertisersInformation();
            if (advData != null) {
                appInfo = new JSONObject();
                appInfo.put("developer_name", advData.optString("corporation_name", null));
                appInfo.put("desc", advData.optString("desc", null));
                appInfo.put("title", advData.optString("txt", null));
                // The ext field holds JSON as a string; when it is missing, "{}" is parsed, so the
                // package and app names fall back to null.
                JSONObject ext = new JSONObject(advData.optString("ext", "{}"));
                appInfo.put("package_name", ext.optString("pkg_name", null));
                appInfo.put("app_name", ext.optString("appname", null));
            }
        } catch (Throwable e) {
            // Any failure, including malformed ext JSON, is logged instead of being thrown to the
            // caller.
            e.printStackTrace();
            LogUtils.INSTANCE.e(null, "\u53cd\u5c04\u5e7f\u70b9\u901a\uff0c\u51fa\u73b0\u5f02\u5e38");
        } finally {
            // Runs in finally, so fields already put into appInfo before a failure are still
            // copied, and any not yet set come out as null.
            if (appInfo != null) {
                mStatisticsAdBean.setAdAppName(appInfo.optString("app_name", null));
                mStatisticsAdBean.setAdAppDeveloperName(appInfo.optString("developer_name", null));
                mStatisticsAdBean.setAdAppPackageName(appInfo.optString("package_name", null));

                mStatisticsAdBean.setAdDesc(appInfo.optString("desc", null));
                mStatisticsAdBean.setAdTitle(appInfo.optString("title", null));
            }
        }
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
    }

    @Override
    protected AdRender wrapperRender(AdRender render) {
        long timeMillis = System.currentTimeMillis();
        // Wraps the generic renderer in the GDT-specific wrapper that the rest of the loader
        // expects.
        GdtRenderWrapper wrapper = new GdtRenderWrapper(render);
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return wrapper;
    }

    @Override
    protected ViewRender wrapperRender(ViewRender render) {
        long timeMillis = System.currentTimeMillis();
        // Same wrapping as above, for view-based renderers.
        ViewRender wrapper = new GdtViewRenderWrapper(render);
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return wrapper;
    }

    /**
     * Called from biddingECPMWin only in client bidding mode.
     */
    protected abstract void notifyBiddingWin();

    /**
     * Receives the winner channel ("1" or "2") and auctionEcpm from biddingECPMLoss, only in
     * client bidding mode.
     */
    protected abstract void sendBiddingResult(String s, int i);

    @Override
    protected AdSourceType getAdSourceType() {
        long timeMillis = System.currentTimeMillis();
        // The type is resolved from this loader instance by AdSourceTypes.
        AdSourceType type = AdSourceTypes.of(this);
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return type;
    }

    @Override
    protected boolean isBiddingModeS2s() {
        long timeMillis = System.currentTimeMillis();
        // Reflects the mode read from LoaderConfig when the loader was created; it does not change
        // afterwards because the field is final.
        boolean biddingModeS2s = biddingMode == BiddingConstants.BIDDING_MODE_S2S;
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return biddingModeS2s;
    }

    public String getAppId2() {
        long timeMillis = System.currentTimeMillis();
        // Assumes the ad source is a GDTSource; any other source type throws a ClassCastException.
        String appId = ((GDTSource) getSource()).getAppId();
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return appId;
    }

    @Override
    public boolean isSupportCache() {
        long timeMillis = System.currentTimeMillis();
        // Caching is allowed only when an activity was resolved at construction.
        boolean supportCache = activity != null;
        long costTime = System.currentTimeMillis() - timeMillis;
        if (costTime > 1691580324495L)
            System.out.println(costTime+"ms)");
        return supportCache;
    }
}
