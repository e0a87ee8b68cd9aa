/*
 * Lets code use the EffectType enum and its constants under the name FuncState.
 */
package unnamed

typealias FuncState = EffectType
