/*
 * Declares an empty class with no members.
 */
package app.watermark.reserved

class Reserved {
}
