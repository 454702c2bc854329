/*
 * Declares a single method that takes a Uri and returns a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface CursorQuery2 {
	public Cursor query(Uri uri);
}
