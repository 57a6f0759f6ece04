/*
 * Covers RouterActivity, the entry for shared and opened video links: a shared text fetches the
 * votes and shows them until the activity pauses, an intent without a link toasts and finishes
 * with no dialog, and a browsable youtu.be link resolves to it through the manifest.
 */
package maa.returnytdislikebuttton;

import static java.util.concurrent.TimeUnit.SECONDS;
import static maa.returnytdislikebuttton.Replies.VOTES;
import static maa.returnytdislikebuttton.Replies.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.net.URI;

import maa.returnytdislikebuttton.ui.activities.RouterActivity;
import maa.returnytdislikebuttton.ui.views.ImageTextButton;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @Test
    public void sharedLinkShowsTheVotesUntilTheActivityPauses() throws Exception {
        MockWebServer server = new MockWebServer();
        // Listens on api.url's port, where the app's requests go, and is shut down in finally even
        // when an assertion fails.
        server.start(URI.create(System.getProperty("api.url")).getPort());
        try {
            server.enqueue(new MockResponse().setBody(VOTES));
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "look https://www.youtube.com/watch?v=kxOuG8jMIgI&feature=share");
            // setup takes the activity through create, start and resume; takeRequest then waits up
            // to 10 seconds for the request.
            ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, share).setup();

            assertEquals("kxOuG8jMIgI", server.takeRequest(10, SECONDS).getRequestUrl().queryParameter("videoId"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            idleUntil(() -> dialog.findViewById(R.id.allViews).getVisibility() == View.VISIBLE);
            assertEquals("1.5K", ((ImageTextButton) dialog.findViewById(R.id.like)).getTextView().getText().toString());
            // Pausing alone, before stop or destroy, dismisses the dialog.
            router.pause();
            assertFalse(dialog.isShowing());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void intentWithoutLinkToastsAndFinishes() {
        // Only create runs, so the toast and the finish both happen there.
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, new Intent()).create().get();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.invalid_url_toast)));
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoLinksOpenInRouterActivity() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/kxOuG8jMIgI"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, which must claim browsable
        // youtu.be links for RouterActivity.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(RouterActivity.class.getName(), resolved.activityInfo.name);
    }
}
