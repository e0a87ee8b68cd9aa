/*
 * Writes typed values onto the builder from urlBuilder() as query parameters and skips every null
 * value. Booleans and numbers are written as their toString text.
 */
package unnamed

open class UrlQueryParamsBuilder : QueryParamsBuilder() {
    public override fun addBooleanParam(name: String, value: Boolean?) {
        value?.also {
            urlBuilder().setQueryParameter(name, it.toString())
        }
    }

    public override fun addEncodableParam(
        name: String,
        value: String?,
        encoded: Boolean,
    ) {
        if (value == null) {
            return
        }
        // The encoded flag chooses setEncodedQueryParameter instead of setQueryParameter for the
        // same name and value.
        if (encoded) {
            urlBuilder().setEncodedQueryParameter(name, value)
        } else {
            urlBuilder().setQueryParameter(name, value)
        }
    }

    public override fun addNumberParam(name: String, number: Number?) {
        number?.also {
            urlBuilder().setQueryParameter(name, it.toString())
        }
    }

    public override fun addStringParam(name: String, value: String?) {
        value?.also {
            urlBuilder().setQueryParameter(name, it)
        }
    }
}
