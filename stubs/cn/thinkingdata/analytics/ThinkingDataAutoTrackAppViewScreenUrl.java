// Stand-in for the ThinkingData SDK's annotation giving a screen's url (for one app id, or all when empty).
package cn.thinkingdata.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThinkingDataAutoTrackAppViewScreenUrl {
    String url() default "";

    String appId() default "";
}
