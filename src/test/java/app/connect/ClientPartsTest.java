/*
 * Robolectric tests of the app.connect helpers. Each test records observed calls in the shared
 * seen list and checks their exact order.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClientPartsTest {
    /**
     * Two APIs that differ only by name, used to check ApiKey equality.
     */
    private static final f0.a_2<f0.a_2.d_2> API = new f0.a_2<>("Test.API", null);
    private static final f0.a_2<f0.a_2.d_2> OTHER = new f0.a_2<>("Other.API", null);
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void clientCallbacksForwardToTheirHelperOnlyOnceSet() {
        ClientCallbacks callbacks = new ClientCallbacks(API, true);
        // Before setHelper, a call fails with a NullPointerException whose message starts with
        // "Callbacks must".
        assertTrue(assertThrows(NullPointerException.class, () -> callbacks.d(null)).getMessage().startsWith("Callbacks must"));
        callbacks.setHelper(new ClientConnectionHelper() {
            public void onResultAvailable(e0.a_2 result, f0.a_2<?> api, boolean autoManage) {
                Collections.addAll(seen, result, api, autoManage);
            }

            public void d(Bundle connectionHint) {
                seen.add(connectionHint);
            }

            public void a(int cause) {
                seen.add(cause);
            }
        });
        Bundle hint = new Bundle();
        e0.a_2 result = new e0.a_2(7);
        callbacks.d(hint);
        callbacks.a(2);
        callbacks.b(result);
        // Shows d and a forwarded unchanged, and b forwarded along with the API and the true flag
        // given to the constructor.
        assertEquals(List.of(hint, 2, result, API, true), seen);
    }

    @Test
    public void connectionlessClientRefusesEveryCall() {
        ConnectionlessClient client = new ConnectionlessClient("connect");
        // Every call throws UnsupportedOperationException, including the ones given null
        // arguments.
        for (ThrowingRunnable call : List.<ThrowingRunnable>of(client::d, client::e, () -> client.f("", null, null, null),
                client::k, () -> client.l(null), () -> client.m(null))) {
            assertTrue(assertThrows(UnsupportedOperationException.class, call).getMessage().startsWith("Method is not supported"));
        }
    }

    @Test
    public void apiKeysAndResultTracker() {
        ApiKey<f0.a_2.d_2> key = ApiKey.of(API, null, "a");
        ApiKey<f0.a_2.d_2> other = ApiKey.of(OTHER, null, "a");
        // Keys built from the same API and string are equal with equal hashes. A different string
        // or API makes them unequal.
        assertEquals(key, ApiKey.of(API, null, "a"));
        assertEquals(key.hashCode(), ApiKey.of(API, null, "a").hashCode());
        assertNotEquals(key, ApiKey.of(API, null, "b"));
        assertNotEquals(key, other);
        assertEquals("Test.API", key.getApiName());

        w0.e_2<Map<ApiKey<?>, String>> names = new w0.e_2<>();
        // With a count of 2, the task completes only once two keys have been recorded.
        ResultTracker tracker = new ResultTracker(2, names);
        tracker.recordResult(key, new e0.a_2(0), "first");
        assertEquals(Set.of(key), tracker.getRecordedKeys());
        // After one result out of two, the task is still pending.
        assertFalse(names.getTask().isComplete());
        tracker.recordResult(other, new e0.a_2(0), "second");
        // When all results are successes, the task's result maps each key to the string recorded
        // with it.
        assertEquals(Map.of(key, "first", other, "second"), names.getTask().getResult());

        w0.e_2<Map<ApiKey<?>, String>> failed = new w0.e_2<>();
        tracker = new ResultTracker(2, failed);
        e0.a_2 refused = new e0.a_2(16);
        tracker.recordResult(key, refused, "first");
        tracker.recordResult(other, new e0.a_2(0), "second");
        // A single refused result, code 16, fails the task. The failure still holds both keys'
        // results, the refused one under its own key.
        Map<ApiKey<?>, e0.a_2> results = ((f0.c_2) failed.getTask().getException()).a();
        assertEquals(2, results.size());
        assertSame(refused, results.get(key));
    }

    @Test
    public void lateCallbackIsBroughtUpToTheHostsStateThenFollowsIt() {
        // setup drives the activity to resumed, so the host is at state 3 and a callback added now
        // needs a replay.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LifecycleHolder holder = new LifecycleHolder(controller.get());
        assertTrue(holder.hasActivity() && !holder.hasFragment());
        assertTrue(new LifecycleHolder(Robolectric.buildActivity(y.e_2.class).get()).hasFragment());
        CallbackHost host = CallbackHost.of(holder);
        LifecycleCallback callback = new LifecycleCallback() {
            public void f(Bundle savedInstanceState) {
                seen.add("f" + savedInstanceState);
            }

            public void j() {
                seen.add("j");
            }

            public void h() {
                seen.add("h");
            }

            public void k() {
                seen.add("k");
            }

            public void g() {
                seen.add("g");
            }
        };
        host.addCallback("late", callback);
        assertSame(callback, host.findCallback("late", LifecycleCallback.class));
        // addCallback only posts the replay, so nothing runs until the main looper idles.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The replay gives f with null, because this activity has no saved state, then j and h to
        // reach resumed.
        assertEquals(List.of("fnull", "j", "h"), seen);
        controller.pause().stop().destroy();
        // After the replay, the callback follows the host: stop calls k and destroy calls g. The
        // pause step adds nothing.
        assertEquals(List.of("fnull", "j", "h", "k", "g"), seen);
    }

    @Test
    public void signInAnswersReachTheCallbacks() {
        h0.j_2 account = new h0.j_2() {
        };
        Set<Scope> missing = Set.of(new Scope());
        AuthClient client = new AuthClient(new Handler(Looper.getMainLooper()), new AuthCallbacks() {
            public void onAuthorized(h0.j_2 accountAccessor, Set<Scope> missingScopes) {
                Collections.addAll(seen, accountAccessor, missingScopes);
            }

            public void onConnectionResult(e0.a_2 connectionResult) {
                seen.add(connectionResult.getErrorCode());
            }
        });
        client.onSignInResponse(new v0.l_2(new e0.a_2(0), account, missing));
        client.onSignInResponse(new v0.l_2(new e0.a_2(13), null, null));
        client.onSignInFailed();
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The order matches the posts: the account and missing scopes from the success, 13 from
        // the failed response, then 4 from onSignInFailed.
        assertEquals(List.of(account, missing, 13, 4), seen);
    }

    @Test
    public void transformExecutorIsSharedOnItsNamedThread() throws Exception {
        assertSame(TransformExecutor.getExecutor(), TransformExecutor.getExecutor());
        // Both calls return the same executor, and a submitted task runs on a thread named
        // GAC_Transform.
        assertEquals("GAC_Transform", TransformExecutor.getExecutor().submit(() -> Thread.currentThread().getName()).get());
    }
}
