// Stands in for the sign-in service's response: its result, the account and the scopes not granted.
package v0;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class l_2 {
    private final e0.a_2 result;
    private final h0.j_2 account;
    private final Set<Scope> missingScopes;

    public l_2(e0.a_2 result, h0.j_2 account, Set<Scope> missingScopes) {
        this.result = result;
        this.account = account;
        this.missingScopes = missingScopes;
    }

    public final e0.a_2 a() {
        return result;
    }

    public final h0.j_2 b() {
        return account;
    }

    public final Set<Scope> c() {
        return missingScopes;
    }
}
