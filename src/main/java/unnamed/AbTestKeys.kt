/*
 * Holds the string keys for A/B test parameters, each built at compile time by putting the shared
 * prefix in front of a parameter name.
 */
package unnamed

object AbTestKeys {

    /**
     * Changing this prefix changes every key below.
     */
    private const val prefix = "ABTest-"

    /**
     * messageStream参数key
     */
    const val messageStreamKey: String = "${prefix}messageStream"

    /**
     * 新发型订阅文案key
     */
    const val newHairStyleSubscribeTxtKey: String = "${prefix}newHairStyleSubscribeTxt"

    /**
     * 订阅规则弹窗key
     */
    const val subscribeRuleDialogKey: String = "${prefix}subscribeRuleDialog"

    /**
     * 订阅规则弹窗新样式key
     */
    const val subscribeRuleDialogNewStyleKey: String = "${prefix}subscribeRuleDialogNewStyle"

    /**
     * VIP页面新样式
     */
    const val vipPageNewStyleKey: String = "${prefix}vipPageNewStyle"


}
