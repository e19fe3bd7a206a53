/*
 * A stand-in for the phone's media store provider (authority "media"), used under Robolectric only,
 * which has none. Audio media rows live in an in-memory SQLite database; albums and artists are
 * views grouped from them; genres and their members are tables.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

    private static final int MEDIA = 0, MEDIA_ID = 1, MEMBERS = 5;
    /** Table or view of each URI kind, indexed by its match code. */
    private static final String[] TABLES = {"audio", "audio", "albums", "artists", "genres", "members"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/media/#", MEDIA_ID);
        MATCHER.addURI("media", "external/audio/albums", 2);
        MATCHER.addURI("media", "external/audio/artists", 3);
        MATCHER.addURI("media", "external/audio/genres", 4);
        MATCHER.addURI("media", "external/audio/genres/#/members", MEMBERS);
    }

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, mime_type TEXT, artist TEXT, album TEXT, artist_id INTEGER,"
                    + " album_id INTEGER, is_ringtone INTEGER DEFAULT 0, is_music INTEGER DEFAULT 1,"
                    + " is_notification INTEGER DEFAULT 0, duration INTEGER, _size INTEGER, date_added INTEGER)",
            // an artist or album is known by the first row that named it
            "CREATE TRIGGER audio_ids AFTER INSERT ON audio BEGIN UPDATE audio SET"
                    + " artist_id = (SELECT MIN(_id) FROM audio WHERE artist IS NEW.artist),"
                    + " album_id = (SELECT MIN(_id) FROM audio WHERE album IS NEW.album) WHERE _id = NEW._id; END",
            "CREATE VIEW albums AS SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs,"
                    + " NULL AS album_art FROM audio GROUP BY album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE members (genre_id INTEGER, audio_id INTEGER)"
    };

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            mDb.execSQL(sql);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDb.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) == MEMBERS) {
            values = new ContentValues(values);
            values.put("genre_id", uri.getPathSegments().get(3));
        }
        return ContentUris.withAppendedId(uri, mDb.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // the app deletes nothing from the media store
        throw new UnsupportedOperationException();
    }

    /** The mime type of one audio row (RingtoneManager asks for it); null for other URIs. */
    @Override
    public String getType(Uri uri) {
        if (MATCHER.match(uri) != MEDIA_ID) {
            return null;
        }
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    /** media/{id} narrows to that row, genres/{id}/members to that genre; the id is path segment 3. */
    private static String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match == MEDIA_ID || match == MEMBERS) {
            return DatabaseUtils.concatenateWhere(selection, match == MEDIA_ID ? "_id=?" : "genre_id=?");
        }
        return selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == MEDIA_ID || match == MEMBERS) {
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        return selectionArgs;
    }
}
