/*
 * Static helpers for the Android side of the game: network and installed-package checks, the app
 * label, screen sizes, scaling of design lengths, loading images and mom_config.json from assets,
 * and one modal dialog. The dialog lives in a single static field, so showDialog first dismisses
 * any open dialog, and hideDialog closes whichever one is current. The dialog methods create and
 * show views, so they belong on the UI thread. getMOMConfig reads the asset again on each call and
 * returns an empty object when the file can't be read or parsed.
 */
package com.dorrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MOMUtil {

    /** Lengths in the code are drawn for a screen whose short side is this many pixels. */
    private static final float DESIGN_SHORT_SIDE = 1080.0F;

    /**
     * The dialog now on screen, or null. showDialog and hideDialog keep at most one dialog here.
     */
    private static AlertDialog mDialog;

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as no network, just like a missing or disconnected
        // network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. Only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Activity activity) {
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Scales a length drawn for a 1080-px short side to this screen. */
    public static int adjustPx(Activity activity, float px) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Uses the shorter side, so the factor is the same in portrait and landscape. Example: 40
        // px on a 720×1280 screen gives round(40 × 720 / 1080) = round(26.67) = 27.
        return Math.round(px * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_SHORT_SIDE);
    }

    public static Bitmap getImageFromAssets(Activity activity, String fileName) {
        // Returns null when the asset can't be opened. decodeStream also returns null when the
        // data isn't a decodable image.
        try (InputStream in = activity.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** assets/mom_config.json; an empty object when it is missing or broken. */
    public static JSONObject getMOMConfig(Context context) {
        try (InputStream in = context.getAssets().open("mom_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the file in 4096-byte chunks until read returns -1 at the end of the stream.
            for(int n = in.read(buffer); n > 0; n = in.read(buffer)){
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 only once the whole file is buffered, so a multi-byte character
            // split across two chunks stays intact.
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static void removeSelfFromParent(View view) {
        // A view that already has a parent can't be added to another ViewGroup. A null view, or
        // one with no ViewGroup parent, is left alone.
        if(view != null && view.getParent() instanceof ViewGroup){
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Shows one dialog at a time. A button is added only where its text is not empty; its
     * listener decides when to close the dialog with hideDialog.
     */
    public static void showDialog(Activity activity, String title, String message, View extraView, int messageGravity,
                                  String okText, View.OnClickListener okListener,
                                  String cancelText, View.OnClickListener cancelListener) {
        // Closes any earlier dialog first, so replacing mDialog doesn't leave a dialog on screen
        // with no reference to it.
        hideDialog();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 40 design pixels scaled by adjustPx. On a 1080-px short side this stays 40; on a 720-px
        // short side it becomes 27.
        int padding = adjustPx(activity, 40);
        content.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setGravity(messageGravity);
        content.addView(messageView);
        if(extraView != null){
            // Detaches extraView from an earlier dialog or layout, so the same view can be passed
            // on each call.
            removeSelfFromParent(extraView);
            content.addView(extraView);
        }
        // Buttons come below the message and the extra view, with ok above cancel. A null or empty
        // text leaves that button out.
        addButton(content, okText, okListener);
        addButton(content, cancelText, cancelListener);

        // The dialog is not cancelable, so back and outside taps don't close it. A dialog with no
        // buttons stays open until hideDialog.
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setCancelable(false)
                .create();
        mDialog.show();
    }

    public static void hideDialog() {
        if(mDialog != null){
            mDialog.dismiss();
            // Cleared so that a later hideDialog or showDialog doesn't dismiss the same dialog
            // again.
            mDialog = null;
        }
    }

    private static void addButton(ViewGroup parent, String text, View.OnClickListener listener) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        Button button = new Button(parent.getContext());
        button.setText(text);
        // The click runs only the caller's listener. Nothing here dismisses the dialog.
        button.setOnClickListener(listener);
        parent.addView(button);
    }
}
