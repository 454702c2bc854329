/*
 * Holds a media entry's title, URL, duration and thumbnail; duration and thumbnail have only
 * getters here.
 */
package unnamed;

public class MediaItem {
  private String title;
  private String url;
  private long duration;
  private String thumbnail;

  public long getDuration() {
    return duration;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
