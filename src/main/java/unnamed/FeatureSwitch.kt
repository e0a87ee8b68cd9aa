/*
 * Delegates to AgreementUrls.shouldOpenSubstitute on each call.
 */
package unnamed

object FeatureSwitch {
    /** 审核渠道下使用替身界面与替身图标。 */
    fun isSubstituteEnabled(): Boolean = AgreementUrls.shouldOpenSubstitute()
}
