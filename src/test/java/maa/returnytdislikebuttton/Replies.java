/*
 * Polls every 10 ms for at most 10 seconds and fails on timeout; VOTES fixes the counts that the
 * dialogs' expected texts come from.
 */
package maa.returnytdislikebuttton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** What the tests of the votes dialog share: a reply, waiting for its callback, the latest toast. */
final class Replies {

    /**
     * 1500 likes and 500 dislikes give 1.5K, 75% and 4.00/5; LookupTest's replaceAll needs each
     * number to end at a comma or brace.
     */
    static final String VOTES = "{\"id\":\"kxOuG8jMIgI\",\"dateCreated\":\"2021-12-20T12:25:54.418014Z\","
            + "\"likes\":1500,\"dislikes\":500,\"rating\":4.0,\"viewCount\":90000,\"deleted\":false}";

    /** Runs the main looper, where Retrofit delivers its callbacks, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is checked before each idle, so one already true returns at once; the
        // sleep lets OkHttp's thread post the reply before the looper is drained.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the reply's callback did not run", done.getAsBoolean());
    }

    /** utilcodex's toasts carry their own view, so their text is read from it. */
    static String latestToast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    private Replies() {
    }
}
