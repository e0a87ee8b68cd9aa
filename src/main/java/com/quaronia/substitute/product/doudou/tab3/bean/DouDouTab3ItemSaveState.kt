/*
 * Declares three constants, with no fields or behavior of their own.
 */
package com.quaronia.substitute.product.doudou.tab3.bean

enum class DouDouTab3ItemSaveState{
SAVED,
FAILED,
SUCCESS
}
