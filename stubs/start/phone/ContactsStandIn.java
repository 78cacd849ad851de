/*
 * Part of the phone stand-in (see Phone.java): the phone's contacts, as the contacts app's provider
 * answers them. The start's "contact:<name>,<number>" action adds one and answers the next pick with it.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {
    static final String AUTHORITY = "com.android.contacts";
    private static final String[] COLUMNS = {"_id", "contact_id", "display_name", "data1", "data2",
            "lookup", "has_phone_number", "number", "name"};
    static final List<String[]> CONTACTS = new ArrayList<>();

    /** Adds a contact and returns the data row's Uri a contact pick answers with. */
    static Uri add(String name, String number) {
        CONTACTS.add(new String[] {name, number});
        return Uri.parse("content://" + AUTHORITY + "/data/" + CONTACTS.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        String last = uri.getLastPathSegment();
        for (int i = 0; i < CONTACTS.size(); i++) {
            String id = String.valueOf(i + 1);
            if (last != null && last.matches("\\d+") && !last.equals(id)) {
                continue;
            }
            String[] contact = CONTACTS.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case "display_name": case "name": row[c] = contact[0]; break;
                    case "data1": case "number": row[c] = contact[1]; break;
                    case "data2": row[c] = 2; break;
                    case "has_phone_number": row[c] = 1; break;
                    default: row[c] = id;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/phone_v2";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
