package com.torrotra.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.modules.logging.Log;

import org.apache.commons.lang.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Utility class for the ui based methods.
 */
public class Utils {

    private static final String APP_DIRECTORY_VERSION_FILE_NAME = "APP_DIRECTORY_VERSION";

    // Versions history
    // version 1 - Files caches cleared for Swish files
    private static final int APP_DIRECTORY_VERSION = 1;

    @Nullable
    public static String parseForRelative(@Nullable String url) {
        if (url != null) {
            // the scheme check is case-insensitive,
            // so the url must be converted to lower case before processing.
            // -----------
            String lowerCase = url.toLowerCase();
            // Lower-casing is used only for the scheme test; the URL that gets appended keeps its
            // original case.
            if (!lowerCase.startsWith("http://") && !lowerCase.startsWith("https://")) {

                // combine the pod base URI with the relative url
                url = DataServer.instance().getRemoteDataManager().getPodBaseUri()
                        .buildUpon()
                        .appendEncodedPath("webcontroller")
                        .appendEncodedPath(url).toString();

            }
        }

        return url;
    }

    /**
     * This method returns the filename, from the given uri. This is used to view more details about the file.
     */
    @Nullable
    public static String getFileNameFromUri(@NonNull Context context, @NonNull Uri uri) {
        // try-with-resources accepts a null cursor, so a provider that returns null needs no extra
        // check here.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {

            if (cursor != null && cursor.getCount() != 0) {
                // Throws IllegalArgumentException if the provider has no DISPLAY_NAME column. Only
                // the first row is read.
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                return cursor.getString(nameIndex);
            } else {
                return null;
            }
        }
    }

    /**
     * Gets a {@link String} representing the absolute path to a given filename in the application directory.
     *
     * @param context  The {@link Context} to be used on the {@link File} path search.
     * @param fileName The name of the file to be searched.
     * @return A {@link String} representing the file absolute path.
     */
    public static String getAppDirectory(@NonNull Context context, String fileName) {
        File file = getAppFile(context, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Clean app directory
     *
     * @param context The Context
     * @return If the directory has been cleaned
     */
    public static boolean cleanAppDirectory(@NonNull Context context) {
        // An empty name resolves to the app's files directory itself.
        File appDir = getAppFile(context, "");
        return cleanAppDirectory(appDir);
    }

    /**
     * Clean cache directory
     *
     * @param context The Context
     */
    public static void cleanCacheDirectory(@NonNull Context context) {
        File cacheDir = context.getCacheDir();
        cleanAppDirectory(cacheDir);
    }

    private static boolean cleanAppDirectory(@Nullable File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Check the app cache version
            int version = getAppDirectoryVersion(dir);
            // The directory is wiped only when its stored version is lower than
            // APP_DIRECTORY_VERSION. Bumping the constant triggers one more clean on the next run.
            if (version < APP_DIRECTORY_VERSION) {
                if (!FileUtils.deleteRecursively(dir, false)) {
                    Log.d("Directory not cleaned %s", dir.getAbsolutePath());
                } else {
                    Log.d("Directory cleaned %s", dir.getAbsolutePath());
                }
                // Written even when deletion failed, so the clean is attempted only once per
                // version. This is also why true is returned either way.
                createAppDirectoryVersionFile(dir);
                return true;
            }
        }

        // Also reached when the directory's version is already current.
        Log.d("Directory not cleaned as it is empty or does not exist");
        return false;
    }

    /**
     * Get the app directory version or 0 if file does not exist.
     *
     * @param dir The app directory
     * @return The app cached directory version
     */
    private static int getAppDirectoryVersion(File dir) {
        int version = 0;

        File versionFile = new File(dir, APP_DIRECTORY_VERSION_FILE_NAME);
        if (versionFile.exists()) {
            DataInputStream in = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(versionFile);
                in = new DataInputStream(fis);
                // Reads the 4-byte big-endian int that writeInt produced. A shorter or corrupt
                // file throws, and the version is treated as 0, which forces a clean.
                version = in.readInt();
            } catch (IOException e) {
                Log.e(e);
                version = 0;
            } finally {
                CloseableUtils.closeQuietly(fis);
                CloseableUtils.closeQuietly(in);
            }
        }

        return version;
    }

    /**
     * Create app version cached file
     *
     * @param dir The app directory
     */
    private static void createAppDirectoryVersionFile(File dir) {
        File versionFile = new File(dir, APP_DIRECTORY_VERSION_FILE_NAME);
        DataOutputStream out = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(versionFile);
            out = new DataOutputStream(fos);
            out.writeInt(APP_DIRECTORY_VERSION);
        } catch (IOException e) {
            Log.e(e);
        } finally {
            CloseableUtils.closeQuietly(fos);
            CloseableUtils.closeQuietly(out);
        }
    }

    /**
     * Gets a {@link File} that can be used to write files from the application.
     *
     * @param context  The application context.
     * @param fileName The name/identifier to be given to the file.
     * @return A {@link File} to be used to write to for the current application only.
     */
    private static File getAppFile(@NonNull Context context, String fileName) {
        return context.getFileStreamPath(fileName);
    }

    /**
     * Gets the initials of the user given name and surname.
     *
     * @param name Name string
     * @return user initials.
     */
    @NonNull
    public static String getInitials(@Nullable String name, int numberOfInitialAllowed) {
        // Null and "" both give "".
        if (StringUtils.isEmpty(name)) {
            return "";
        }

        StringBuilder initialNamebuilder = new StringBuilder();
        // Leading whitespace produces an empty first part, which the length check skips. Example:
        // "  alpha beta gamma" with 2 allowed gives "AB".
        String[] nameParts = name.split("\\s+");

        if (nameParts.length > 0) {
            int initialCounter = 0;

            for (String namePart : nameParts) {
                if (initialCounter >= numberOfInitialAllowed) {
                    break;
                }

                if (namePart.length() > 0) {
                    initialNamebuilder.append(namePart.substring(0, 1).toUpperCase());
                    initialCounter++;
                }
            }
        }
        return initialNamebuilder.toString();
    }

    /**
     * Get localised string for room list names.
     *
     * @param context application context
     * @param names   names list
     * @return room list names as string.
     */
    @Nullable
    public static String getLocalisedStringFromList(@NonNull Context context, @Nullable List<String> names) {

        if (CollectionUtils.isEmpty(names)) {
            return null;

        } else if (names.size() == 1) {
            return names.get(0);

        } else {
            String nameListStringFormatter = context.getString(R.string.str_room_name_list);
            String roomName = null;
            // The format is applied pairwise and nested. For A, B, C the result is
            // format(format(A, B), C).
            for (int i = 1; i < names.size(); i++) {
                if (i < 2) {
                    roomName = String.format(nameListStringFormatter, names.get(0), names.get(1));
                } else {
                    roomName = String.format(nameListStringFormatter, roomName, names.get(i));
                }
            }
            return roomName;
        }
    }

    /**
     * @param uri The Uri of the file which mime-type is to be fetched
     * @return The mime-type as queried from the file's URI, or from the file's extension. If
     * no mime-type can be found, "*&#47;*" is returned
     */
    @NonNull

    public static String getMimeType(@NonNull Uri uri) {
        Context context = BaseApp.getContext();
        String mimeType = context.getContentResolver().getType(uri);

        if (mimeType == null) {
            String filename = getFileNameFromUri(context, uri);
            if (filename == null) {
                filename = uri.getLastPathSegment();
            }
            String fileExtension = getFileExtensionFromName(filename);
            if (fileExtension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            }
        }
        if (mimeType == null) {
            mimeType = "*/*";
        }

        return mimeType;
    }

    /**
     * Get a file extension from a file name.
     */
    @Nullable
    public static String getFileExtensionFromName(@Nullable String filename) {
        if (StringUtils.isEmpty(filename)) {
            return null;
        }
        // The text after the last dot is taken: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc",
        // "name." gives "", and a name with no dot gives null.
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex != -1) {
            return filename.substring(dotIndex + 1);
        }
        return null;
    }

    /**
     * Get a resource id of an image that represents the given filename.
     */
    @DrawableRes
    public static int getFileIconResId(@Nullable String filename) {
        int resId;
        Context context = BaseApp.getContext();
        Resources resources = context.getResources();
        if (StringUtils.isNotEmpty(filename) && filename.contains(".")) {
            String fileExtension = filename.split("\\.")[filename.split("\\.").length - 1];
            // Looks up a drawable named like "ic_file_pdf_black" for "Report.PDF". getIdentifier
            // returns 0 when none exists, which selects the generic icon.
            resId = resources.getIdentifier("ic_file_" + fileExtension.toLowerCase().toLowerCase() + "_black", "drawable", context.getPackageName());
        } else {
            resId = 0;
        }

        return resId == 0 ? R.drawable.ic_file_other_black : resId;
    }

    /**
     * Gets the {@link String} associated with the given key from the given {@link Intent} extras. If there is nothing associated with it, null is returned.
     * The value is removed when requested, so that another request for the same extra, will return null.
     *
     * @param intent The {@link Intent} from which the extras will be retrieved.
     * @param key    The key to be searched for the extras.
     * @return The {@link String} associated with the given key.
     */
    @Nullable
    public static String getAndRemoveStringFromIntentExtras(Intent intent, String key) {
        if (intent == null) {
            return null;
        }

        String value = intent.getStringExtra(key);
        // Removing the extra makes it consumable once: a second call with the same key returns
        // null.
        intent.removeExtra(key);
        return value;
    }

    /**
     * Gets the {@code int} associated with the given key from the given {@link Intent} extras. If there is nothing associated with it, {@code defaultValue} is returned.
     * The value is removed when requested, so that another request for the same extra, will return {@code defaultValue}.
     *
     * @param intent       The {@link Intent} from which the extras will be retrieved.
     * @param key          The key to be searched for the extras.
     * @param defaultValue The value to be returned if there is nothing associated with the given key.
     * @return The {@code int} value for the given key.
     */
    public static int getAndRemoveIntFromIntentExtras(@Nullable Intent intent, @Nullable String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        int value = intent.getIntExtra(key, defaultValue);
        intent.removeExtra(key);
        return value;
    }

    /**
     * Gets the boolean value associated with the given key from the given {@link Intent} extras. If there is nothing associated with it, {@code defaultValue} is returned.
     * The value is removed when requested, so that another request for the same extra, will return {@code defaultValue}.
     *
     * @param intent       The {@link Intent} from which the extras will be retrieved.
     * @param key          The key to be searched for the extras.
     * @param defaultValue The value to be returned if there is nothing associated with the given key.
     * @return The boolean value for the given key.
     */
    public static boolean getAndRemoveBooleanFromIntentExtras(@Nullable Intent intent, @Nullable String key, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }

        boolean value = intent.getBooleanExtra(key, defaultValue);
        intent.removeExtra(key);
        return value;
    }

    /**
     * Gets the {@link Serializable} associated with the given key from the given {@link Intent} extras and tries to cast it to T, e.g. {@link java.util.ArrayList}. If there is nothing associated with it, null is returned.
     * The value is removed when requested, so that another request for the same extra, will return null.
     *
     * @param intent The {@link Intent} from which the extras will be retrieved.
     * @param key    The key to be searched for the extras.
     * @param <T>    The {@link Serializable} type;
     * @return The {@link Serializable} associated with the given key.
     */
    @Nullable
    public static <T extends Serializable> T getAndRemoveSerializableFromIntentExtras(Intent intent, String key) {
        if (intent == null) {
            return null;
        }

        Serializable serializable = intent.getSerializableExtra(key);
        intent.removeExtra(key);
        // The cast is unchecked. A value of the wrong type surfaces as ClassCastException where
        // the caller assigns the result.
        return (T) serializable;
    }

    /**
     * Gets the {@link Parcelable} associated with the given key from the given {@link Intent} extras, assuming that a {@link Bundle} was used to store it in the intent.
     * If there is nothing associated with it, null is returned.
     * The value is removed when requested, so that another request for the same extra, will return null.
     *
     * @param intent The {@link Intent} from which the extras will be retrieved.
     * @param key    The key to be searched for the extras.
     * @param <T>    The {@link Parcelable} type;
     * @return The {@link Parcelable} associated with the given key.
     */
    @Nullable
    public static <T extends Parcelable> T getAndRemoveParcelableFromIntentBundleExtras(@Nullable Intent intent, @NonNull String key) {
        if (intent == null) {
            return null;
        }

        Bundle bundle = intent.getBundleExtra(key);
        // With no bundle under the key, nothing is removed from the intent.
        if (bundle == null) {
            return null;
        }

        intent.removeExtra(key);
        // The Parcelable sits inside a Bundle stored under the same key, which is the layout
        // putParcelableIntoIntentBundleExtras writes.
        return bundle.getParcelable(key);
    }

    /**
     * Put a {@link Parcelable} into a {@link Bundle} and put this Bundle into an {@link Intent}.
     *
     * @param intent    The {@link Intent} in which the {@link Parcelable} will be put.
     * @param key       The key for the {@link Parcelable}.
     * @param parcelable The {@link Parcelable} to put into the {@link Intent}.
     * @param <T>       The {@link Parcelable} type;
     */
    public static <T extends Parcelable> void putParcelableIntoIntentBundleExtras(@NonNull Intent intent,
                                                                                  @NonNull String key,
                                                                                  @NonNull T parcelable) {
        // Reusing the key both for the extra and inside the bundle is what
        // getAndRemoveParcelableFromIntentBundleExtras relies on.
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, parcelable);
        intent.putExtra(key, bundle);
    }
}
