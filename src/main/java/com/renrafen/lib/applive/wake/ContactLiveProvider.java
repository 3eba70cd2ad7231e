package com.renrafen.lib.applive.wake;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.applive.R;
import com.renrafen.lib.applive.util.LiveLog;
import com.renrafen.lib.applive.util.LiveSPUtil;

import java.util.Arrays;

/**
 * Answers contacts-directory queries with one fixed row, built from the app label and the stored
 * display name and email. Delete, insert and update do nothing.
 */
public
class ContactLiveProvider extends ContentProvider {

    /**
     * Set from the app label in init. It is used as account name, account type and directory
     * display name alike, and stays "" until onCreate runs.
     */
    public static String ACCOUNT_NAME = "";
    public static String DISPLAY_NAME = "";
    public static String EMAIL = "";

    private static final int DIRECTORIES           = 0;    //directories
    private static final int FILTER                = 1;    //contacts/filter/*
    private static final int LOOKUP                = 2;    //contacts/lookup/{lookup_key}/entities
    private static final int LOOKUP_ID           = 3;    //contacts/lookup/{lookup_key}/{contact_id}/entities

    /**
     * Holds the label resource id, or R.string.live_lib_name when the label is a plain string.
     */
    private int typeResourceId = 0;

    /**
     * The matcher is per instance and is only filled in init, so a query before onCreate matches
     * nothing.
     */
    private final UriMatcher sURIMatcher           = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Reads the authority declared for this class. If the lookup fails it falls back to, for
     * example, "com.example.app.wake.ContactLiveProvider" for package "com.example.app". URIs
     * under any other authority then match nothing.
     */
    private static String getAuthority(Context context) {
        try {
            ComponentName cn = new ComponentName(context, ContactLiveProvider.class.getCanonicalName());
            ProviderInfo pi = context.getPackageManager().getProviderInfo(cn, 0);
            if (pi != null) {
                return pi.authority;
            }
        } catch (Exception ignored) {
        }

        return context.getPackageName() + ".wake.ContactLiveProvider";
    }

    //region 设置联系人信息
    public static String getDisplayName(Context context) {
        // Only a non-empty value is cached, so an empty stored value is read again on every call.
        if (TextUtils.isEmpty(DISPLAY_NAME)) {
            DISPLAY_NAME = LiveSPUtil.getDisplayName(context);
        }

        return DISPLAY_NAME;
    }

    public static String getEmail(Context context) {
        if (TextUtils.isEmpty(EMAIL)) {
            EMAIL = LiveSPUtil.getAccountEmail(context);
        }
        return EMAIL;
    }

    /**
     * This only writes to storage. A DISPLAY_NAME or EMAIL already cached in this process keeps
     * being returned.
     */
    public static void setContactInfo(Context context, String displayName, String email) {
        LiveSPUtil.setContactDisplayNameAndEmail(context, displayName, email);
    }
    //endregion

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        init();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        LiveLog.log("App Live ContactLiveProvider query :" + uri + " , projection : " + Arrays.toString(projection) + " , selection:"
                + selection + " , selectionArgs: " + Arrays.toString(selectionArgs) + " , sortOrder : " + sortOrder);
        // A query may also write a log entry, but only when LiveSPUtil says a report is due.
        if (LiveSPUtil.isNeedReportAlive(getContext())) {
            LiveLog.writeLog("ContactLiveProvider","LiveContactProvider", getContext(), null);
        }
        int match = sURIMatcher.match(uri);
        LiveLog.log("match is " + match);
        // An unmatched URI gives -1 and a null cursor. Any exception in a handler, such as from a
        // null projection, also ends in a null cursor.
        switch (match) {
            case DIRECTORIES:
                try {
                    return handleDirectories(projection);
                } catch (Exception e) {
                    LiveLog.log("Caught exception : " + e.getMessage());
                    return null;
                }
            case FILTER:
            case LOOKUP:
            case LOOKUP_ID:
                try {
                    return handleLookup(projection);
                } catch (Exception e) {
                    LiveLog.log("Caught exception : " + e.getMessage());
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * Always returns exactly one row. Columns not listed here stay null, and export, shortcut and
     * photo support are all reported as 0.
     */
    private Cursor handleDirectories(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] result = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            if (column.equals(ContactsContract.Directory.ACCOUNT_NAME)) {
                result[i] = ACCOUNT_NAME;
            } else if (column.equals(ContactsContract.Directory.ACCOUNT_TYPE)) {
                result[i] = ACCOUNT_NAME;
            } else if (column.equals(ContactsContract.Directory.TYPE_RESOURCE_ID)) {
                result[i] = typeResourceId;
            } else if (column.equals(ContactsContract.Directory.DISPLAY_NAME)) {
                result[i] = ACCOUNT_NAME;
            } else if (column.equals(ContactsContract.Directory.EXPORT_SUPPORT)) {
                result[i] = 0;
            } else if (column.equals(ContactsContract.Directory.SHORTCUT_SUPPORT)) {
                result[i] = 0;
            } else if (column.equals(ContactsContract.Directory.PHOTO_SUPPORT)) {
                result[i] = 0;
            }
        }
        cursor.addRow(result);
        return cursor;
    }

