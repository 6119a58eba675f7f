// Stands in for the library's registered listener type.
package com.google.android.gms.common.api.internal;

public interface e1_2 {
}
