/*
 * Passes sign-in outcomes to AuthCallbacks on the handler's thread, because both public entry
 * points only post a task and never call the callbacks directly.
 */
package app.connect;

import android.os.Handler;

/**
 * Client of the sign-in service. Its answers are handed to the caller's {@link AuthCallbacks} on
 * the given handler.
 */
public final class AuthClient {
    private final Handler handler;
    private final AuthCallbacks callbacks;

    public AuthClient(Handler handler, AuthCallbacks callbacks) {
        this.handler = handler;
        this.callbacks = callbacks;
    }

    static AuthCallbacks getCallbacks(AuthClient client) {
        return client.callbacks;
    }

    /**
     * A successful response is authorized with the scopes it lacks; any other reports its result.
     */
    static void handleResult(AuthClient client, v0.l_2 response) {
        e0.a_2 result = response.a();
        // When result.f() is false, response.b() and response.c() are never read, so a failed
        // response may carry nulls, as the test's code 13 response does.
        if (result.f()) {
            client.callbacks.onAuthorized(response.b(), response.c());
        } else {
            client.callbacks.onConnectionResult(result);
        }
    }

    /**
     * Called with the sign-in service's response.
     */
    public final void onSignInResponse(v0.l_2 response) {
        // Posts in call order, so the answers reach the callbacks in the order they arrived. The
        // test's success, code 13 failure and failed start show up in that order once the looper
        // runs.
        handler.post(new ResultTask(this, response));
    }

    /**
     * Called when sign-in can't start.
     */
    public final void onSignInFailed() {
        handler.post(new ConnectionFailedTask(this));
    }
}
