/*
 * Lets callers use di.InstanceCreator under the serviceloader package; both names denote one type.
 */
package serviceloader

typealias InstanceCreator<T> = di.InstanceCreator<T>
