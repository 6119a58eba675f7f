/*
 * Callback contract that receives either an account accessor with its missing scopes, or a
 * connection result.
 */
package app.connect;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface AuthCallbacks {
  void onAuthorized(h0.j_2 accountAccessor, Set<Scope> missingScopes);

  void onConnectionResult(e0.a_2 connectionResult);
}
