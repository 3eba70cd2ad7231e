// Stand-in for the ThinkingData SDK's TDPresetProperties: the preset property names that must not be sent.
package cn.thinkingdata.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TDPresetProperties {

    public static final List<String> disableList = new CopyOnWriteArrayList<>();

    private TDPresetProperties() {
    }
}
