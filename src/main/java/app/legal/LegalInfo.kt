/*
 * Lets code in app.legal refer to legal.LegalInfo under this package-local name.
 */
package app.legal

typealias LegalInfo = legal.LegalInfo
