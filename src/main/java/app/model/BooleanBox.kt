/*
 * Immutable wrapper that carries a single Boolean value as an object.
 */
package app.model

class BooleanBox(val flag: Boolean)
