/*
 * Mutable holder of text display settings: primary, secondary and tertiary text, action text, two
 * colors and two visibility flags. The constructor takes the two colors from color resources and
 * makes both parts visible, while every text field starts null until a setter fills it.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class TextStyle {

    private String primaryText;
    private String secondaryText;
    private int primaryColor;
    private int secondaryColor;
    private String actionText;
    private String tertiaryText;
    private boolean primaryVisible;
    private boolean secondaryVisible;

    /**
     * Reads both colors through ResourceUtils, so construction needs those resources to be
     * reachable; the color setters can replace either value afterwards.
     */
    public TextStyle() {
        primaryColor = ResourceUtils.getColor(R.color.red_F4111B);
        secondaryColor = ResourceUtils.getColor(R.color.blue_007DFF);
        primaryVisible = true;
        secondaryVisible = true;
    }


    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setEnabled(boolean enabled) {

    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setPrimaryVisible(boolean primaryVisible) {
        this.primaryVisible = primaryVisible;
    }

    public String getActionText() {
        return actionText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getTertiaryText() {
        return tertiaryText;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public boolean isSecondaryVisible() {
        return secondaryVisible;
    }

    public boolean isPrimaryVisible() {
        return primaryVisible;
    }
}
