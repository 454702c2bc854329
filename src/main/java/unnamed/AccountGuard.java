/*
 * Static access checks that each combine a global flag with membership in a fixed code list. One
 * flag is the restriction state from AccountLoginGuard, the other is FunctionLockUtil's lock
 * state.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;

class AccountGuard{
    private static final List<String> ENTRY_TYPES=Arrays.asList("livelink","activity","deeplink","normal","special");
    private static final List<String> SPEECH_CODES=Arrays.asList("display","speech","1_1_1");
    private static final List<String> RESTRICTED_CODES=Arrays.asList("1_1","1_1_1","6_1","1","1_4","3");
    private static final List<String> AUTHORIZED_CODES=Arrays.asList("1","1_1","1_1_1");

    /**
     * True only while restricted and the type is not 8.
     */
    static boolean canUseAccount(int type){
        return AccountLoginGuard.isRestricted()&&type!=8;
    }

    static boolean canUseType(String repStatus){
        return AccountLoginGuard.isRestricted()&&ENTRY_TYPES.contains(repStatus);
    }

    /**
     * Status 8 is always disabled; every other status defers to FunctionLockUtil.onLockedAction().
     */
    static boolean isEnabledForCode(int statusCode){
        if(statusCode==8){
            return false;
        }else{
            return FunctionLockUtil.onLockedAction();
        }
    }

    /**
     * Codes in SPEECH_CODES always return false; every other code defers to onLockedAction().
     */
    static boolean isEnabledForKey(String code){
        if(SPEECH_CODES.contains(code)){
            return false;
        }else{
            return FunctionLockUtil.onLockedAction();
        }
    }

    /**
     * Requires the restriction flag and a code absent from RESTRICTED_CODES; for example, "2"
     * passes and "1_4" fails.
     */
    static boolean canUseCode(String code){
        return AccountLoginGuard.isRestricted()&&!RESTRICTED_CODES.contains(code);
    }

    static boolean isAllowedInList(String code){
        return FunctionLockUtil.isLocked()&&!AUTHORIZED_CODES.contains(code);
    }
}
