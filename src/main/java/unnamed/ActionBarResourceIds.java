/*
 * Holds two fixed integer resource identifiers. The second is assigned in a static block rather
 * than at its declaration, so unlike the first it is not a compile-time constant and cannot be
 * used as a switch case label.
 */
package unnamed;

public final class ActionBarResourceIds {

    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int abc_action_bar_embed_tabs;

    static {
        abc_action_bar_embed_tabs = 2131034112;
    }
}
