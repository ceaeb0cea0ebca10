package com.galrenor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Process;
import androidx.test.core.app.ApplicationProvider;
import com.galrenor.cas;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import unnamed.AppDebugCheckContinuationKt;
import unnamed.SignatureGuard;

/**
 * The guards the Application starts, each run on the main dispatcher with the Application's own
 * guards cancelled first, so moving the clock past their delays fires only the guard under test.
 * The process exit is stopped by a security manager, which records the status instead.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("removal")
public class GuardsTest {
    private cas app;
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final Continuation<Object> done = new Continuation<Object>() {
        @Override public CoroutineContext getContext() { return Dispatchers.getMain(); }
        @Override public void resumeWith(Object result) { outcome.set(result); }
    };

    @Before
    public void cancelTheApplicationsGuards() {
        app = ApplicationProvider.getApplicationContext();
        CoroutineScopeKt.cancel(app.appScope, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignatureNotAllowedKillsTheProcess() {
        // Robolectric's package carries no signing details, so the read finds no signer: a mismatch.
        Integer exitStatus = runStoppingExit(() -> new SignatureGuard(app).guard(done), 15);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void aDebuggableAppFailsOnTheMainThreadAfterNineSeconds() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        runStoppingExit(() -> AppDebugCheckContinuationKt.checkAppDebuggable(app, CoroutineScopeKt.MainScope(), done), 9);
        assertEquals("Illegal code execution!", failure(outcome.get()).getMessage());
    }

    @Test
    public void aReleaseAppKeepsBeingChecked() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        runStoppingExit(() -> AppDebugCheckContinuationKt.checkAppDebuggable(app, CoroutineScopeKt.MainScope(), done), 27);
        assertNull(outcome.get());
    }

    @After
    public void resetProcess() {
        ShadowProcess.reset();
    }

    /** Starts the suspend call, moves the main clock by the given seconds; the exit status or null. */
    private Integer runStoppingExit(Runnable start, int seconds) {
        AtomicReference<Integer> status = new AtomicReference<>();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int code) {
                status.set(code);
                throw new SecurityException("exit " + code);
            }
        });
        try {
            start.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        } finally {
            System.setSecurityManager(previous);
        }
        return status.get();
    }

    private static Throwable failure(Object result) {
        return ((kotlin.Result.Failure) result).exception;
    }
}
