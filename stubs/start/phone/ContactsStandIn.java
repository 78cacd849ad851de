/*
 * Part of the phone stand-in (see Phone.java): the phone's contacts, as the contacts app's provider
 * answers them, by the row asked for or the selection given. The start's "contact:<name>,<number>" action
 * adds one and answers the next pick with it.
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
            if (last != null && last.matches("\\d+") && !last.equals(id)
                    || !matches(selection, selectionArgs, CONTACTS.get(i), id)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(columns[c], CONTACTS.get(i), id);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** A contact's column; each contact has one phone row, whose ids are the contact's number in the list. */
    private static Object value(String column, String[] contact, String id) {
        switch (column) {
            case "display_name": case "name": return contact[0];
            case "data1": case "number": return contact[1];
            case "data2": return 2;
            case "has_phone_number": return 1;
            default: return id;
        }
    }

    /** Whether the contact answers a selection of `column = ?` terms joined by AND, as the app writes them. */
    private static boolean matches(String selection, String[] args, String[] contact, String id) {
        if (selection == null || selection.isBlank()) {
            return true;
        }
        int arg = 0;
        for (String term : selection.trim().split("(?i)\\s+AND\\s+")) {
            if (!String.valueOf(value(term.split("=")[0].trim(), contact, id)).equals(args[arg++])) {
                return false;
            }
        }
        return true;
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
