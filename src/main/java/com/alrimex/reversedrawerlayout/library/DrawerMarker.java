/*
 * Empty marker interface: it declares no methods, only a type to check against.
 */
package com.alrimex.reversedrawerlayout.library;

public interface DrawerMarker {
}
