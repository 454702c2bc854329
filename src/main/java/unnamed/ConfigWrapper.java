/*
 * Exposes a ModuleConfig through ConfigProvider; getConfig returns it unchanged and isValid defers
 * to the config's own isValid.
 */
package unnamed;

/**
 * 配置文件器
 */
public class ConfigWrapper implements ConfigProvider {
    private ModuleConfig config;

    public ConfigWrapper(String moduleId, ModuleConfig config) {
        this.config = config;
    }

    public ModuleConfig getConfig() {
        return this.config;
    }

    public boolean isValid() {
        return config.isValid();
    }
}
