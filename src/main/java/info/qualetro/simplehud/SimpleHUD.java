package info.qualetro.simplehud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A small message box over the screen: a spinner with text until dismiss(), or an error or success
 * icon with text that goes away by itself after dismissDelay milliseconds. One shows at a time.
 */
public class SimpleHUD {
    public static int dismissDelay = 1500;
    private static Dialog dialog;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        Dialog d = show(context, msg, R.drawable.simplehud_spinner, cancelable);
        if (d != null) {
            ImageView image = (ImageView) d.findViewById(R.id.simplehud_image);
            image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progressbar));
        }
    }

    public static void showErrorMessage(Context context, String msg) {
        dismissLater(show(context, msg, R.drawable.simplehud_error, true));
    }

    public static void showSuccessMessage(Context context, String msg) {
        dismissLater(show(context, msg, R.drawable.simplehud_success, true));
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Replaces any message on screen. Nothing shows for a missing or finishing activity.
     */
    private static Dialog show(Context context, String msg, int imageId, boolean cancelable) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        dialog = new Dialog(context, R.style.SimpleHUD);
        dialog.setContentView(R.layout.simplehud);
        dialog.setCancelable(cancelable);
        ((ImageView) dialog.findViewById(R.id.simplehud_image)).setImageResource(imageId);
        ((TextView) dialog.findViewById(R.id.simplehud_message)).setText(msg);
        dialog.show();
        return dialog;
    }

    private static void dismissLater(final Dialog d) {
        if (d == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer message has already dismissed d when it replaced it.
                if (dialog == d) {
                    dismiss();
                }
            }
        }, dismissDelay);
    }
}
