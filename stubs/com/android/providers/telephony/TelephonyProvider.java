/*
 * Stand-in for Android's telephony provider (authority telephony), which Robolectric does not
 * have, for its APN part: the carriers table (content://telephony/carriers, a row by its id) and the
 * preferred APN (content://telephony/carriers/preferapn, the row's id as apn_id). Inserting a carrier
 * gives its new id; deleting a row forgets it (and the preference for it); the preferred APN can be
 * set only to a row that is there. Tests register it for the authority telephony.
 */
package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class TelephonyProvider extends ContentProvider {
    private static final int CARRIERS = 1;
    private static final int CARRIER = 2;
    private static final int PREFERAPN = 3;
    private static final String APN_ID = "apn_id";
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final Map<Long, ContentValues> carriers = new TreeMap<>();
    private long nextId = 1;
    private long preferred = -1;

    @Override
    public boolean onCreate() {
        matcher.addURI("telephony", "carriers", CARRIERS);
        matcher.addURI("telephony", "carriers/preferapn", PREFERAPN);
        matcher.addURI("telephony", "carriers/#", CARRIER);
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != CARRIERS) {
            return null;
        }
        long id = nextId++;
        carriers.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (matcher.match(uri) != CARRIER || carriers.remove(ContentUris.parseId(uri)) == null) {
            return 0;
        }
        if (preferred == ContentUris.parseId(uri)) {
            preferred = -1;
        }
        return 1;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (matcher.match(uri) != PREFERAPN || values.getAsLong(APN_ID) == null
                || !carriers.containsKey(values.getAsLong(APN_ID))) {
            return 0;
        }
        preferred = values.getAsLong(APN_ID);
        return 1;
    }

    /** Nothing here reads the table back (ContentProvider asks for query). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
