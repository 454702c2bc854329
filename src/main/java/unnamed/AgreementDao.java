package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;

/**
 * The agreement sign result DAO under the names the account and splash code use.
 */
public interface AgreementDao extends AgreementSignResultDao {
    /**
     * The result signed for the given agreement version, or null.
     */
    default AgreementSignResultEntity query(String userId, int agrType, int version) {
        return findSignResult(userId, agrType, version);
    }

    default AgreementSignResultEntity findAgreement(String userId, int agrType) {
        return findLatest(userId, agrType);
    }

    default AgreementSignResultEntity querySignResult(String userId, int agrType) {
        return findLatest(userId, agrType);
    }
}
