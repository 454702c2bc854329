/*
 * Singleton that fills the inherited shareModes list with four share modes, in a fixed order, when
 * its one eagerly created instance is built. getInstance always returns that instance.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.share.wb.WbShareMode;

/**
 * 实现分享模式注册功能
 *
 */
public class ShareHandlerRegistry extends BaseShareRegistry {
    private static final ShareHandlerRegistry INSTANCE = new ShareHandlerRegistry();

    private ShareHandlerRegistry() {
        shareModes.add(new PrimaryShareMode());
        shareModes.add(new SecondaryShareMode());
        shareModes.add(new WbShareMode());
        shareModes.add(new GenericShareMode());
    }

    public static ShareHandlerRegistry getInstance() {
        return INSTANCE;
    }
}
