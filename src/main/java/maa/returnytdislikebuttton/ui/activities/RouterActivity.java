/*
 * Handles an incoming intent that carries a link. It pulls the URL from the intent, extracts a
 * video ID and immediately shows a DataDialog for it, with no layout of its own. An empty URL
 * produces a toast and finishes the activity before any request is made. Instance state goes
 * through Icepick in onCreate and onSaveInstanceState.
 */
package maa.returnytdislikebuttton.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import icepick.Icepick;

import maa.returnytdislikebuttton.R;
import maa.returnytdislikebuttton.ui.dialogs.DataDialog;
import maa.returnytdislikebuttton.utils.KtUtils;
import maa.returnytdislikebuttton.utils.Utils;

public class RouterActivity extends AppCompatActivity {

    protected String currentUrl = "";
    protected String videoID;

    private DataDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);

        currentUrl = Utils.getUrl(this.getIntent());
        videoID = new KtUtils().extractVideoId(currentUrl);

        if (TextUtils.isEmpty(currentUrl)) {
            Toast.makeText(this, R.string.invalid_url_toast, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        dialog = new DataDialog();
        dialog.getData(videoID, RouterActivity.this, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.getDialog().isShowing()) dialog.getDialog().dismiss();
    }

    /**
     * The dialog is dismissed on pause as well as on destroy, so it closes as soon as the user
     * leaves this activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.getDialog().isShowing()) dialog.getDialog().dismiss();
    }
}
