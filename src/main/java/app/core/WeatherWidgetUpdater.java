/*
 * Suspend lambda that reacts to a map: if the map holds the key "TEMP_UNITS", it raises
 * WeatherAppWidgetProvider's suppressUpdateEvent flag and refreshes the weather widgets. invoke
 * builds a fresh instance through create, stores the map in data and runs the body at once. The
 * body never suspends and always returns Unit.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elteren.news.radar.widget.WeatherAppWidgetProvider;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WeatherWidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final AppWidgetManager manager;
    public Object data;

    public WeatherWidgetUpdater(Context context, AppWidgetManager manager, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked first; an empty map, or one without the key, does nothing.
        ResultUtils.checkFailure(obj);
        Map map = (Map) this.data;
        if (!map.isEmpty()) {
            if (map.containsKey("TEMP_UNITS")) {
                // The flag is set before the refresh, so it is already true while the widgets
                // update.
                WeatherAppWidgetProvider.suppressUpdateEvent = true;
                Context context = this.context;
                WidgetHelper.refreshWeatherWidgets(context, this.manager);
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        WeatherWidgetUpdater listener = (WeatherWidgetUpdater) create((Map) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return listener.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so one invocation's map is never shared with another.
        WeatherWidgetUpdater widgetUpdater = new WeatherWidgetUpdater(context, this.manager, continuation);
        widgetUpdater.data = obj;
        return widgetUpdater;
    }
}
