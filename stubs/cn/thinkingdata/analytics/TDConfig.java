// Stand-in for the ThinkingData SDK's TDConfig: an instance's app id (its token), time zone and strictness.
package cn.thinkingdata.analytics;

import java.util.TimeZone;

public class TDConfig {

    private final String name;
    private TimeZone defaultTimeZone = TimeZone.getDefault();
    private boolean throwException = false;

    public TDConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TimeZone getDefaultTimeZone() {
        return defaultTimeZone;
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        this.defaultTimeZone = timeZone;
    }

    public boolean shouldThrowException() {
        return throwException;
    }

    public void setThrowException(boolean throwException) {
        this.throwException = throwException;
    }
}
