// Stand-in for the GDT ad SDK's reward video listener (used only as a type).
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
}
