/*
 * Error kinds that each carry a message, which getCacheKey returns; LOW_MEMORY_EXCEPTION reads its
 * message from string resources when the enum class is initialized.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public enum ErrorType implements NamedItem {
    UNSPECIFIED(0, "exption"),
    LOW_MEMORY_EXCEPTION(1, ResourceUtils.getStringById(R.string.storage_not_enough));
    private String message;

    ErrorType(int i, String s) {
        this.message = s;
    }

    @Override
    public String getCacheKey() {
        return message;
    }
}