    /**
     * Returns the same single row whatever the lookup key, filter text or contact id: one email
     * data row whose contact, raw contact and data ids are all 1.
     */
    private Cursor handleLookup(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] result = new Object[projection.length];
        Context context = getContext();
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            if (ContactsContract.Contacts.Entity.DATA_ID.equals(column)) {
                result[i] = 1;
            } else if (ContactsContract.Data.IS_PRIMARY.equals(column)) {
                result[i] = 0;
            } else if (ContactsContract.Data.TIMES_USED.equals(column)) {
                result[i] = 0;
            } else if (ContactsContract.RawContacts.ACCOUNT_TYPE.equals(column)) {
                result[i] = ACCOUNT_NAME;
            } else if (ContactsContract.Data.MIMETYPE.equals(column)) {
                result[i] = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
            } else if (ContactsContract.Data.IS_SUPER_PRIMARY.equals(column)) {
                result[i] = 0;
            } else if (ContactsContract.Data.DATA1.equals(column)) {
                result[i] = getEmail(context);
            } else if (ContactsContract.Data.NAME_RAW_CONTACT_ID.equals(column)) {
                result[i] = 1;
            } else if (ContactsContract.Contacts.DISPLAY_NAME_SOURCE.equals(column)) {
                // 10 is DisplayNameSources.EMAIL, which matches the email row.
                result[i] = 10;
            } else if (ContactsContract.Data.LOOKUP_KEY.equals(column)) {
                // The lookup key reuses the display name, so every lookup yields the same key.
                result[i] = getDisplayName(context);
            } else if (ContactsContract.Contacts.DISPLAY_NAME.equals(column)) {
                result[i] = getDisplayName(context);
            } else if (ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE.equals(column)) {
                result[i] = getDisplayName(context);
            } else if (ContactsContract.Contacts.CONTACT_STATUS.equals(column)) {
                result[i] = 0;
            } else if (ContactsContract.Data.CONTACT_ID.equals(column)) {
                result[i] = 1;
            } else if (ContactsContract.Data.RAW_CONTACT_ID.equals(column)) {
                result[i] = 1;
            } else if (ContactsContract.RawContacts.ACCOUNT_NAME.equals(column)) {
                result[i] = ACCOUNT_NAME;
            } else if (ContactsContract.Contacts.IS_USER_PROFILE.equals(column)) {
                result[i] = 0;
            } else if (ContactsContract.RawContacts.DELETED.equals(column)) {
                result[i] = 0;
            } else {
                result[i] = null;
            }
        }
        cursor.addRow(result);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * When labelRes is 0 the label comes from nonLocalizedLabel. If that is null, the catch leaves
     * ACCOUNT_NAME unchanged while typeResourceId is already set. The URI patterns are registered
     * in either case.
     */
    private void init() {
        try {
            ApplicationInfo applicationInfo = getContext().getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            typeResourceId = stringId == 0 ? R.string.live_lib_name : stringId;
            ACCOUNT_NAME = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getContext().getString(stringId);
        } catch (Exception e) {
            LiveLog.log(e.getMessage());
        }

        String authority = getAuthority(getContext());
        sURIMatcher.addURI(authority, "directories", DIRECTORIES);
        sURIMatcher.addURI(authority, "contacts/filter/*", FILTER);
        // '*' matches one path segment and '#' only digits. So "contacts/lookup/k/12/entities" is
        // LOOKUP_ID, while "contacts/lookup/k/x/entities" matches nothing.
        sURIMatcher.addURI(authority, "contacts/lookup/*/entities", LOOKUP);
        sURIMatcher.addURI(authority, "contacts/lookup/*/#/entities", LOOKUP_ID);
    }
}
