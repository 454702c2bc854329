/*
 * Resolves a possibly relative URL against a base by slicing strings. splitUrl marks where each
 * URL's scheme colon, path, query and fragment lie. resolve picks a case from the parts the
 * relative URL has, copies the matching prefix of the base and appends the URL, and
 * removeDotSegments collapses . and .. path segments in place. Null inputs count as empty, and
 * resolveUri wraps the result in a Uri.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlResolver {

    public static String resolve(String base, String url) {
        StringBuilder buf = new StringBuilder();

        if (base == null) {
            base = "";
        }
        if (url == null) {
            url = "";
        }

        int[] l = splitUrl(url);

        // A URL with its own scheme ignores the base.
        if (l[0] != -1) {
            buf.append(url);
            removeDotSegments(buf, l[1], l[2]);
            return buf.toString();
        }

        int[] bl = splitUrl(base);

        if (l[3] == 0) {
            return buf.append(base, 0, bl[3]).append(url).toString();
        }

        if (l[2] == 0) {
            return buf.append(base, 0, bl[2]).append(url).toString();
        }

        if (l[1] != 0) {
            int bpos = bl[0] + 1;

            return removeDotSegments(buf.append(base, 0, bpos)
                    .append(url), l[1] + bpos, bpos + l[2]);
        }

        if (url.charAt(l[1]) == '/') {
            return removeDotSegments(buf.append(base, 0, bl[1])
                    .append(url), bl[1], bl[1] + l[2]);
        }

        if (bl[0] + 2 < bl[1] && bl[1] == bl[2]) {
            return removeDotSegments(buf.append(base, 0, bl[1])
                    .append('/')
                    .append(url), bl[1], bl[1] + l[2] + 1);
        }

        {
            int lastSlashPos = base.lastIndexOf('/', bl[2] - 1);

            int offset;

            if (lastSlashPos == -1) {
                offset = bl[1];
            } else {
                offset = lastSlashPos + 1;
            }

            return removeDotSegments(buf.append(base, 0, offset)
                    .append(url), bl[1], offset + l[2]);
        }
    }

    /**
     * Works on buf only between start and end, deleting a . segment, or a .. segment together with
     * the one before it, and shrinking end to match. A .. deletes back no further than start, so a
     * leading .. is simply dropped.
     */
    private static String removeDotSegments(StringBuilder buf, int start, int end) {
        if (start >= end) {
            return buf.toString();
        }

        if (buf.charAt(start) == '/') {
            start++;
        }

        int curPos = start;
        int startPos = curPos;
        while (curPos <= end) {
            int nextPos;
            if (curPos == end) {
                nextPos = curPos;
            } else {
                if (buf.charAt(curPos) != '/') {
                    curPos++;
                    continue;
                }
                nextPos = curPos + 1;
            }

            if (curPos == startPos + 1 && buf.charAt(startPos) == '.') {
                buf.delete(startPos, nextPos);
                end -= nextPos - startPos;
                curPos = startPos;
                continue;
            }

            if (curPos == startPos + 2 &&
                    buf.charAt(startPos) == '.' && buf.charAt(startPos + 1) == '.') {
                startPos -= 2;

                int removeStart = buf.lastIndexOf("/", startPos) + 1;

                int removeFrom;
                if (removeStart > start) {
                    removeFrom = removeStart;
                } else {
                    removeFrom = start;
                }
                buf.delete(removeFrom, nextPos);
                end -= nextPos - removeFrom;
                curPos = removeStart;
            } else {
                curPos++;
            }

            startPos = curPos;
        }
        return buf.toString();
    }

    /**
     * Returns {scheme colon or -1, path start, query start, fragment start}. A missing query
     * starts where the fragment does, a missing fragment sits at the string's end, and an empty
     * string gives {-1, 0, 0, 0}.
     */
    private static int[] splitUrl(String url) {
        int[] result = new int[4];

        if (TextUtils.isEmpty(url)) {
            result[0] = -1;
            return result;
        }

        int pos;
        int last = url.length();

        int hashpos = url.indexOf('#');
        if (hashpos != -1) {
            last = hashpos;
        }

        int qpos = url.indexOf('?');
        if (qpos == -1 || qpos > last) {
            qpos = last;
        }

        int slashpos = url.indexOf('/');
        int schemeLimit = slashpos == -1 || slashpos > qpos ? qpos : slashpos;

        int colonpos = url.indexOf(':');
        // A colon after the first '/' or '?' is not a scheme, as in a/b:c.
        if (colonpos > schemeLimit) {
            colonpos = -1;
        }

        // With no scheme colonpos is -1, so this tests for // at the very start.
        boolean authorityFollows = colonpos + 2 < qpos &&
                url.charAt(colonpos + 1) == '/' && url.charAt(colonpos + 2) == '/';

        if (authorityFollows) {
            int endAuthority = url.indexOf('/', colonpos + 3);
            if (endAuthority == -1 || endAuthority > qpos) {
                pos = qpos;
            } else {
                pos = endAuthority;
            }
        } else {
            pos = colonpos + 1;
        }

        result[0] = colonpos;
        result[1] = pos;
        result[2] = qpos;
        result[3] = last;

        return result;
    }

    public static Uri resolveUri(String baseUrl, String relativeUrl) {
        return Uri.parse(resolve(baseUrl, relativeUrl));
    }
}
