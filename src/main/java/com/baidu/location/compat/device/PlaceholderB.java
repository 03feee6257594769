/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.location.compat.device;

public final class PlaceholderB {
}
