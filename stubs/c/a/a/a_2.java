// A small replacement for the rating-prompt library, which isn't served here: it counts launches
// and, when enough launches and days have passed, asks the user to rate the app.
package c.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {

    static final int LAUNCHES = 10;
    static final long DAYS = 10;

    /**
     * Set once for the app, so each screen's prompt shows them.
     */
    private static int message;
    private static int title;

    private final SharedPreferences prefs;

    private a_2(Context context) {
        prefs = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    /**
     * The prompt of this app.
     */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public a_2 b(int message) {
        a_2.message = message;
        return this;
    }

    public a_2 a(int title) {
        a_2.title = title;
        return this;
    }

    /**
     * Counts a launch, and remembers when the first was.
     */
    public void a() {
        prefs.edit()
                .putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("first", prefs.getLong("first", System.currentTimeMillis()))
                .apply();
    }

    /**
     * Shows the prompt if enough launches and days have passed and it wasn't answered for good.
     */
    public static void a(Activity activity) {
        a_2 prompt = a((Context) activity);
        SharedPreferences prefs = prompt.prefs;
        long days = (System.currentTimeMillis() - prefs.getLong("first", System.currentTimeMillis())) / 86400000L;
        if (!prefs.getBoolean("answered", false) && prefs.getInt("launches", 0) >= LAUNCHES && days >= DAYS) {
            prompt.b(activity);
        }
    }

    /**
     * Shows the prompt now.
     */
    public void b(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().remove("launches").remove("first").apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                    }
                })
                .show();
    }
}
