package unnamed

/**
 * The camera effect panel that is open; typeId is the classify type its materials are loaded and
 * searched under. The capitalised names are the ones the panels use.
 */
enum class EffectType(val typeId: Int) {
    NONE(-1), FILTER(1), STICKER(0), MAKEUP(2), BEAUTY(3), PROP(4);

    val type get() = typeId
    val code get() = typeId

    companion object {
        val Default = NONE
        val Effect = NONE
        val Filter = FILTER
        val Sticker = STICKER
        val Makeup = MAKEUP
        val Beauty = BEAUTY
        val Prop = PROP
    }
}
