package com.torrotra.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The purpose of this object is to encapsulate the creation and showing of {@link Toast Toasts}, with the aim of
 * avoiding code duplication.
 */
public class ToastUtils {

    private ToastUtils() {
        // Intentionally blank.
    }

    /**
     * SOURCE retention means this is checked by lint only. Any int still compiles and reaches
     * Toast.makeText unchanged.
     */
    @IntDef({
                    TOAST_DURATION_SHORT,
                    TOAST_DURATION_LONG
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    /**
     * These alias the platform constants, so the values passed on to Toast are the ones it
     * expects.
     */
    public static final int TOAST_DURATION_SHORT = Toast.LENGTH_SHORT;
    public static final int TOAST_DURATION_LONG = Toast.LENGTH_LONG;

    /**
     * Displays a {@link Toast} using the given {@link String} as the text content.
     *
     * @param context  context needed to create the {@link Toast}.
     * @param text     the text to be shown in the {@link Toast}.
     * @param duration the duration for which the {@link Toast} will be showed; see {@link Duration}.
     */
    public static void showToast(@NonNull Context context, @NonNull String text, @Duration int duration) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Makes a default duration toast with text at the given resource ID.
     *
     * @param context The context to use. Usually your {@link android.app.Application} or
     *                {@link android.app.Activity} object.
     * @param text    The text to be shown to the user.
     */
    public static void showDefaultToast(@NonNull Context context, @StringRes int text) {
        // Resolving through the context picks up the current locale's translation at the moment
        // the toast is shown.
        showToast(context, context.getString(text), TOAST_DURATION_SHORT);
    }

    /**
     * Displays a {@link Toast} using the given {@link String} resource as the text content.
     *
     * @param context  context needed to create the {@link Toast}.
     * @param resId    the string resource representing the text to be shown in the {@link Toast}.
     * @param duration the duration for which the {@link Toast} will be showed; see {@link Duration}.
     */
    public static void showToast(@NonNull Context context, @StringRes int resId, @Duration int duration) {
        showToast(context, context.getString(resId), duration);
    }

    /**
     * Displays a default duration {@link Toast} with the given text, only while the device is online.
     *
     * @param context context needed to create the {@link Toast}.
     * @param textRes the string resource to be shown in the {@link Toast}.
     */
    public static void showToastNoNetwork(@NonNull Context context, @StringRes int textRes) {
        // Shows nothing while offline; the toast appears only when isOnline reports a connection.
        if (NetworkUtils.isOnline(context)) {
            showDefaultToast(context, textRes);
        }
    }

    /**
     * Shows a {@link Toast} indicating that the message length limit has been reached.
     *
     * @param context               The context to be used for the {@link Toast} creation.
     * @param messageLengthCustomer The configurable length of characters for the message.
     */
    public static void showMessageLengthLimitReached(@NonNull Context context, int messageLengthCustomer) {
        // The resource string must hold exactly one placeholder for the limit, e.g. 15000 from
        // MESSAGE_CHARACTER_LIMIT. String.format uses the default locale for the number.
        Toast toast = Toast.makeText(
                context,
                String.format(context.getString(R.string.str_message_toolbar_character_limit_reached), messageLengthCustomer),
                TOAST_DURATION_SHORT);
        // On Android 11 and later, for apps targeting that level, setGravity has no effect on text
        // toasts.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
