// Stand-in for com.drake.net (Net): BaseRequest's parameter methods (obfuscated name QueryParamsBuilder) that a request kind fills in.
package unnamed

abstract class QueryParamsBuilder : NetRequest() {
    abstract fun addStringParam(name: String, value: String?)

    abstract fun addEncodableParam(name: String, value: String?, encoded: Boolean)

    abstract fun addNumberParam(name: String, number: Number?)

    abstract fun addBooleanParam(name: String, value: Boolean?)
}
