/*
 * Operations for driving a client connection: starting and stopping it, reacting to connect,
 * suspend and failure events, and running API method calls through execute.
 */
package app.connect;

import android.os.Bundle;

public interface ConnectionManager {
	void connect();
	boolean isConnecting();
	
	void disconnect();
	void onConnectionSuspended(int cause);
	void onConnectionFailed(e0.a_2 result, f0.a_2<?> api, boolean autoManage);
	void onConnected(Bundle connectionHint);
	<A extends f0.a_2.b_2, T extends com.google.android.gms.common.api.internal.b_2<? extends f0.j_2, A>> T execute(T apiMethod);
}
