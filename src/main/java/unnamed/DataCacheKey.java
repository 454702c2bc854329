/*
 * Combines a source key and a signature into one Glide cache key. Both feed the disk-cache digest,
 * and equality and hash depend on both, so two keys match only when both parts match.
 */
package unnamed;

import java.security.MessageDigest;

final class DataCacheKey implements com.bumptech.glide.load.Key {
  private final com.bumptech.glide.load.Key sourceKey;
  private final com.bumptech.glide.load.Key signature;

  DataCacheKey(
      com.bumptech.glide.load.Key sourceKey, com.bumptech.glide.load.Key signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Source first, then signature: swapping the order would change every digest and miss entries
    // already written to disk.
    sourceKey.updateDiskCacheKey(messageDigest);
    signature.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "DataCacheKey{"
        + "sourceKey="
        + sourceKey
        + ", signature="
        + signature
        + '}';
  }
}
