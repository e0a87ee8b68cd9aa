/*
 * Declares an empty interface whose only supertype is Tagged.
 */
package unnamed

interface Marker : Tagged {

}
