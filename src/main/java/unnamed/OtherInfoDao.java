/*
 * Looks up one OtherInfoEntity by its string id.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.OtherInfoEntity;

public interface OtherInfoDao {

    OtherInfoEntity findOtherInfo(String id);
}
