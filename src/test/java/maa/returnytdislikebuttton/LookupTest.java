/*
 * Drives MainActivity's manual lookup against a MockWebServer: each test queues a reply, types a
 * link, clicks the button and reads the latest dialog. Replies arrive through Retrofit callbacks
 * on the main looper, so checks wait through idleUntil first, and each lookup that sends a request
 * takes the next queued reply.
 */
package maa.returnytdislikebuttton;

import static java.util.concurrent.TimeUnit.SECONDS;
import static maa.returnytdislikebuttton.Replies.VOTES;
import static maa.returnytdislikebuttton.Replies.idleUntil;
import static maa.returnytdislikebuttton.Replies.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URI;

import maa.returnytdislikebuttton.ui.activities.MainActivity;
import maa.returnytdislikebuttton.ui.views.ImageTextButton;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The port comes from api.url, the property Constants.APIUrl reads, so the app's requests
        // reach this server; without it URI.create gets null and setUp fails.
        server.start(URI.create(System.getProperty("api.url")).getPort());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Dialog lookUp(String link) {
        ((EditText) activity.findViewById(R.id.inputQuery)).setText(link);
        activity.findViewById(R.id.getDataBtn).performClick();
        // Whatever dialog opened last is returned, with no check that this click opened it.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // like and dislike are ImageTextButtons whose label is the inner TextView; the other ids
        // are plain TextViews.
        TextView text = view instanceof ImageTextButton ? ((ImageTextButton) view).getTextView() : (TextView) view;
        return text.getText().toString();
    }

    @Test
    public void typedLinkShowsTheVideosVotes() throws Exception {
        server.enqueue(new MockResponse().setBody(VOTES));
        Dialog dialog = shown(" https://www.youtube.com/watch?v=kxOuG8jMIgI ");

        HttpUrl asked = server.takeRequest(10, SECONDS).getRequestUrl();
        assertEquals("/votes", asked.encodedPath());
        assertEquals("kxOuG8jMIgI", asked.queryParameter("videoId"));
        assertEquals(View.GONE, dialog.findViewById(R.id.loadingOrErrorLayout).getVisibility());
        // From VOTES: 1500 likes shorten to 1.5K, rating 4.0 shows as 4.00/5, and 1500 of 2000
        // votes give 75 for both the bar and the label.
        assertEquals("1.5K", text(dialog, R.id.like));
        assertEquals("500", text(dialog, R.id.dislike));
        assertEquals("4.00/5", text(dialog, R.id.rate));
        assertEquals(75, ((ProgressBar) dialog.findViewById(R.id.ratioBar)).getProgress());
        assertEquals("75%", text(dialog, R.id.ratio));
        // Only the date part of dateCreated is shown, after the last_update text.
        assertEquals(activity.getString(R.string.last_update) + "2021-12-20", text(dialog, R.id.date));

        // details switches to grouped full counts: 1500 becomes 1,500, while 500 reads the same in
        // both forms.
        dialog.findViewById(R.id.details).performClick();
        assertEquals("1,500", text(dialog, R.id.like));
        assertEquals("500", text(dialog, R.id.dislike));
    }

    @Test
    public void emptyOrFailedRepliesShowWhyAndClose() throws Exception {
        lookUp("   ");
        // A blank link sends no request at all.
        assertEquals(0, server.getRequestCount());

        // Every number followed by a comma or brace becomes 0, so likes, dislikes, rating and
        // viewCount turn 0; the digits in the id and date are followed by letters and stay.
        server.enqueue(new MockResponse().setBody(VOTES.replaceAll("\\d+(\\.\\d)?([,}])", "0$2")));
        Dialog noData = lookUp("https://youtu.be/kxOuG8jMIgI");
        TextView status = noData.findViewById(R.id.statue);
        // An all-zero reply is shown as unavailable_data, with the loading bar and result views
        // hidden.
        idleUntil(() -> status.getText().toString().equals(activity.getString(R.string.unavailable_data)));
        assertEquals(View.GONE, noData.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.GONE, noData.findViewById(R.id.allViews).getVisibility());

        // A 404 closes the dialog with invalid_url_toast.
        server.enqueue(new MockResponse().setResponseCode(404));
        Dialog notFound = lookUp("https://youtu.be/kxOuG8jMIgI");
        idleUntil(() -> !notFound.isShowing());
        assertEquals(activity.getString(R.string.invalid_url_toast), latestToast());

        // A connection dropped before any reply takes the failure path instead: the dialog closes
        // with something_went_wrong.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        Dialog failed = lookUp("https://youtu.be/kxOuG8jMIgI");
        idleUntil(() -> !failed.isShowing());
        assertEquals(activity.getString(R.string.something_went_wrong), latestToast());
    }

    @Test
    public void dialogControls() throws Exception {
        server.enqueue(new MockResponse().setBody(VOTES.replace("1500", "700")));
        Dialog small = shown("https://youtu.be/kxOuG8jMIgI");
        // With likes lowered to 700 and dislikes at 500, the details button is hidden.
        assertEquals(View.GONE, small.findViewById(R.id.details).getVisibility());
        small.findViewById(R.id.close).performClick();
        assertFalse(small.isShowing());

        server.enqueue(new MockResponse().setBody(VOTES));
        Dialog withChrome = shown("https://youtu.be/kxOuG8jMIgI");
        withChrome.findViewById(R.id.noticeSource).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        // The notice opens the site in Chrome by package name, and the dialog closes.
        assertEquals("https://returnyoutubedislike.com/", site.getDataString());
        assertEquals("com.android.chrome", site.getPackage());
        assertFalse(withChrome.isShowing());

        // With checkActivities on, Robolectric throws when no activity resolves an intent; Chrome
        // isn't installed here, so the same click falls back to no_browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        server.enqueue(new MockResponse().setBody(VOTES));
        shown("https://youtu.be/kxOuG8jMIgI").findViewById(R.id.noticeSource).performClick();
        assertEquals(activity.getString(R.string.no_browser), latestToast());
    }

    /** Looks the link up and waits until its dialog shows the reply. */
    private Dialog shown(String link) throws InterruptedException {
        Dialog dialog = lookUp(link);
        idleUntil(() -> dialog.findViewById(R.id.allViews).getVisibility() == View.VISIBLE);
        return dialog;
    }
}
