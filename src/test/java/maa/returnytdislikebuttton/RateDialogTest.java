/*
 * Opens RateDialog over a live MainActivity and checks that either button runs the callback once,
 * stores isUserRated through SPUtils, dismisses the sheet and finishes the host; only rate also
 * opens the app's Play Store page.
 */
package maa.returnytdislikebuttton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;

import java.util.concurrent.atomic.AtomicInteger;

import maa.returnytdislikebuttton.ui.activities.MainActivity;
import maa.returnytdislikebuttton.ui.dialogs.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Shared by both halves of the test, so the count reaches 2 after the second click.
     */
    private final AtomicInteger callbacks = new AtomicInteger();

    private Dialog showSheet(Activity host) {
        new RateDialog(host, host).showRateDialog(callbacks::incrementAndGet);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Not cancelable, so back or an outside touch can't close the sheet; only its buttons do.
        assertFalse(shadowOf(sheet).isCancelable());
        return sheet;
    }

    @Test
    public void bothButtonsStoreTheRatingAndFinishTheHost() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog sheet = showSheet(host);
        sheet.findViewById(R.id.not_now).performClick();
        assertEquals(1, callbacks.get());
        assertTrue(SPUtils.getInstance().getBoolean("isUserRated"));
        assertFalse(sheet.isShowing());
        assertTrue(host.isFinishing());
        // not_now starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Clearing the preferences makes the second sheet start from no stored rating.
        SPUtils.getInstance().clear();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        sheet = showSheet(host);
        sheet.findViewById(R.id.rate).performClick();
        assertEquals(2, callbacks.get());
        assertTrue(SPUtils.getInstance().getBoolean("isUserRated"));
        assertFalse(sheet.isShowing());
        assertTrue(host.isFinishing());
        // Read from the application's shadow, which records activities started from any context of
        // the app.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=maa.returnytdislikebuttton", store.getDataString());
    }
}
