/*
 * Storage contract for agreement sign results, keyed by user and scene: insert one or many
 * (returning ids), look up the latest or a specific result, list per user, and delete by id or by
 * user and scene.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;

import java.util.List;

public interface AgreementSignResultDao {
    long insert(AgreementSignResultEntity entity);

    AgreementSignResultEntity findLatest(String userId, int scene);

    AgreementSignResultEntity findSignResult(String userId, int scene, int result);

    List<AgreementSignResultEntity> findAllByUser(String userId, boolean result);

    List<Long> insertAll(List<AgreementSignResultEntity> list);

    void deleteById(long id);

    void deleteByUser(String userId, int scene);
}
