/*
 * Plain holder for four string lists named for deep links, apps, hosts and JS bridges. Each setter
 * stores the list reference it is given and each getter returns that same reference, so callers
 * share one list object. Every field is null until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

public class WhiteEntity {

    private java.util.List<String> whiteDeepLinks;
    private java.util.List<String> whiteApps;
    private java.util.List<String> whiteHosts;
    private java.util.List<String> whiteJsBridges;

    public java.util.List<String> getWhiteDeepLinks(){
        return this.whiteDeepLinks;
    }

    public java.util.List<String> getWhiteApps(){
        return this.whiteApps;
    }

    public java.util.List<String> getWhiteHosts(){
        return this.whiteHosts;
    }

    public java.util.List<String> getWhiteJsBridges(){
        return this.whiteJsBridges;
    }

    public void setWhiteApps(java.util.List<String> param){
        this.whiteApps = param;
    }

    public void setWhiteDeepLinks(java.util.List<String> param){
        this.whiteDeepLinks = param;
    }

    public void setWhiteHosts(java.util.List<String> param){
        this.whiteHosts = param;
    }

    public void setWhiteJsBridges(java.util.List<String> param){
        this.whiteJsBridges = param;
    }
}
