/*
 * Checks that a CrashReporter, made after a recording handler became the default
 * uncaught-exception handler, passes an exception it receives on to that handler exactly once and
 * as the same object.
 */
package com.apptracker.android.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void aCrashIsHandedOnToTheHandlerBefore() {
        final List<Throwable> handed = new ArrayList<>();
        // The default handler is JVM-wide, so the old one is kept and the finally block restores
        // it, keeping later tests unaffected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
        try {
            // The recording handler is installed before this construction, so it is the handler
            // the reporter is expected to pass crashes on to.
            CrashReporter reporter = new CrashReporter(RuntimeEnvironment.getApplication(), "app");
            IllegalStateException crash = new IllegalStateException("crash");
            reporter.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, handed.size());
            assertSame(crash, handed.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
