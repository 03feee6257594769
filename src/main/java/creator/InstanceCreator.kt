/*
 * Makes di.InstanceCreator usable under the creator package name too.
 */
package creator

typealias InstanceCreator<T> = di.InstanceCreator<T>
