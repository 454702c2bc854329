/*
 * Holds the fixed set of skins, each with a display name, a numeric id and a skin file name.
 */
package unnamed;

public class SkinTheme {
    
    
    public static final SkinTheme DEFAULT = new SkinTheme("经典红", 0, "");
    
    public static final SkinTheme BLUE = new SkinTheme("科技蓝", 1, "blue.skin");
    
    public static final SkinTheme YELLOW = new SkinTheme("胡杨林", 2, "yellow.skin");

    private String displayName;

    private int id;

    private String skinName;

    private SkinTheme(String name, int skinId, String skinFileName) {
        displayName = name;
        id = skinId;
        skinName = skinFileName;
    }

    /**
     * Ids 1 and 2 map to BLUE and YELLOW. Every other id, including negative ones, maps to
     * DEFAULT.
     */
    public static SkinTheme fromId(int id) {
        if (id == BLUE.id) {
            return BLUE;
        } else if (id == YELLOW.id) {
            return YELLOW;
        } else {
            return DEFAULT;
        }
    }

    public int getId() {
        return id;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
