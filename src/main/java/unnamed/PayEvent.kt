package unnamed

/**
 * 支付结果事件
 * @param payScene 支付场景
 */
data class PayEvent(val payScene: Int, val message: String)
