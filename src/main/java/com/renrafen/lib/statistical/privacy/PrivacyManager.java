/*
 * Consent handling for data collection: builder-style setters configure the singleton, and init
 * hooks the Application's activity lifecycle so each resumed listener activity goes through
 * showIfNeeded. A button click runs finish, which stores the choice in SharedPreferences,
 * dismisses the dialog and notifies the activity and then the factory's listener. The stored
 * choice is what isUserRefusedAuthorizeDataCollection reports, which FacebookEvent checks before
 * sending a valued event. The fields shownThisRun and dialog are shared between the lifecycle
 * callbacks and the button handlers.
 */
package com.renrafen.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The app's privacy and terms consent. With level 2 (or 1) it shows a dialog with links to the
 * privacy policy and the terms of use on every activity that implements IPrivacyDialogListener,
 * once per app start, until the user agrees; the choice is stored.
 */
public class PrivacyManager {
    /**
     * No dialog: the app asks elsewhere, and nothing counts as refused.
     */
    public static final int LEVEL_NONE = 0;
    /**
     * A notice: closing the dialog counts as agreement.
     */
    public static final int LEVEL_NOTICE = 1;
    /**
     * Explicit consent: the user agrees or refuses.
     */
    public static final int LEVEL_CONSENT = 2;

    /**
     * The which argument of onDismissed.
     */
    public static final int WHICH_REFUSE = 0;
    /**
     * Passed when Agree is pressed, and also when a notice-level dialog is closed.
     */
    public static final int WHICH_AGREE = 1;

    /**
     * One int under KEY_STATE holds a STATE_* value; a missing key reads as STATE_UNKNOWN.
     */
    private static final String SP_NAME = "lib_privacy";
    private static final String KEY_STATE = "authorize_state";
    /**
     * No stored choice: neither agreed nor refused, so the dialog keeps showing and collection is
     * not treated as refused.
     */
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_AGREE = 1;
    private static final int STATE_REFUSE = 2;

    private static volatile PrivacyManager instance;

    /**
     * While the level is LEVEL_NONE, showIfNeeded returns at once, so no dialog appears until a
     * level is set.
     */
    private int privacyLevel = LEVEL_NONE;
    /**
     * Zero means no icon is set on the dialog.
     */
    private int iconRes;
    /**
     * Zero means the app's label is used as the dialog title and name.
     */
    private int nameRes;
    private String privacyUrl;
    private String termsOfUseUrl;
    /**
     * The Application init last ran for; a second init with the same one returns early.
     */
    private Context initializedApp;
    /**
     * In memory only: after a refusal the dialog stays hidden on later resumes, and shows again at
     * the next process start or when its owner activity is destroyed.
     */
    private boolean shownThisRun;
    /**
     * The dialog on screen, if any; while it is set, no second dialog is built.
     */
    private AlertDialog dialog;
    private DismissListenerFactory dismissListenerFactory;

    /**
     * Gives the app's own listener for the activity the dialog showed on, told of each dismissal
     * after the activity itself (when it is a listener).
     */
    public interface DismissListenerFactory {
        /**
         * May return null, in which case only the activity is told.
         */
        IPrivacyDialogListener create(Activity activity);
    }

    /**
     * Implemented by an activity that shows the privacy dialog when it resumes.
     */
    public interface IPrivacyDialogListener {
        /**
         * Called right after the dialog is shown.
         */
        void onShow();

        /**
         * @param dialogType the privacy level the dialog was shown for
         * @param which      WHICH_AGREE or WHICH_REFUSE
         */
        void onDismissed(int dialogType, int which);
    }

    private PrivacyManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    /**
     * The level is read when the next dialog is built; a dialog already showing keeps the level it
     * captured.
     */
    public PrivacyManager setPrivacyLevel(Context context, int level) {
        privacyLevel = level;
        return this;
    }

    public PrivacyManager setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PrivacyManager setNameRes(int nameRes) {
        this.nameRes = nameRes;
        return this;
    }

    public PrivacyManager setPrivacyUrl(String url) {
        privacyUrl = url;
        return this;
    }

    public PrivacyManager setTermsOfUse(String url) {
        termsOfUseUrl = url;
        return this;
    }

    public PrivacyManager setDismissListenerFactory(DismissListenerFactory factory) {
        dismissListenerFactory = factory;
        return this;
    }

