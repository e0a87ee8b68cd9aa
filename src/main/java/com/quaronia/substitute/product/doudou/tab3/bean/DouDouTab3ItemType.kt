/*
 * Each constant pairs a display label with an option string and a group number; the edit adapter
 * shows itemName and maps most constants to a placeholder image.
 */
package com.quaronia.substitute.product.doudou.tab3.bean

enum class DouDouTab3ItemType(val itemName: String,val option:String, val type: Int) {
    ORIGIN("原图", "", 0),
    JPCARTOON("日漫全图", "jpcartoon", 0),
    JPCARTOON_HEAD("日漫人像", "jpcartoon_head", 0),
    HKCARTOON("国漫漫画", "hkcartoon", 0),
    CLASSIC_CARTOON("复古漫画", "classic_cartoon", 0),
    TCCARTOON("萌漫", "tccartoon", 0),
    CHILD("儿童", "8", 1),
    YOUTH("青年", "20", 1),
    MIDDLE_AGED("中年", "35", 1),
    MIDDLE_AGED_AND_ELDERLY("中老年", "65", 1),
    ELDER("老年", "80", 1),
    MASCULINE("男性", "1", 2),
    FEMININE("女性", "0", 2),
    /**
     * PRETTY is the only constant in group 3.
     */
    PRETTY("智能变美", "1", 3),

}
