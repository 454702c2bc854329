/*
 * Predicate that decides whether a string and Uri pair match.
 */
package unnamed;

import android.net.Uri;

public interface UriFilter {
    boolean matches(String str, Uri uri);
}
