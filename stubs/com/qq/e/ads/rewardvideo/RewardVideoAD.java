// Stand-in for the GDT ad SDK's reward video ad: it never loads or shows an ad.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
