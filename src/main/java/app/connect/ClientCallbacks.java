/*
 * Routes the three connection events of one client to an attached helper. The failure event also
 * carries this object's API and autoManage flag, so the helper can tell which API failed.
 */
package app.connect;

import android.os.Bundle;

/**
 * Connection callbacks bound to one API that forward to a
 * {@link ClientConnectionHelper}.
 */
public final class ClientCallbacks
    implements f0.f_2.b_2, f0.f_2.c_2 {
  private final boolean autoManage;
  public final f0.a_2<?> api;
  private ClientConnectionHelper helper;

  public ClientCallbacks(f0.a_2<?> api, boolean autoManage) {
    this.api = api;
    this.autoManage = autoManage;
  }

  /**
   * Every event handler goes through here, so setHelper has to be called before the client
   * delivers any event.
   */
  private final ClientConnectionHelper requireHelper() {
    h0.p_2.h(helper,
	    "Callbacks must be attached to a ClientConnectionHelper instance before"
		    + " connecting the client.");
    return helper;
  }

  @Override
  public final void d(Bundle connectionHint) {
    requireHelper().d(connectionHint);
  }

  @Override
  public final void a(int cause) {
    requireHelper().a(cause);
  }

  @Override
  public final void b(e0.a_2 connectionResult) {
    // Only the failure path passes api and autoManage; success and suspension are forwarded
    // unchanged.
    requireHelper().onResultAvailable(connectionResult, api, autoManage);
  }

  public final void setHelper(ClientConnectionHelper helper) {
    this.helper = helper;
  }
}
