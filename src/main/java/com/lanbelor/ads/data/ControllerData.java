package com.lanbelor.ads.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The config of one ad unit: how its chain of platform ads is loaded (loadMethod, and the most
 * time a load may take) and the chain itself (adList).
 */
public class ControllerData implements Cloneable {

    private String unitId;
    private String configId;
    private int loadMethod;
    /** The load method as configured, before the SDK fits it to the ad type; 0 when not given. */
    private int originLoadMethod;
    private long loadMaxTime;
    private List<AdData> adList;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getLoadMethod() {
        return loadMethod;
    }

    public void setLoadMethod(int loadMethod) {
        this.loadMethod = loadMethod;
    }

    /** The configured load method; when none was given apart from loadMethod, loadMethod. */
    public int getOriginLoadMethod() {
        return originLoadMethod != 0 ? originLoadMethod : loadMethod;
    }

    public void setOriginLoadMethod(int originLoadMethod) {
        this.originLoadMethod = originLoadMethod;
    }

    public long getLoadMaxTime() {
        return loadMaxTime;
    }

    public void setLoadMaxTime(long loadMaxTime) {
        this.loadMaxTime = loadMaxTime;
    }

    public List<AdData> getAdList() {
        return adList;
    }

    public void setAdList(List<AdData> adList) {
        this.adList = adList;
    }

    /**
     * A copy that a single request may change: it has its own chain list (the entries are shared)
     * and keeps the configured load method as its origin.
     */
    @Override
    public ControllerData clone() {
        ControllerData copy;
        try {
            copy = (ControllerData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        copy.originLoadMethod = getOriginLoadMethod();
        copy.adList = adList == null ? null : new ArrayList<>(adList);
        return copy;
    }

    @Override
    public String toString() {
        return "ControllerData{unitId=" + unitId + ", configId=" + configId + ", loadMethod=" + loadMethod
                + ", loadMaxTime=" + loadMaxTime + ", adList=" + adList + "}";
    }
}
