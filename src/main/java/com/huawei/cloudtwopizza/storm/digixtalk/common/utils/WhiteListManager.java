/*
 * Holds allow-lists of web hosts, app schemes, deep links and JS bridge paths as a singleton.
 * Built-in defaults come from resources and the constant arrays. A WhiteEntity saved in AppPrefs
 * takes precedence over them. updateWhiteList merges incoming lists with the defaults, persists
 * the result and replaces the in-memory entity. Each getter reads the entity's list and falls back
 * to the defaults when that list is null or empty.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.WhiteEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.ResourceUtils;

public class WhiteListManager {

    /**
     * Default app schemes, used when the entity has none.
     */
    private static final String[] defaultWhiteApps = {"hicloud://", "hiapp://", "vmall://", "hwmycenter://"
            , "wallet://", "himovie://", "crowdtest://"};

    private static final String[] defaultWhiteDeepLinks = {"hicloud://cloudDrive/getInfo", "hiapp://com.huawei.appmarket", "vmall://com.vmall.client/productDetail"
            , "hwmycenter://com.huawei.mycenter/mcjump/community/circledetail", "hwmycenter://com.huawei.mycenter/reward", "wallet://com.huawei.wallet/openwallet"
            , "himovie://com.huawei.himovie/showcampaign", "crowdtest://com.huawei.deveco.crowdtest/launch"};

    /**
     * Created eagerly when the class loads, so the constructor's resource and preference reads
     * happen on first access to the class.
     */
    private static WhiteListManager INSTANCE = new WhiteListManager();

    private List<String> whiteHosts = new ArrayList<>(16);
    private List<String> whiteApps;
    private List<String> whiteDeepLinks;
    private List<String> whiteJsBridges;
    private WhiteEntity whiteEntity;

    private WhiteListManager(){
        // Arrays.asList gives fixed-size lists. The defaults are only read and copied, never
        // changed in place.
        whiteHosts = Arrays.asList(ResourceUtils.getStringArray2(R.array.default_white_hosts));
        whiteApps = Arrays.asList(defaultWhiteApps);
        whiteDeepLinks = Arrays.asList(defaultWhiteDeepLinks);
        whiteJsBridges = Arrays.asList(ResourceUtils.getStringArray2(R.array.white_js_bridge_path));

        // A stored entity is used as is. Defaults fill a new entity only when nothing was saved,
        // and that entity is not persisted.
        whiteEntity = AppPrefs.getWhiteEntity();
        if(whiteEntity == null){
            whiteEntity = new WhiteEntity();
            whiteEntity.setWhiteHosts(whiteHosts);
            whiteEntity.setWhiteApps(whiteApps);
            whiteEntity.setWhiteDeepLinks(whiteDeepLinks);
            whiteEntity.setWhiteJsBridges(whiteJsBridges);
        }
    }

    /**
     * Returns a new list: source items in their order, then dest items not already in source. For
     * example, source [a, b] and dest [b, c] give [a, b, c]. A null source returns a copy of dest,
     * and an empty source gets all of dest.
     */
    private List<String> mergeLists(List<String> source, List<String> dest){
        List<String> result = null;
        if(source == null){
            result = new ArrayList<>(dest);
        }else{
            result = new ArrayList<>(source);
            List<String> list = new ArrayList<>(16);
            for (String item : dest) {
                if (!source.contains(item)) {
                    list.add(item);
                }
            }

            if (list.size() > 0) {
                result.addAll(list);
            }
        }

        return result;
    }

    public static WhiteListManager getInstance(){
        return INSTANCE;
    }

    /**
     * Each list is merged with the built-in defaults, not with the previous entity. Entries that
     * the server dropped and that are not defaults therefore disappear. The result replaces the
     * in-memory entity and is persisted.
     */
    public void updateWhiteList(List<String> hosts, List<String> apps, List<String> deepLinks, List<String> jsBridges){
        whiteEntity = new WhiteEntity();
        whiteEntity.setWhiteHosts(mergeLists(hosts, whiteHosts));
        whiteEntity.setWhiteApps(mergeLists(apps, whiteApps));
        whiteEntity.setWhiteDeepLinks(mergeLists(deepLinks, whiteDeepLinks));
        whiteEntity.setWhiteJsBridges(mergeLists(jsBridges, whiteJsBridges));
        AppPrefs.setWhiteEntity(whiteEntity);
    }

    /**
     * Returns a new array on every call, so callers cannot alter the stored lists through it.
     */
    public String[] getWhiteApps(){
        return (whiteEntity == null || whiteEntity.getWhiteApps() == null || whiteEntity.getWhiteApps().isEmpty())
                ? whiteApps.toArray(new String[0]) : whiteEntity.getWhiteApps().toArray(new String[0]);
    }

    public String[] getWhiteDeepLinks(){
        return (whiteEntity == null || whiteEntity.getWhiteDeepLinks() == null || whiteEntity.getWhiteDeepLinks().isEmpty())
                ? whiteDeepLinks.toArray(new String[0]) : whiteEntity.getWhiteDeepLinks().toArray(new String[0]);
    }

    public String[] getWhiteHosts(){
        return (whiteEntity == null || whiteEntity.getWhiteHosts() == null || whiteEntity.getWhiteHosts().isEmpty())
                ? whiteHosts.toArray(new String[0]) : whiteEntity.getWhiteHosts().toArray(new String[0]);
    }

    public String[] getWhiteJsBridges() {
        return (whiteEntity == null || whiteEntity.getWhiteJsBridges() == null || whiteEntity.getWhiteJsBridges().isEmpty())
                ? whiteJsBridges.toArray(new String[0]) : whiteEntity.getWhiteJsBridges().toArray(new String[0]);
    }
}
