/*
 * EffectState refers to the EffectType enum, with the same constants.
 */
package unnamed

typealias EffectState = EffectType
