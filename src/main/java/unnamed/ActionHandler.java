/*
 * Contract for handling an action string against an entity, reporting a boolean outcome.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;

public interface ActionHandler<T extends BaseMultiActionTypeEntity> {
     boolean handle(String action, T entity);
 }
