package unnamed

fun String?.hasContent(): Boolean = !isNullOrEmpty()

fun hasContent(text: String?): Boolean = text.hasContent()
