// Stand-in for the device's media store, which Robolectric lacks: the tests and the start register it under
// MediaStore's authority. It lists the image files under external storage and deletes a file as a device does.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the image files found under external storage as media-store rows, keeps only rows matching
 * AND-joined "column=?" terms and sorts by one column, where a device's media store takes full SQL
 * clauses; unlike a device's media store, insert and update store nothing and give null or 0.
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), rows);
        List<String> columns = Arrays.asList(COLUMNS);
        if (selection != null) {
            String[] terms = selection.split("(?i)\\s+and\\s+");
            int arg = 0;
            for (String term : terms) {
                int column = columns.indexOf(term.replace("?", "").replace("=", "").trim());
                String value = selectionArgs[arg++];
                rows.removeIf(row -> !value.equals(String.valueOf(row[column])));
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = columns.indexOf(order[0]);
            Comparator<Object[]> byColumn = Comparator.comparing(row -> String.valueOf(row[column]));
            if (isNumber(column)) byColumn = Comparator.comparingLong(row -> (Long) row[column]);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? byColumn.reversed() : byColumn);
        }
        String[] names = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) values[i] = row[columns.indexOf(names[i])];
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (selection == null || !selection.replace(" ", "").equals(MediaStore.MediaColumns.DATA + "=?")) return 0;
        File file = new File(selectionArgs[0]);
        return file.isFile() && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, "bucket_id", "bucket_display_name",
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED};

    private static boolean isNumber(int column) {
        return column == 0 || column == 1 || column == 5;
    }

    private static void collect(File dir, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, rows);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                // The _ID here is the file path's hash code, where a device's media store gives
                // each file its own database row ID.
                rows.add(new Object[]{(long) file.getAbsolutePath().hashCode(), (long) dir.getAbsolutePath().hashCode(),
                        dir.getName(), file.getAbsolutePath(), file.getName(), file.lastModified() / 1000});
            }
        }
    }
}
