/*
 * Launches MainActivity the way the launcher does and checks its first screen: the intro shows,
 * the title has its own font, the two tabs swap their panels and highlight, and the notice opens
 * the project site.
 */
package maa.returnytdislikebuttton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maa.returnytdislikebuttton.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsTheIntroAndTabsSwitchPanels() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher filter, so this also pins MainActivity as the
        // entry point.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.introLayout).getVisibility());
        Typeface titleFont = ((TextView) activity.findViewById(R.id.title)).getTypeface();
        // Only inequality with DEFAULT is checked, so any other typeface passes.
        assertNotEquals(Typeface.DEFAULT, titleFont);

        View automatic = activity.findViewById(R.id.automatic);
        View manual = activity.findViewById(R.id.manual);
        manual.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manualLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.automaticLayout).getVisibility());
        // The unselected tab has no background at all, while the selected one gets rounded_bg,
        // identified by the resource it was made from.
        assertNull(automatic.getBackground());
        assertEquals(R.drawable.rounded_bg, shadowOf(manual.getBackground()).getCreatedFromResId());

        automatic.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.manualLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.automaticLayout).getVisibility());
        assertNull(manual.getBackground());

        activity.findViewById(R.id.noticeSource).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // Only action and data are checked; this site link has no trailing slash, unlike the one
        // the votes dialog opens.
        assertEquals("https://returnyoutubedislike.com", site.getDataString());
    }
}
