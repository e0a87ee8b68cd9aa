package unnamed

/** 11 位、以 1 开头的手机号 */
fun String?.isPhoneNumber(): Boolean = this != null && Regex("^1\\d{10}$").matches(this)
