package gms.client;

import android.os.Bundle;

import common.ConnectionResult;

/**
 * Carries the broker's status for a connection attempt. A zero status is accepted only if validate
 * does; any other status, or a refused validation, fails the connection and moves the client back
 * to state 1.
 */
public abstract class ResultCallbackBase extends CallbackProxy<Boolean> {
    private final int statusCode;

    protected ResultCallbackBase(BaseGmsClient client, int statusCode, Bundle bundle) {
        // The listener is always Boolean.TRUE, and notifyListener never reads it. Only the status
        // and validate decide the outcome.
        super(client, Boolean.TRUE);
        this.statusCode = statusCode;
    }

    protected abstract void onFailure(ConnectionResult result);

    protected abstract boolean validate();

    @Override
    protected final void notifyListener(Boolean listener) {
        // validate runs only when the status is 0, because the && stops at a nonzero status.
        if (statusCode == 0 && validate()) {
            return;
        }
        BaseGmsClient.setState(client, 1, null);
        // Example: status 0 with validate returning false reports code 8, while status 16 reports
        // 16 as it is.
        onFailure(new ConnectionResult(statusCode == 0 ? 8 : statusCode));
    }

    /** A dropped result changes nothing: a newer attempt, if any, goes on. */
    @Override
    protected final void onFailure() {
    }
}
