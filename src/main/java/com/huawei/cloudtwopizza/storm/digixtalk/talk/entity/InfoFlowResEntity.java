package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.List;

/**
 * Response result InfoFlowEntity class for server api which use to get info flows data.
 *
 */
public class InfoFlowResEntity {

    /**
     * Uses the plain field name, so the JSON key is taken to be hasNextPage.
     */
    private boolean hasNextPage;
    private List<InfoFlowEntity> flows;

    /**
     * get has next page.
     *
     * @return boolean hasNextPage
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * set hasNextPage.
     *
     * @param value boolean
     */
    public void setHasNextPage(boolean value) {
        this.hasNextPage = value;
    }

    /**
     * get flow list.
     *
     * @return List<InfoFlowEntity>
     */
    public List<InfoFlowEntity> getFlows() {
        // Returns the stored list as is, which may be null; unlike ExploreListEntity, no empty
        // default is given.
        return flows;
    }

    /**
     * set flows list
     *
     * @param value List<InfoFlowEntity>
     */
    public void setFlows(List<InfoFlowEntity> value) {
        this.flows = value;
    }

}
