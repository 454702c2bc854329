/*
 * Turns a URL into a cache file name: the computeMD5 result for the whole URL, plus the URL's
 * extension when one is found.
 */
package unnamed;

import android.text.TextUtils;

public class UrlFileNameGenerator implements StringTransformer {

    private String extractExtension(String uri) {
        // get the extension from url
        String extension = "";
        int index = uri.lastIndexOf('.');
        int slashPos = uri.lastIndexOf('/');
        // An extension counts only when the dot comes after the last slash and at most four
        // characters follow it; for example, "a/b.mp4" gives "mp4", but "a/b.webmxx" gives none.
        if (index != -1 && (index > slashPos)
                && (index + 2 + 4 > uri.length())) {
            extension = uri.substring(index + 1, uri.length());
        }
        return extension;
    }

    @Override
    public String transform(String url) {
        String extension = extractExtension(url);
        String name = com.danikula.videocache.ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? name + "." + extension : name;
    }
}
