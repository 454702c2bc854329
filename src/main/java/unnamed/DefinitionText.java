/*
 * Turns a numeric definition level into its localized label through ResourceUtils: 1, 2 and 3 give
 * the standard, high and full-high definition strings, and any other value gives an empty string
 * rather than null.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class DefinitionText {

    public static String getDefinitionLabel(int definition) {
        String label;
        switch (definition) {
            case 1:
                label = ResourceUtils.getStringById(R.string.standard_definition);
                break;
            case 2:
                label = ResourceUtils.getStringById(R.string.high_definition);
                break;
            case 3:
                label = ResourceUtils.getStringById(R.string.full_high_definition);
                break;
            default:
                label = "";
        }
        return label;
    }
}
