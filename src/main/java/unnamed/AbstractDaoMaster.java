/*
 * Base for a database master that owns one DatabaseInterface, a fixed schema version and a map
 * from each registered Dao class to its DaoConfig; subclasses register their Dao classes and build
 * sessions through the two newSession variants.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoMaster {
    protected final DatabaseInterface db;
    protected final Map<Class<? extends Dao<?, ?>>, DaoConfig> daoConfigMap;
    protected final int schemaVersion;

    public abstract RequestConfig2 newSession();

    public abstract RequestConfig2 newSession(DaoSessionConfig daoSessionConfig);

    public AbstractDaoMaster(DatabaseInterface db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
        this.daoConfigMap = new HashMap();
    }

    public DatabaseInterface getDatabase() {
        return this.db;
    }

    public int getSchemaVersion() {
        return this.schemaVersion;
    }

    protected void registerDaoClass(Class<? extends Dao<?, ?>> cls) {
        // Builds the DaoConfig against this master's database; registering the same class again
        // replaces its earlier config in the map.
        this.daoConfigMap.put(cls, new DaoConfig(this.db, cls));
    }
}
