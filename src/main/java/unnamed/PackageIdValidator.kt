package unnamed

/**
 * 产品 id / 素材包 id 判空校验
 */
object PackageIdValidator {
    fun isValid(id: String?): Boolean = !id.isNullOrEmpty()

    fun isEmptyId(id: String?): Boolean = id.isNullOrEmpty()
}
