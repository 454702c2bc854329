/*
 * Reads a numeric system property once, when EmuiProps is first initialized, and reports whether
 * it is at least 25.
 */
package unnamed;

public class DeviceCompat {
    public static boolean isAndroid7OrLater() {
        return EmuiProps.hwEmuiApiLevel >= 25;
    }

    public static class EmuiProps {

        public static final int hwEmuiApiLevel;

        static {
            hwEmuiApiLevel = SystemPropertyReader.getInt("ro.build.hw_emui_api_level", 0);
            SystemPropertyReader.getString("ro.build.version.emui", "");
        }
    }
}
