/*
 * Builds keys and hashes through KeyUtils, pairing the input either with a caller-given string or
 * with a fixed one: the app identifier followed by ":device1".
 */
package unnamed;

public final class DeviceKeys {
  private static final String deviceKeySuffix = AppUtils.getAppIdentifier() + ":device1";

  public static String deviceKeyOf(String str) {
    return keyOf(deviceKeySuffix, str);
  }

  public static String keyOf(String str, String str2) {
    return KeyUtils.keyOf(str, str2);
  }

  public static String deviceHashOf(String str) {
    return hashOf(deviceKeySuffix, str);
  }

  public static String hashOf(String str, String str2) {
    return KeyUtils.hashOf(str, str2);
  }
}
