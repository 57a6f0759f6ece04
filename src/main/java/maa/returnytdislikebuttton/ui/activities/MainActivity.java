/*
 * Hosts the main screen, where the user switches between an automatic panel and a manual panel and
 * can paste a video link to look up its vote counts. initializeView binds the views to fields
 * before onCreate wires the click listeners, so that order must stay. The fetch button trims the
 * input, extracts a video ID and hands it to a new DataDialog, which builds and shows its own
 * dialog. The activity keeps that DataDialog so onDestroy can dismiss a dialog still on screen.
 * attachBaseContext wraps the context with ViewPump so its inflation interceptors apply to this
 * activity.
 */
package maa.returnytdislikebuttton.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import maa.returnytdislikebuttton.R;
import maa.returnytdislikebuttton.ui.dialogs.DataDialog;
import maa.returnytdislikebuttton.utils.FontHelper;
import maa.returnytdislikebuttton.utils.Helper;
import maa.returnytdislikebuttton.utils.KtUtils;

public class MainActivity extends AppCompatActivity {

    private TextView automatic, manual, getDataBtn;
    private LinearLayout introLayout, manualLayout;
    private RelativeLayout automaticLayout;
    private EditText inputQuery;

    private DataDialog dialog;

    /**
     * The listeners set up here use fields that initializeView assigns, so it has to run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeView();
        introLayout.setVisibility(View.VISIBLE);

        // Tapping automatic gives it the rounded background, clears manual's background and swaps
        // which panel is visible; the manual listener below mirrors this.
        automatic.setOnClickListener(v -> {
            manual.setBackground(null);
            automatic.setBackgroundResource(R.drawable.rounded_bg);
            manualLayout.setVisibility(View.GONE);
            automaticLayout.setVisibility(View.VISIBLE);
        });

        manual.setOnClickListener(v -> {
            automatic.setBackground(null);
            manual.setBackgroundResource(R.drawable.rounded_bg);
            manualLayout.setVisibility(View.VISIBLE);
            automaticLayout.setVisibility(View.GONE);
        });

        // Input that is empty or only whitespace is ignored. Each tap builds a fresh DataDialog
        // and overwrites the field, so onDestroy can only dismiss the latest one.
        getDataBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(inputQuery.getText().toString().trim())) {
                String url = inputQuery.getText().toString().trim();
                String videoID = new KtUtils().extractVideoId(url);
                dialog = new DataDialog();
                dialog.getData(videoID, MainActivity.this, false);
                // Hides the soft keyboard once a lookup has started, but only if it is up.
                if (KeyboardUtils.isSoftInputVisible(MainActivity.this)) {
                    KeyboardUtils.hideSoftInput(MainActivity.this);
                }
            }
        });
    }

    private void initializeView() {
        TextView title = findViewById(R.id.title);
        automatic = findViewById(R.id.automatic);
        manual = findViewById(R.id.manual);
        TextView termsLabel = findViewById(R.id.termsLabel);
        // LinkMovementMethod makes link spans in this label's text respond to taps.
        termsLabel.setMovementMethod(LinkMovementMethod.getInstance());
        introLayout = findViewById(R.id.introLayout);
        introLayout.setVisibility(View.VISIBLE);
        manualLayout = findViewById(R.id.manualLayout);
        automaticLayout = findViewById(R.id.automaticLayout);
        inputQuery = findViewById(R.id.inputQuery);
        getDataBtn = findViewById(R.id.getDataBtn);
        title.setTypeface(FontHelper.setBoldFont(getApplicationContext()));

        TextView noticeSource = findViewById(R.id.noticeSource);
        noticeSource.setMovementMethod(LinkMovementMethod.getInstance());
        noticeSource.setTypeface(FontHelper.setDefaultFont(this));
        // Tapping the notice opens the data source site through Helper.
        noticeSource.setOnClickListener(v -> {
            Helper.openUrl("https://returnyoutubedislike.com", MainActivity.this);
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A dialog that is still showing is dismissed here so it is not left attached to the destroyed
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.getDialog().isShowing()) dialog.getDialog().dismiss();
    }
}