    /**
     * Starts watching activities. Call once, from the application.
     */
    public synchronized void init(Context context) {
        // A context whose application context is not an Application, such as a bare test context,
        // makes init do nothing.
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == initializedApp) {
            return;
        }
        // Once per application: a new one (as each test's) watches its own activities and shows
        // the dialog again once.
        initializedApp = app;
        // A new Application starts fresh: any dialog reference from the previous one is dropped.
        shownThisRun = false;
        dialog = null;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Activities that do not implement the listener never show the dialog.
                if (activity instanceof IPrivacyDialogListener) {
                    showIfNeeded(activity, (IPrivacyDialogListener) activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When the owner activity goes away (for example on rotation), the dialog is
                // dismissed so its window does not outlive the activity, and shownThisRun is
                // cleared so the recreated activity shows it again when it resumes.
                if (dialog != null && dialog.getOwnerActivity() == activity) {
                    dialog.dismiss();
                    dialog = null;
                    shownThisRun = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * True once the user refused in the dialog, until they agree.
     */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        // No stored choice, or a null context, reads as STATE_UNKNOWN and so as not refused.
        return state(context) == STATE_REFUSE;
    }

    public boolean isUserAgreeAuthorizeDataCollection(Context context) {
        return state(context) == STATE_AGREE;
    }

    /**
     * The write is applied asynchronously, but the next state read through SharedPreferences
     * already sees it.
     */
    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        sp(context).edit().putInt(KEY_STATE, agree ? STATE_AGREE : STATE_REFUSE).apply();
    }

    private void showIfNeeded(final Activity activity, final IPrivacyDialogListener listener) {
        // A user who agreed never sees the dialog again; one who refused sees it again only after
        // shownThisRun is cleared.
        if (privacyLevel == LEVEL_NONE || shownThisRun || dialog != null
                || activity.isFinishing() || isUserAgreeAuthorizeDataCollection(activity)) {
            return;
        }
        // Set before the dialog is built so a resume during the build cannot start a second one.
        shownThisRun = true;
        // Captured so both buttons and the callbacks use the level the dialog was built for, even
        // if setPrivacyLevel changes it meanwhile.
        final int level = privacyLevel;
        String name = nameRes != 0 ? activity.getString(nameRes) : String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));

        TextView message = new TextView(activity);
        // Twenty dp: at density 2.625 that is 52.5, cast to 52 px on the sides, 26 on top and 0 at
        // the bottom.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        message.setText(Html.fromHtml(messageHtml(name)));
        // Without a movement method the anchor tags would render but not respond to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        // Not cancelable, so the back key and outside touches cannot close it without a choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish(activity, listener, level, true);
                    }
                })
                .setNegativeButton(level == LEVEL_NOTICE ? "Close" : "Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Closing a notice counts as agreement.
                        finish(activity, listener, level, level == LEVEL_NOTICE);
                    }
                });
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        dialog = builder.create();
        // The owner is what onActivityDestroyed matches on.
        dialog.setOwnerActivity(activity);
        dialog.show();
        listener.onShow();
    }

    private void finish(Activity activity, IPrivacyDialogListener listener, int level, boolean agree) {
        // The choice is stored before any listener runs, so listeners already read the new state.
        setUserAgreeAuthorizeDataCollection(activity, agree);
        // onActivityDestroyed may already have cleared the dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        listener.onDismissed(level, agree ? WHICH_AGREE : WHICH_REFUSE);
        // The factory is asked again on each dismissal, with the activity the dialog showed on.
        IPrivacyDialogListener appListener = dismissListenerFactory == null ? null : dismissListenerFactory.create(activity);
        if (appListener != null) {
            appListener.onDismissed(level, agree ? WHICH_AGREE : WHICH_REFUSE);
        }
    }

    /**
     * The app name is HTML-escaped because the result is parsed by Html.fromHtml.
     */
    private String messageHtml(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("Welcome to ").append(TextUtils.htmlEncode(name)).append(". We collect usage data and ")
                .append("device identifiers to provide and improve the service and to show ads. Please read our ");
        sb.append(link(privacyUrl, "Privacy Policy"));
        sb.append(" and ");
        sb.append(link(termsOfUseUrl, "Terms of Use"));
        sb.append(".");
        return sb.toString();
    }

    /**
     * The URL is escaped for the href attribute; a null or empty URL leaves the label as plain
     * text.
     */
    private static String link(String url, String text) {
        if (TextUtils.isEmpty(url)) {
            return text;
        }
        return "<a href=\"" + TextUtils.htmlEncode(url) + "\">" + text + "</a>";
    }

    private static int state(Context context) {
        return context == null ? STATE_UNKNOWN : sp(context).getInt(KEY_STATE, STATE_UNKNOWN);
    }

    private static SharedPreferences sp(Context context) {
        // Uses the application context when there is one, so callers holding an activity or the
        // application read the same file.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
