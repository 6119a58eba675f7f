// Stands in for the library's OAuth scope.
package com.google.android.gms.common.api;

/**
 * Empty here, while the library's Scope wraps a scope string.
 */
public final class Scope {
}
