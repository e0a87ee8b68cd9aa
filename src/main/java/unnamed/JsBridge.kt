/*
 * JsBridge names H5JsInterface, with the same constructor and share method.
 */
package unnamed

typealias JsBridge = H5JsInterface
