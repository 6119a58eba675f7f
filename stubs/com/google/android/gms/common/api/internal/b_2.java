// Stands in for the library's API method implementation base.
package com.google.android.gms.common.api.internal;

public abstract class b_2<R extends f0.j_2, A extends f0.a_2.b_2> {
}
