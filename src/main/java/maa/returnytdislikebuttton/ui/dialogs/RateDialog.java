/*
 * Shows a bottom sheet asking the user to rate the app, and builds it fresh on each showRateDialog
 * call. Both buttons run the callback, store isUserRated as true through SPUtils, dismiss the
 * sheet and finish the hosting activity. The rate button also calls Helper.openRate first.
 * isStillShown and dismissDialog let callers check and close the sheet, and both handle a sheet
 * that has not been built yet.
 */
package maa.returnytdislikebuttton.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import maa.returnytdislikebuttton.R;
import maa.returnytdislikebuttton.utils.FontHelper;
import maa.returnytdislikebuttton.utils.Helper;

public class RateDialog {

    private Context context;
    private Activity activity;
    private BottomSheetDialog dialog;

    public RateDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void showRateDialog(RateCallBack rateCallBack) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        dialog = new BottomSheetDialog(activity);
        final View dialogView = inflater.inflate(R.layout.rate_dialog, null);
        dialog.setContentView(dialogView);
        // The sheet cannot be cancelled, so back presses and taps outside do nothing; only the two
        // buttons close it.
        dialog.setCancelable(false);

        TextView label = dialogView.findViewById(R.id.label);
        label.setTypeface(FontHelper.setBoldFont(context));

        TextView subLabel = dialogView.findViewById(R.id.subLabel);
        TextView notNow = dialogView.findViewById(R.id.not_now);
        TextView rate = dialogView.findViewById(R.id.rate);
        notNow.setOnClickListener(v -> {
            rateCallBack.onRateOrDismiss();
            SPUtils.getInstance().put("isUserRated", true);
            dismissDialog();
            activity.finish();
        });

        rate.setOnClickListener(v -> {
            rateCallBack.onRateOrDismiss();
            SPUtils.getInstance().put("isUserRated", true);
            Helper.openRate();
            dismissDialog();
            activity.finish();
        });

        // The sheet is not shown when the activity is already finishing.
        if (!activity.isFinishing() && !isStillShown()) {
            dialog.show();
        }
    }

    public boolean isStillShown() {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface RateCallBack {
        void onRateOrDismiss();
    }
}
