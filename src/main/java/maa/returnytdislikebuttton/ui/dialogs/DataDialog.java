/*
 * Builds a dialog for one video, starts an asynchronous request for its vote data and shows the
 * dialog straight away in its loading state. When the response arrives, the callback does one of
 * three things. It reports that no data is available, or it fills the like, dislike, rating, ratio
 * and date views and swaps the loading layout for the content, or it toasts and dismisses when the
 * body is empty or the request fails. getDialog exposes the dialog so the hosting activities can
 * dismiss it; it returns null until getData has run.
 */
package maa.returnytdislikebuttton.ui.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import maa.returnytdislikebuttton.R;
import maa.returnytdislikebuttton.ui.views.ImageTextButton;
import maa.returnytdislikebuttton.utils.AppController;
import maa.returnytdislikebuttton.utils.FontHelper;
import maa.returnytdislikebuttton.utils.Utils;
import maa.returnytdislikebuttton.utils.network.Client;
import maa.returnytdislikebuttton.utils.network.YTDataHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataDialog {

    private AlertDialog dialog;
    /**
     * These are kept as fields so the details checkbox listener, which runs after getData returns,
     * can reformat the latest counts from the response.
     */
    private long likes = 0, dislikes = 0;

    public void getData(String videoID, Activity currentActivity, boolean isRouter) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
        // The inflater comes from the application context returned by AppController, while the
        // builder uses the activity.
        final LayoutInflater inflater = (LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_view, null);
        dialogBuilder.setView(dialogView);

        ImageTextButton like = dialogView.findViewById(R.id.like);
        TextView status = dialogView.findViewById(R.id.statue);
        status.setTypeface(FontHelper.setDefaultFont(currentActivity));
        RelativeLayout allViews = dialogView.findViewById(R.id.allViews);
        LinearLayout loadingOrErrorLayout = dialogView.findViewById(R.id.loadingOrErrorLayout);
        ProgressBar loadingProgressBar = dialogView.findViewById(R.id.loadingProgressBar);
        ImageTextButton dislikeButton = dialogView.findViewById(R.id.dislike);
        ImageTextButton rate = dialogView.findViewById(R.id.rate);
        LinearLayout close = dialogView.findViewById(R.id.close);
        ImageTextButton ratio = dialogView.findViewById(R.id.ratio);
        ProgressBar ratioBar = dialogView.findViewById(R.id.ratioBar);
        TextView closeText = dialogView.findViewById(R.id.closeText);
        closeText.setTypeface(FontHelper.setDefaultFont(currentActivity));
        TextView date = dialogView.findViewById(R.id.date);
        date.setTypeface(FontHelper.setDefaultFont(currentActivity));
        // The ratio bar works in percent, which matches the 0 to 100 value computed in the
        // response handler.
        ratioBar.setMax(100);
        CheckBox details = dialogView.findViewById(R.id.details);
        TextView noticeUpdate = dialogView.findViewById(R.id.noticeUpdate);
        noticeUpdate.setTypeface(FontHelper.setDefaultFont(currentActivity));
        TextView noticeSource = dialogView.findViewById(R.id.noticeSource);
        noticeSource.setTypeface(FontHelper.setDefaultFont(currentActivity));

        // The dialog is created before the request is enqueued, so the callbacks always find this
        // field set.
        dialog = dialogBuilder.create();
        dialog.setCancelable(true);

        closeText.setTypeface(FontHelper.setDefaultFont(currentActivity));

        close.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        });

        details.setTypeface(FontHelper.setDefaultFont(currentActivity));

        // Unchecking passes true as the third reformat argument and checking passes false. The
        // counts are read from the fields.
        details.setOnCheckedChangeListener((buttonView, isChecked) -> {
            like.getTextView().setText(Utils.reformat(likes, false, !isChecked));
            dislikeButton.getTextView().setText(Utils.reformat(dislikes, false, !isChecked));
        });

        // Opens the data source site in the browser package set below. If no activity can handle
        // that intent, a toast is shown instead. The dialog is dismissed in either case.
        noticeSource.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://returnyoutubedislike.com/"));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setPackage("com.android.chrome");
            try {
                currentActivity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Chrome is not installed
                ToastUtils.showShort(StringUtils.getString(R.string.no_browser));
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        Call<YTDataHolder> videoInformation = Client.getClient().getVideoInformation(videoID);

        // Retrofit runs the call in the background and, on Android, delivers these callbacks on
        // the main thread, so they can update the views directly.
        videoInformation.enqueue(new Callback<YTDataHolder>() {
            @Override
            public void onResponse(Call<YTDataHolder> call, Response<YTDataHolder> response) {
                if (response.body() != null) {

                    likes = response.body().getLikes();
                    dislikes = response.body().getDislikes();
                    double rating = response.body().getRating();
                    long viewCount = response.body().getViewCount();

                    // All four values at zero are treated as no data. The spinner is hidden and
                    // the status text explains this, while the content layout stays hidden.
                    if (likes == 0 && dislikes == 0 && rating == 0 && viewCount == 0) {
                        loadingProgressBar.setVisibility(View.GONE);
                        status.setText(StringUtils.getString(R.string.unavailable_data));
                    } else {
                        // The details toggle is hidden only when both counts are below 1000.
                        if (likes < 1000 && dislikes < 1000)
                            details.setVisibility(View.GONE);
                        // This is the like share in percent. For example, 900 likes and 100
                        // dislikes give 900 / 1000 * 100 = 90, so the bar is set to 90 and the
                        // label reads 90%.
                        float progress = ((float) likes / ((float) likes + (float) dislikes)) * 100F;
                        like.getTextView().setText(Utils.reformat(likes, false, !details.isChecked()));
                        dislikeButton.getTextView().setText(Utils.reformat(dislikes, false, !details.isChecked()));
                        rate.getTextView().setText(Utils.get2Digits(rating) + "/5");
                        ratioBar.setProgress(Math.round(progress));
                        // Only the first ten characters of the creation date's string form are
                        // shown after the label.
                        date.setText(StringUtils.getString(R.string.last_update) + response.body().getDateCreated().toString().substring(0, 10));
                        ratio.getTextView().setText(Math.round(progress) + "%");
                        loadingOrErrorLayout.setVisibility(View.GONE);
                        allViews.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A response without a body is reported as an invalid link.
                    ToastUtils.showShort(StringUtils.getString(R.string.invalid_url_toast));
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<YTDataHolder> call, Throwable t) {
                ToastUtils.showShort(StringUtils.getString(R.string.something_went_wrong));
                dialog.dismiss();
            }
        });
        // The dialog is shown right after enqueueing, so the loading layout stays visible until a
        // callback runs.
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
