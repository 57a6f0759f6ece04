/*
 * Static Android helpers for environment checks, reading video metadata, unit and time conversion,
 * and launching outside activities. The two video readers each create a MediaMetadataRetriever and
 * hand it to release in a finally block, so it is closed on success and on failure. The store-page
 * helpers build VIEW intents with rateIntentForUrl or openGooglePlay. They try the market: scheme
 * first and fall back to the https page when no activity can handle it. The email and share
 * helpers catch a missing handler and show a short toast instead of letting the launch fail.
 */
package maa.returnytdislikebuttton.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;

public class Helper {

    /**
     * Reads a named system setting and treats the value "true" as a test device, otherwise defers
     * to DeviceUtils. If reading the setting throws, only the DeviceUtils check decides.
     */
    public static boolean isEmulator(Activity context) {
        try {
            String re = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
            return "true".equals(re) || DeviceUtils.isEmulator();
        } catch (Exception e) {
            Log.d("isEmulator", "Error: " + e.getMessage());
            return DeviceUtils.isEmulator();
        }
    }


    /**
     * The retriever reports "yes" for METADATA_KEY_HAS_AUDIO when the file has an audio track. Any
     * other value, a null, or any exception, such as an unreadable path, gives false.
     */
    public static boolean isVideoHaveAudioTrack(String path) {
        MediaMetadataRetriever retriever = null;
        String audioValue = null;
        boolean hasAudio = false;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            audioValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            if (audioValue != null && audioValue.equals("yes")) {
                hasAudio = true;
            } else {
                hasAudio = false;
            }
        } catch (Exception ex) {
            hasAudio = false;
        } finally {
            release(retriever);
        }
        return hasAudio;
    }

    /**
     * Returns the frame the retriever picks when no time is given, or null if the source cannot be
     * opened or decoded.
     */
    public static Bitmap getFirstFrame(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            bitmap = mmr.getFrameAtTime();
        } catch (Exception e) {
            bitmap = null;
        } finally {
            release(mmr);
        }
        return bitmap;
    }

    /**
     * The retriever is null when the constructor itself threw. Errors from release are logged and
     * swallowed so the finally block never replaces the caller's result with an exception.
     */
    private static void release(MediaMetadataRetriever retriever) {
        if (retriever == null) return;
        try {
            retriever.release();
        } catch (Exception e) {
            Log.d("release", "Error: " + e.getMessage());
        }
    }

    /**
     * Only whole minutes within the hour are kept. For example, 125000 ms gives 125000/60000 = 2,
     * then 2 % 60 = 2, so "2 minutes". Hours are dropped by the modulo, so 3660000 ms gives "1
     * minute".
     */
    public static String millis2Time(int millis) {
        int minutes = (millis / (1000 * 60)) % 60;
        return minutes > 1 ? minutes + " minutes" : minutes + " minute";
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 10 dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int convertDpToPx(Context context, int dpValue) {
        float d = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * d + 0.5f);
    }


    /**
     * The first attempt targets the store app's market: link. If no activity resolves it, the same
     * page is opened by its https address.
     */
    public static void rate(Activity context) {
        try {
            Intent rateIntent = rateIntentForUrl("market://details",
                    context.getPackageName());
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e1) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details", context.getPackageName());
            context.startActivity(rateIntent);
        }

    }

    /**
     * Builds "url?id=package". NO_HISTORY keeps the store page out of the back stack. From
     * Lollipop on, NEW_DOCUMENT opens it as its own task; older versions use CLEAR_WHEN_TASK_RESET
     * instead.
     */
    private static Intent rateIntentForUrl(String url,
                                           String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
                .format("%s?id=%s", url, packageName)));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }


    public static void openUrl(String url, Activity context) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * The message/rfc822 type limits the chooser to email apps. If none is installed, a toast is
     * shown instead of crashing.
     */
    public static void feedBack(Activity context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example\n"});
        i.putExtra(Intent.EXTRA_SUBJECT, "VAPORGRAM App User");
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            context.startActivity(Intent.createChooser(i, "Send mail"));
        } catch (android.content.ActivityNotFoundException ex) {
            ToastUtils.showShort("There are no email clients installed.");
        }
    }

    /**
     * Same market-then-https fallback as rate, but for any package name passed in.
     */
    public static void GoTo(Activity context, String packageName) {
        try {
            context.startActivity(openGooglePlay("market://details", packageName));
        } catch (ActivityNotFoundException e1) {
            context.startActivity(openGooglePlay("https://play.google.com/store/apps/details", packageName));
        }
    }


    /**
     * Unlike rateIntentForUrl, it adds NEW_DOCUMENT with no API level check.
     */
    public static Intent openGooglePlay(String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
                .format("%s?id=%s", url, packageName)));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    public static void openPrivacyPolicy(Activity context) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/privacypolicy.html"));
        context.startActivity(i);
    }

    /**
     * Uses only the https form and starts it through ActivityUtils, so there is no fallback when
     * no app can open it.
     */
    public static void openRate() {
        ActivityUtils.startActivity(openGooglePlay("https://play.google.com/store/apps/details", AppUtils.getAppPackageName()));
    }

    public static void openContact(Activity context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example\n"});
        i.putExtra(Intent.EXTRA_SUBJECT, "GREEN SCREEN App User");
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            context.startActivity(Intent.createChooser(i, "Send mail"));
        } catch (android.content.ActivityNotFoundException ex) {
            ToastUtils.showShort("There are no email clients installed.");
        }
    }

    /**
     * Adds NEW_TASK only when asked. The same intent object is returned either way.
     */
    private static Intent getIntent(Intent intent, boolean createNewTask) {
        if (createNewTask) {
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    /**
     * setPackage sends the share to exactly one app, so a missing app makes startActivity throw,
     * which is caught and shown as a toast. The read-URI grant lets the receiving app open the
     * image URI.
     */
    public static void shareImageWithApp(Activity context, String packageName, String sharingImagePath) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharingImagePath));
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showShort("App not installed!");
        }
    }


    /**
     * Mutable holder for a video's width, height and duration. The values are stored exactly as
     * given, with no checks.
     */
    public static class Video {

        private int width;
        private int height;
        private long duration;

        public Video(int width, int height, long duration) {
            this.width = width;
            this.height = height;
            this.duration = duration;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /**
     * Single-method callback with an onDismissed notification.
     */
    public interface ShowCaseCallback {
        void onDismissed();
    }

}
