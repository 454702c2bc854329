/*
 * Holds a response body's content type string, length and byte source as given, and parses the
 * type only when asked.
 */
package unnamed;

import javax.annotation.Nullable;

public final class StaticResponseBody extends HttpResponseBody {
  @Nullable private final String contentType;

  private final long contentLength;
  private final BufferedByteSource source;

  public StaticResponseBody(@Nullable String contentType, long contentLength,
      BufferedByteSource source) {
    this.contentType = contentType;
    this.contentLength = contentLength;
    this.source = source;
  }

  @Override public long getContentLength() {
    return contentLength;
  }

  @Override public ParsedMediaType getContentType() {
    // The type is parsed again on every call, and a null type gives null.
    return contentType != null ? ParsedMediaType.parse(contentType) : null;
  }

  @Override public BufferedByteSource getSource() {
    return source;
  }
}
