/*
 * Serves two separate jobs through one field, target, and the constructor decides which. When
 * built around an object such as a fragment, process inspects that object's class annotations, its
 * optional getActivity method and its title, and builds a JSON property set. It then reports
 * either a screen view with a URL or a plain app view event to the analytics SDK passed in. When
 * built with a mode other than 1, target holds a locale-to-country-name map, and getCities pairs
 * that name with a fixed list of sample cities chosen by the same locale code. Each instance suits
 * only one of the two jobs, because process treats target as the tracked object while getCities
 * casts it to a Map.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.thinkingdata.analytics.ScreenAutoTracker;
import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.ThinkingDataAutoTrackAppViewScreenUrl;
import cn.thinkingdata.analytics.ThinkingDataIgnoreTrackAppViewScreen;
import cn.thinkingdata.core.utils.TDLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meets the ScreenTrackable contract through process; getCities is a second entry point that
 * shares only the target field with it.
 */
public
final
class ScreenViewTracker implements ScreenTrackable {
    /**
     * Holds either the object whose runtime class and methods process inspects, or the locale map
     * that getCities reads. It is final, so the role chosen by the constructor lasts for the whole
     * life of the instance.
     */
    public final Object target;

    /**
     * Wraps any object for process without checking it; a null target fails at the first getClass
     * call inside process.
     */
    public ScreenViewTracker(Object target) {
        this.target = target;
    }

    // Mode 1 holds a plain object and creates a main-looper handler;
    // any other mode holds the locale-to-country-name map used by getCities.
    public ScreenViewTracker(int mode) {
        // Only the value 1 selects the first branch; every other int, including 0 and negatives,
        // builds the locale map.
        switch (mode) {
            case 1:
                // A bare Object has no annotations and no getActivity method, so process can only
                // reach its plain app view fallback. getCities on this instance fails the Map cast
                // with ClassCastException.
                target = new Object();
                // The handler is tied to the main looper, and its callback receives this instance
                // and the mode value; no reference to the handler is kept here.
                new Handler(Looper.getMainLooper(), new MessageCallback(this, 1));
                return;
            default:
                // getCities matches codes exactly, so case matters. "en_US" is a key here but has
                // no case in the switch, and "en" likewise maps to a name yet falls to the default
                // list. Lookups use whatever Map MapUtils.mapOf returns.
                target = MapUtils.mapOf(
                    new Pair<>("en", "United States of America"),
                    new Pair<>("en_US", "United States of America"),
                    new Pair<>("es_us", "Estados Unidos de América"),
                    new Pair<>("de", "Deutschland"),
                    new Pair<>("en_gb", "United Kingdom"),
                    new Pair<>("fr", "France"),
                    new Pair<>("es", "España"),
                    new Pair<>("it", "Italia"),
                    new Pair<>("pt", "Brasil"),
                    new Pair<>("tr", "Türkiye"),
                    new Pair<>("id", "Indonesia"),
                    new Pair<>("en_ca", "Canada"),
                    new Pair<>("ja", "日本"),
                    new Pair<>("ko", "한국"),
                    new Pair<>("es_mx", "México")
                );
                return;
        }
    }

    /**
     * Runs the screen-view flow for target. It first leaves early when fragment tracking is off or
     * the class opts out, then gathers the title and screen name, then picks between a screen view
     * with a URL and a plain app view event. Each path makes at most one of the two tracking
     * calls, autoTrack or trackViewScreenInternal.
     */
    @Override
    public void process(ThinkingAnalyticsSDK sdk) {
        // The SDK-wide switch for fragment screen tracking is checked before anything else, so
        // disabled SDK instances skip all reflection and JSON work.
        if (!sdk.isTrackFragmentAppViewScreenEnabled()) {
            return;
        }
        // Local alias for target; every annotation lookup, reflective call and instanceof test
        // below acts on this object's runtime class, not on a declared type.
        Object that = target;
        ThinkingDataIgnoreTrackAppViewScreen ignoreTrack = that.getClass().getAnnotation(ThinkingDataIgnoreTrackAppViewScreen.class);
        if (ignoreTrack != null) {
            // An empty appId opts the class out for every SDK instance, while a non-empty one opts
            // out only the instance whose token equals it. For example, appId "A" with token "B"
            // falls through and the screen is still tracked.
            if (TextUtils.isEmpty(ignoreTrack.appId()) || sdk.getToken().equals(ignoreTrack.appId())) {
                return;
            }
        }

        // Collects the event properties. Preset keys are added only when they are absent from
        // TDPresetProperties.disableList, so the final object may hold no preset keys at all.
        JSONObject screenPro = new JSONObject();
        // getCanonicalName returns null for anonymous and local classes, and that null then
        // reaches the screen name and the URL fallback below.
        String fragmentDefaultName = that.getClass().getCanonicalName();
        Activity activity = null;
        // Looks up a public, no-argument getActivity by reflection so that any object type can be
        // passed in. A missing method, a return value that is not an Activity, or an exception
        // inside the call all leave activity null. Later steps then fall back to values from the
        // fragment alone.
        try {
            Method activityMethod = that.getClass().getMethod("getActivity");
            activity = (Activity) activityMethod.invoke(that);
        } catch (Exception e) {
            //ignored
        }

        try {
            // The fragment's own title wins when it is non-empty and "#title" is enabled.
            // Otherwise the activity title is tried as a fallback.
            String title = TrackUtils.getFragmentTitle(that, sdk.getToken());
            if (TextUtils.isEmpty(title) || TDPresetProperties.disableList.contains("#title")) {
                if (activity != null) {
                    // The activity title is read even when "#title" is disabled, but the check
                    // below stops it from being stored. Disabling "#title" therefore drops the
                    // property entirely instead of swapping in another source.
                    title = TrackUtils.getActivityTitle(activity);
                    //set title
                    if (!TextUtils.isEmpty(title) && !TDPresetProperties.disableList.contains("#title")) {
                        screenPro.put("#title", title);
                    }
                }
            } else {
                // Reached only when the fragment title is non-empty and "#title" is not disabled.
                screenPro.put("#title", title);
            }

            // With a known activity the screen name joins both class names with a pipe. For
            // example, activity com.x.MainActivity and fragment com.x.HomeFragment give
            // "com.x.MainActivity|com.x.HomeFragment"; a null fragment canonical name becomes the
            // text "null" after the pipe.
            if (activity != null) {
                if (!TDPresetProperties.disableList.contains("#screen_name")) {
                    Locale locale = Locale.CHINA;
                    screenPro.put("#screen_name", activity.getClass().getCanonicalName() + "|" + fragmentDefaultName);
                }
            } else {
                if (!TDPresetProperties.disableList.contains("#screen_name")) {
                    // Without an activity the screen name is the fragment class name alone. If
                    // that name is null, org.json's put removes the key instead of storing a
                    // value, so "#screen_name" is simply absent.
                    screenPro.put("#screen_name", fragmentDefaultName);
                }
            }

            // screenUrl is assigned on every path that reaches trackViewScreenInternal; the
            // annotation path returns early whenever it has no URL to offer.
            String screenUrl;
            // Objects implementing ScreenAutoTracker supply their own URL and extra properties,
            // and this branch never looks at the URL annotation.
            if (that instanceof ScreenAutoTracker) {
                ScreenAutoTracker screenAutoTracker = (ScreenAutoTracker) that;
                // The returned URL is passed on as is, with no empty or null check, unlike the
                // annotation branch, which substitutes the class name.
                screenUrl = screenAutoTracker.getScreenUrl();
                // Extra properties are combined with screenPro through TrackUtils.mergeJSONObject,
                // using the SDK configuration's default time zone; a null result skips the merge.
                JSONObject pro = screenAutoTracker.getTrackProperties();
                if (pro != null) {
                    TrackUtils.mergeJSONObject(pro, screenPro, sdk.mConfig.getDefaultTimeZone());
                }
            } else {
                // && binds tighter than ||, so the fallback runs when the annotation is absent, or
                // when it names an appId different from this SDK's token. An annotation with an
                // empty appId applies to every SDK instance.
                ThinkingDataAutoTrackAppViewScreenUrl urlName = that.getClass().getAnnotation(ThinkingDataAutoTrackAppViewScreenUrl.class);
                // Without a matching URL annotation, fall back to a plain app view event
                if (urlName == null
                        || !TextUtils.isEmpty(urlName.appId()) && !sdk.getToken().equals(urlName.appId())) {
                    // The fallback itself is suppressed when the SDK is set to ignore app views in
                    // external packages.
                    if (!sdk.isIgnoreAppViewInExtPackage()) {
                        // Sends the properties gathered so far, title and screen name, under the
                        // event name "ta_app_view" with no URL.
                        sdk.autoTrack("ta_app_view", screenPro);
                    }
                    // Returns whether or not the fallback event was sent, so
                    // trackViewScreenInternal is never reached on this path.
                    return;
                }
                // An empty url in the annotation falls back to the canonical class name. For
                // example, a class annotated with url "" reports its own fully qualified name, or
                // null for anonymous classes.
                String name = urlName.url();
                if (!TextUtils.isEmpty(name)) {
                    screenUrl = name;
                } else {
                    screenUrl = fragmentDefaultName;
                }
            }

            // Sends the screen view with the chosen URL and the collected properties; "#title" or
            // "#screen_name" is simply absent when disabled or unavailable.
            sdk.trackViewScreenInternal(screenUrl, screenPro);
        } catch (JSONException e) {
            // A JSON error while building the properties abandons the event: no tracking call
            // follows, and only a debug log line is written under the bridge tag.
            TDLog.d("ThinkingAnalytics.ThinkingDataRuntimeBridge", "JSONException occurred when track fragment events");
        }
    }

    /**
     * Class-wide slot for one tracker instance; this class neither assigns it nor reads it.
     */
    public static ScreenViewTracker instance;

    // Returns twenty sample cities for the locale; unknown locales fall back to the US list.
    public List<CityInfo> getCities(String localeCode) {
        // Requires target to be the locale map, so only instances built by the int constructor
        // with a mode other than 1 may call this; other instances fail the cast with
        // ClassCastException. A null localeCode also fails later, at the String switch, with
        // NullPointerException.
        String countryName = (String) ((Map) target).get(localeCode);
        // Only codes absent from the map take this default, and such codes always reach the
        // default US list too, so the name and the cities agree. Codes that are keys but have no
        // case, such as "en" or "en_US", also get the US list, paired with the name the map gives.
        if (countryName == null) {
            countryName = "United States of America";
        }

        List<CityInfo> cities;
        // Cases compare the code exactly and case-sensitively, so "EN_GB" falls to default. Each
        // call builds new CityInfo objects, and every entry carries the resolved countryName and
        // the caller's localeCode unchanged. The two numbers in each entry are coordinates in
        // decimal degrees, latitude first, as London's 51.5072, -0.1275 shows.
        switch (localeCode) {
            // British labels add a two-letter nation code after a comma and a space, such as
            // "Glasgow, SC" or "Cardiff, WS". Every entry is paired with "United Kingdom" from the
            // map.
            case "en_gb":
                cities = ListUtils.listOf(
                    new CityInfo("London", 51.5072, -0.1275, "England", "London, EN", countryName, localeCode),
                    new CityInfo("Birmingham", 52.4800, -1.9025, "England", "Birmingham, EN", countryName, localeCode),
                    new CityInfo("Liverpool", 53.4000, -2.9833, "England", "Liverpool, EN", countryName, localeCode),
                    new CityInfo("Sheffield", 53.3833, -1.4667, "England", "Sheffield, EN", countryName, localeCode),
                    new CityInfo("Bristol", 51.4500, -2.5833, "England", "Bristol, EN", countryName, localeCode),
                    new CityInfo("Glasgow", 55.8609, -4.2514, "Scotland", "Glasgow, SC", countryName, localeCode),
                    new CityInfo("Leicester", 52.6333, -1.1333, "England", "Leicester, EN", countryName, localeCode),
                    new CityInfo("Edinburgh", 55.9530, -3.1890, "Scotland", "Edinburgh, SC", countryName, localeCode),
                    new CityInfo("Leeds", 53.7997, -1.5492, "England", "Leeds, EN", countryName, localeCode),
                    new CityInfo("Cardiff", 51.4833, -3.1833, "Wales", "Cardiff, WS", countryName, localeCode),
                    new CityInfo("Manchester", 53.4794, -2.2453, "England", "Manchester, EN", countryName, localeCode),
                    new CityInfo("Stoke-on-Trent", 53.0000, -2.1833, "England", "Stoke-on-Trent, EN", countryName, localeCode),
                    new CityInfo("Coventry", 52.4081, -1.5106, "England", "Coventry, EN", countryName, localeCode),
                    new CityInfo("Sunderland", 54.9061, -1.3811, "England", "Sunderland, EN", countryName, localeCode),
                    new CityInfo("Brent", 51.5588, -0.2817, "England", "Brent, EN", countryName, localeCode),
                    new CityInfo("Birkenhead", 53.393, -3.014, "England", "Birkenhead, EN", countryName, localeCode),
                    new CityInfo("Nottingham", 52.95, -1.15, "England", "Nottingham, EN", countryName, localeCode),
                    new CityInfo("Islington", 51.544, -0.1027, "England", "Islington, EN", countryName, localeCode),
                    new CityInfo("Reading", 51.4542, -0.9731, "England", "Reading, EN", countryName, localeCode),
                    new CityInfo("Kingston upon Hull", 53.7444, -0.3325, "England", "Kingston upon Hull, EN", countryName, localeCode)
                );
                break;
            // Canadian labels spell the province out in full, for example "Halifax, Nova Scotia".
            // London here is the Ontario city, told apart from the British entry only by locale,
            // region and coordinates.
            case "en_ca":
                cities = ListUtils.listOf(
                    new CityInfo("Toronto", 43.651070, -79.347015, "Ontario", "Toronto, Ontario", countryName, localeCode),
                    new CityInfo("Montreal", 45.508888, -73.561668, "Québec", "Montreal, Québec", countryName, localeCode),
                    new CityInfo("Calgary", 51.049999, -114.066666, "Alberta", "Calgary, Alberta", countryName, localeCode),
                    new CityInfo("Ottawa", 45.424721, -75.695, "Ontario", "Ottawa, Ontario", countryName, localeCode),
                    new CityInfo("Edmonton", 53.631611, -113.323975, "Alberta", "Edmonton, Alberta", countryName, localeCode),
                    new CityInfo("Mississauga", 43.595310, -79.640579, "Ontario", "Mississauga, Ontario", countryName, localeCode),
                    new CityInfo("Winnipeg", 49.895077, -97.138451, "Manitoba", "Winnipeg, Manitoba", countryName, localeCode),
                    new CityInfo("Vancouver", 49.246292, -123.116226, "British Columbia", "Vancouver, British Columbia", countryName, localeCode),
                    new CityInfo("Brampton", 43.683334, -79.766670, "Ontario", "Brampton, Ontario", countryName, localeCode),
                    new CityInfo("Hamilton", 43.255203, -79.843826, "Ontario", "Hamilton, Ontario", countryName, localeCode),
                    new CityInfo("Laval", 45.612499, -73.707092, "Québec", "Laval, Québec", countryName, localeCode),
                    new CityInfo("Surrey", 49.104431, -122.801094, "British Columbia", "Surrey, British Columbia", countryName, localeCode),
                    new CityInfo("Halifax", 44.651070, -63.582687, "Nova Scotia", "Halifax, Nova Scotia", countryName, localeCode),
                    new CityInfo("London", 42.983612, -81.249725, "Ontario", "London, Ontario", countryName, localeCode),
                    new CityInfo("Markham", 43.856098, -79.337021, "Ontario", "Markham, Ontario", countryName, localeCode),
                    new CityInfo("Vaughan", 43.837208, -79.508278, "Ontario", "Vaughan, Ontario", countryName, localeCode),
                    new CityInfo("Victoria", 48.407326, -123.329773, "British Columbia", "Victoria, British Columbia", countryName, localeCode),
                    new CityInfo("Windsor", 42.317432, -83.026772, "Ontario", "Windsor, Ontario", countryName, localeCode),
                    new CityInfo("Gatineau", 45.476543, -75.701271, "Québec", "Gatineau, Québec", countryName, localeCode),
                    new CityInfo("Kitchener", 43.452969, -80.495064, "Ontario", "Kitchener, Ontario", countryName, localeCode)
                );
                break;
            // French labels use a three-letter region code with no space after the comma, as in
            // "Lyon,ARA". Every entry carries the name "France" from the map.
            case "fr":
                cities = ListUtils.listOf(
                    new CityInfo("Paris", 48.864716, 2.349014, "Île-de-France", "Paris,IDF", countryName, localeCode),
                    new CityInfo("Marseille", 43.296482, 5.369780, "Provence-Alpes-Côte d'Azur", "Marseille,PAC", countryName, localeCode),
                    new CityInfo("Lyon", 45.763420, 4.834277, "Auvergne-Rhône-Alpes", "Lyon,ARA", countryName, localeCode),
                    new CityInfo("Toulouse", 43.604500, 1.444000, "Occitanie", "Toulouse,OCC", countryName, localeCode),
                    new CityInfo("Nice", 43.703130, 7.266080, "Provence-Alpes-Côte d'Azur", "Nice,PAC", countryName, localeCode),
                    new CityInfo("Nantes", 47.218102, -1.552800, "Pays de la Loire", "Nantes,PDL", countryName, localeCode),
                    new CityInfo("Strasbourg", 48.580002, 7.750000, "Grand Est", "Strasbourg,GES", countryName, localeCode),
                    new CityInfo("Montpellier", 43.611900, 3.877200, "Occitanie", "Montpellier,OCC", countryName, localeCode),
                    new CityInfo("Bordeaux", 44.836151, -0.580816, "Nouvelle-Aquitaine", "Bordeaux,NAQ", countryName, localeCode),
                    new CityInfo("Lille", 50.629250, 3.057256, "Hauts-de-France", "Lille,HDF", countryName, localeCode),
                    new CityInfo("Rennes", 48.114700, -1.679400, "Brittany", "Rennes,BRE", countryName, localeCode),
                    new CityInfo("Reims", 49.262798, 4.034700, "Grand Est", "Reims,GES", countryName, localeCode),
                    new CityInfo("Le Havre", 49.490002, 0.100000, "Normandy", "Le Havre,NOR", countryName, localeCode),
                    new CityInfo("Cergy Pontoise", 49.038940, 2.078050, "Île-de-France", "Cergy Pontoise,IDF", countryName, localeCode),
                    new CityInfo("Saint-Étienne", 45.434700, 4.390300, "Auvergne-Rhône-Alpes", "Saint-Étienne,ARA", countryName, localeCode),
                    new CityInfo("Toulon", 43.125832, 5.930556, "Provence-Alpes-Côte d'Azur", "Toulon,PAC", countryName, localeCode),
                    new CityInfo("Angers", 47.473614, -0.554167, "Pays de la Loire", "Angers,PDL", countryName, localeCode),
                    new CityInfo("Grenoble", 45.171547, 5.722387, "Auvergne-Rhône-Alpes", "Grenoble,ARA", countryName, localeCode),
                    new CityInfo("Dijon", 47.316666, 5.016667, "Bourgogne-Franche-Comté", "Dijon,BFC", countryName, localeCode),
                    new CityInfo("Nîmes", 43.836699, 4.360054, "Occitanie", "Nîmes,OCC", countryName, localeCode)
                );
                break;
            // Spanish labels follow the same comma-without-space pattern with three-letter region
            // codes. Ensanche sits within a fraction of a kilometre of the Barcelona entry, and
            // Carabanchel about three kilometres from Madrid, so points cluster there.
            case "es":
                cities = ListUtils.listOf(
                    new CityInfo("Madrid", 40.41650, -3.702560, "Madrid", "Madrid,MAD", countryName, localeCode),
                    new CityInfo("Barcelona", 41.388790, 2.158990, "Cataluña", "Barcelona,CAT", countryName, localeCode),
                    new CityInfo("Valencia", 39.469750, -0.377390, "Comunitat Valenciana", "Valencia,VAL", countryName, localeCode),
                    new CityInfo("Sevilla", 37.382830, -5.973170, "Andalucía", "Sevilla,AND", countryName, localeCode),
                    new CityInfo("Zaragoza", 41.656060, -0.877340, "Aragón", "Zaragoza,ARA", countryName, localeCode),
                    new CityInfo("málaga", 36.720160, -4.420340, "Andalucía", "málaga,AND", countryName, localeCode),
                    new CityInfo("Murcia", 37.987040, -1.130040, "Murcia", "Murcia,MUR", countryName, localeCode),
                    new CityInfo("Palma", 39.569390, 2.650240, "Illes Balears", "Palma,BAL", countryName, localeCode),
                    new CityInfo("Las Palmas de Gran Canaria", 28.099730, -15.413430, "Canarias", "Las Palmas de Gran Canaria,CAN", countryName, localeCode),
                    new CityInfo("Bilbao", 43.262710, -2.925280, "País Vasco", "Bilbao,PAI", countryName, localeCode),
                    new CityInfo("alicante", 38.345170, -0.481490, "Comunitat Valenciana", "alicante,VAL", countryName, localeCode),
                    new CityInfo("Córdoba", 37.891550, -4.772750, "Andalucía", "Córdoba,AND", countryName, localeCode),
                    new CityInfo("valladolid", 41.655180, -4.723720, "Castilla y León", "valladolid,CLE", countryName, localeCode),
                    new CityInfo("Vigo", 42.232820, -8.722640, "Galicia", "Vigo,GAL", countryName, localeCode),
                    new CityInfo("Gijón", 43.535730, -5.661520, "Asturias", "Gijón,AST", countryName, localeCode),
                    new CityInfo("Ensanche", 41.388960, 2.161790, "Cataluña", "Ensanche,CAT", countryName, localeCode),
                    new CityInfo("L´Hospitalet de Llobregat", 41.359670, 2.100280, "Cataluña", "L´Hospitalet de Llobregat,CAT", countryName, localeCode),
                    new CityInfo("latinos", 40.388970, -3.745690, "Madrid", "latinos,MAD", countryName, localeCode),
                    new CityInfo("Carabanchel", 40.390940, -3.724200, "Madrid", "Carabanchel,MAD", countryName, localeCode),
                    new CityInfo("A Coruña", 43.371350, -8.396000, "Galicia", "A Coruña,GAL", countryName, localeCode)
                );
                break;
            // Turkish entries repeat the city as the region, giving labels like "Ankara, Ankara".
            // Names keep the dotted İ and other Turkish letters, so any comparison on them must
            // not assume ASCII or the default case rules.
            case "tr":
                cities = ListUtils.listOf(
                    new CityInfo("İstanbul", 41.015137, 28.979530, "İstanbul", "İstanbul, İstanbul", countryName, localeCode),
                    new CityInfo("Ankara", 39.925533, 32.866287, "Ankara", "Ankara, Ankara", countryName, localeCode),
                    new CityInfo("İzmir", 38.423733, 27.142826, "İzmir", "İzmir, İzmir", countryName, localeCode),
                    new CityInfo("Bursa", 40.193298, 29.074202, "Bursa", "Bursa, Bursa", countryName, localeCode),
                    new CityInfo("Antalya", 36.884804, 30.704044, "Antalya", "Antalya, Antalya", countryName, localeCode),
                    new CityInfo("Adana", 37.0000043, 35.3191463, "Adana", "Adana, Adana", countryName, localeCode),
                    new CityInfo("Konya", 37.874641, 32.493156, "Konya", "Konya, Konya", countryName, localeCode),
                    new CityInfo("Gaziantep", 37.066666, 37.383331, "Gaziantep", "Gaziantep, Gaziantep", countryName, localeCode),
                    new CityInfo("Kayseri", 38.734802, 35.467987, "Kayseri", "Kayseri, Kayseri", countryName, localeCode),
                    new CityInfo("Diyarbakır", 37.924973, 40.210983, "Diyarbakır", "Diyarbakır, Diyarbakır", countryName, localeCode),
                    new CityInfo("Mersin", 36.812103, 34.641479, "Mersin", "Mersin, Mersin", countryName, localeCode),
                    new CityInfo("Eskişehir", 39.766193, 30.526714, "Eskişehir", "Eskişehir, Eskişehir", countryName, localeCode),
                    new CityInfo("Sakarya", 40.783333, 30.400000, "Sakarya", "Sakarya, Sakarya", countryName, localeCode),
                    new CityInfo("Samsun", 41.2766067, 36.3224312, "Samsun", "Samsun, Samsun", countryName, localeCode),
                    new CityInfo("Şanlıurfa", 37.158333, 38.791668, "Şanlıurfa", "Şanlıurfa, Şanlıurfa", countryName, localeCode),
                    new CityInfo("Denizli", 37.783333, 29.094715, "Denizli", "Denizli, Denizli", countryName, localeCode),
                    new CityInfo("Kahramanmaraş", 37.575275, 36.922821, "Kahramanmaraş", "Kahramanmaraş, Kahramanmaraş", countryName, localeCode),
                    new CityInfo("Malatya", 38.356869, 38.309669, "Malatya", "Malatya, Malatya", countryName, localeCode),
                    new CityInfo("Erzurum", 39.905499, 41.265824, "Erzurum", "Erzurum, Erzurum", countryName, localeCode),
                    new CityInfo("Van", 38.499817, 43.378143, "Van", "Van, Van", countryName, localeCode)
                );
                break;
            // German labels join city and state with no space, as in "Bonn,Nordrhein-Westfalen".
            // For München the region field holds "Munich" rather than a state name, so the region
            // values are not uniform.
            case "de":
                cities = ListUtils.listOf(
                    new CityInfo("Berlin", 52.520008, 13.404954, "Berlin", "Berlin,Berlin", countryName, localeCode),
                    new CityInfo("Hamburg", 53.551086, 9.993682, "Hamburg", "Hamburg,Hamburg", countryName, localeCode),
                    new CityInfo("München", 48.137154, 11.576124, "Munich", "München,Munich", countryName, localeCode),
                    new CityInfo("Köln", 50.935173, 6.953101, "Nordrhein-Westfalen", "Köln,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Frankfurt", 50.110924, 8.682127, "Hessen", "Frankfurt,Hessen", countryName, localeCode),
                    new CityInfo("Stuttgart", 48.783333, 9.183333, "Baden-Württemberg", "Stuttgart,Baden-Württemberg", countryName, localeCode),
                    new CityInfo("Leipzig", 51.340199, 12.360103, "Sachsen", "Leipzig,Sachsen", countryName, localeCode),
                    new CityInfo("Dusseldorf", 51.233330, 6.783300, "Nordrhein-Westfalen", "Dusseldorf,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Dortmund", 51.514244, 7.468429, "Nordrhein-Westfalen", "Dortmund,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Essen", 51.450832, 7.013056, "Nordrhein-Westfalen", "Essen,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Dresden", 51.050407, 13.737262, "Sachsen", "Dresden,Sachsen", countryName, localeCode),
                    new CityInfo("Bremen", 53.073635, 8.806422, "Bremen", "Bremen,Bremen", countryName, localeCode),
                    new CityInfo("Hanover", 52.373920, 9.735603, "Niedersachsen", "Hanover,Niedersachsen", countryName, localeCode),
                    new CityInfo("Nürnberg", 49.452030, 11.076750, "Bayern", "Nürnberg,Bayern", countryName, localeCode),
                    new CityInfo("Duisburg", 51.435146, 6.762692, "Nordrhein-Westfalen", "Duisburg,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Bochum", 51.481846, 7.216236, "Nordrhein-Westfalen", "Bochum,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Wuppertal", 51.256214, 7.150764, "Nordrhein-Westfalen", "Wuppertal,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Münster", 51.961563, 7.628202, "Nordrhein-Westfalen", "Münster,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Bielefeld", 52.021111, 8.534722, "Nordrhein-Westfalen", "Bielefeld,Nordrhein-Westfalen", countryName, localeCode),
                    new CityInfo("Bonn", 50.733334, 7.100000, "Nordrhein-Westfalen", "Bonn,Nordrhein-Westfalen", countryName, localeCode)
                );
                break;
            // Japanese entries are mostly wards within larger cities, written in Japanese with the
            // prefecture after a comma. Every entry carries 日本 from the map.
            case "ja":
                cities = ListUtils.listOf(
                    new CityInfo("中央区", 35.6839, 139.7744, "東京都", "中央区,東京都", countryName, localeCode),
                    new CityInfo("大阪市中央区", 34.6653, 135.5062, "大阪府", "大阪市中央区,大阪府", countryName, localeCode),
                    new CityInfo("名古屋市瑞穂区", 35.1167, 136.9333, "愛知県", "名古屋市瑞穂区,愛知県", countryName, localeCode),
                    new CityInfo("横浜市南区", 35.4333, 139.6333, "神奈川県", "横浜市南区,神奈川県", countryName, localeCode),
                    new CityInfo("福岡市博多区", 33.6000, 130.4167, "福岡県", "福岡市博多区,福岡県", countryName, localeCode),
                    new CityInfo("札幌市中央区", 43.0621, 141.3544, "北海道", "札幌市中央区,北海道", countryName, localeCode),
                    new CityInfo("川崎市川崎区", 35.5167, 139.7000, "神奈川県", "川崎市川崎区,神奈川県", countryName, localeCode),
                    new CityInfo("神戸市中央区", 34.6913, 135.1830, "兵庫県", "神戸市中央区,兵庫県", countryName, localeCode),
                    new CityInfo("京都市中京区", 35.0117, 135.7683, "京都府", "京都市中京区,京都府", countryName, localeCode),
                    new CityInfo("さいたま市浦和区", 35.8617, 139.6453, "埼玉県", "さいたま市浦和区,埼玉県", countryName, localeCode),
                    new CityInfo("広島市中区", 34.4000, 132.4500, "広島県", "広島市中区,広島県", countryName, localeCode),
                    new CityInfo("仙台市青葉区", 38.2683, 140.8694, "宮城県", "仙台市青葉区,宮城県", countryName, localeCode),
                    new CityInfo("千葉市中央区", 35.6073, 140.1064, "千葉県", "千葉市中央区,千葉県", countryName, localeCode),
                    new CityInfo("世田谷区", 35.6464, 139.6533, "東京都", "世田谷区,東京都", countryName, localeCode),
                    new CityInfo("北九州市小倉北区", 33.8833, 130.8833, "福岡県", "北九州市小倉北区,福岡県", countryName, localeCode),
                    new CityInfo("堺市堺区", 34.5667, 135.4833, "大阪府", "堺市堺区,大阪府", countryName, localeCode),
                    new CityInfo("新潟市中央区", 37.9161, 139.0364, "新潟県", "新潟市中央区,新潟県", countryName, localeCode),
                    new CityInfo("浜松市中区", 34.7167, 137.7333, "静岡県", "浜松市中区,静岡県", countryName, localeCode),
                    new CityInfo("練馬区", 35.75, 139.6167, "東京都", "練馬区,東京都", countryName, localeCode),
                    new CityInfo("熊本市中央区", 32.8031, 130.7078, "熊本県", "熊本市中央区,熊本県", countryName, localeCode)
                );
                break;
            // Several Mexican entries keep the first field unaccented while the label is accented,
            // for example "Merida" with label "Mérida,Yucatán". Code that matches names against
            // labels must expect the two to differ.
            case "es_mx":
                cities = ListUtils.listOf(
                    new CityInfo("Ciudad de México", 19.4333, -99.1333, "Ciudad de México", "Ciudad de México,Ciudad de México", countryName, localeCode),
                    new CityInfo("Tijuana", 32.5250, -117.0333, "Baja California", "Tijuana,Baja California", countryName, localeCode),
                    new CityInfo("Ecatepec", 19.6097, -99.0600, "Estado de México", "Ecatepec,Estado de México", countryName, localeCode),
                    new CityInfo("Leon de los Aldama", 21.1167, -101.6833, "Guanajuato", "León,Guanajuato", countryName, localeCode),
                    new CityInfo("Puebla", 19.0333, -98.1833, "Puebla", "Puebla,Puebla", countryName, localeCode),
                    new CityInfo("Juarez", 30.3090, -108.0760, "Chihuahua", "Juárez,Chihuahua", countryName, localeCode),
                    new CityInfo("Guadalajara", 20.6767, -103.3475, "Jalisco", "Guadalajara,Jalisco", countryName, localeCode),
                    new CityInfo("Zapopan", 20.7167, -103.4000, "Jalisco", "Zapopan,Jalisco", countryName, localeCode),
                    new CityInfo("Monterrey", 25.6751, -100.3185, "Nuevo León", "Monterrey,Nuevo León", countryName, localeCode),
                    new CityInfo("Nezahualcoyotl", 19.4000, -98.9889, "Estado de México", "Nezahualcóyotl,Estado de México", countryName, localeCode),
                    new CityInfo("Chihuahua", 28.6353, -106.0889, "Chihuahua", "Chihuahua,Chihuahua", countryName, localeCode),
                    new CityInfo("Merida", 20.9700, -89.6200, "Yucatán", "Mérida,Yucatán", countryName, localeCode),
                    new CityInfo("Naucalpan de Juarez", 19.4753, -99.2378, "Estado de México", "Naucalpan de Juárez,Estado de México", countryName, localeCode),
                    new CityInfo("Toluca", 19.2925, -99.6569, "Estado de México", "Toluca,Estado de México", countryName, localeCode),
                    new CityInfo("Cancun", 21.1606, -86.8475, "Quintana Roo", "Cancún,Quintana Roo", countryName, localeCode),
                    new CityInfo("Saltillo", 25.4333, -101.0000, "Coahuila de Zaragoza", "Saltillo,Coahuila de Zaragoza", countryName, localeCode),
                    new CityInfo("Aguascalientes", 21.8760, -102.2960, "Aguascalientes", "Aguascalientes,Aguascalientes", countryName, localeCode),
                    new CityInfo("Hermosillo", 29.0989, -110.9542, "Sonora", "Hermosillo,Sonora", countryName, localeCode),
                    new CityInfo("La Paz", 24.0948, -110.3323, "Baja California Sur", "La Paz,Baja California Sur", countryName, localeCode),
                    new CityInfo("San Luis Potosi", 22.1511, -100.9761, "San Luis Potosí", "San Luis Potosí,San Luis Potosí", countryName, localeCode)
                );
                break;
            // The Spanish-language US list holds the same cities and the same coordinates as the
            // default list, with names, states and labels translated, for example "Filadelfia,
            // PA". It carries "Estados Unidos de América" from the map.
            case "es_us":
                cities = ListUtils.listOf(
                    new CityInfo("Nueva York", 40.7549, -73.9840, "Nueva York", "Nueva York, NY", countryName, localeCode),
                    new CityInfo("Los Ángeles", 34.0522, -118.2436, "California", "Los Ángeles, CA", countryName, localeCode),
                    new CityInfo("Chicago", 41.8818, -87.6231, "Illinois", "Chicago, IL", countryName, localeCode),
                    new CityInfo("Miami", 25.7616, -80.1917, "Florida", "Miami, FL", countryName, localeCode),
                    new CityInfo("Dallas", 32.7791, -96.8088, "Texas", "Dallas, TX", countryName, localeCode),
                    new CityInfo("Filadelfia", 39.9525, -75.1652, "Pensilvania", "Filadelfia, PA", countryName, localeCode),
                    new CityInfo("Houston", 29.7499, -95.3584, "Texas", "Houston, TX", countryName, localeCode),
                    new CityInfo("Washington", 38.8951, -77.0364, "Distrito de Columbia", "Washington, DC", countryName, localeCode),
                    new CityInfo("Atlanta", 33.7537, -84.3863, "Georgia", "Atlanta, GA", countryName, localeCode),
                    new CityInfo("Boston", 42.3611, -71.0570, "Massachusetts", "Boston, MA", countryName, localeCode),
                    new CityInfo("Fénix", 33.4483, -112.0740, "Arizona", "Fénix, AZ", countryName, localeCode),
                    new CityInfo("Seattle", 47.608013, -122.3351, "Washington", "Seattle, WA", countryName, localeCode),
                    new CityInfo("San Francisco", 37.7739, -122.4312, "California", "San Francisco, CA", countryName, localeCode),
                    new CityInfo("Detroit", 42.331429, -83.045753, "Míchigan", "Detroit, MI", countryName, localeCode),
                    new CityInfo("San Diego", 32.7157, -117.1610, "California", "San Diego, CA", countryName, localeCode),
                    new CityInfo("Minneapolis", 44.9866, -93.2581, "Minnesota", "Minneapolis, MN", countryName, localeCode),
                    new CityInfo("Tampa", 27.9641, -82.4526, "Florida", "Tampa, FL", countryName, localeCode),
                    new CityInfo("Denver", 39.742, -104.9915, "Colorado", "Denver, CO", countryName, localeCode),
                    new CityInfo("Brooklyn", 40.6500, -73.9499, "Nueva York", "Brooklyn, NY", countryName, localeCode),
                    new CityInfo("Queens", 40.742, -73.7694, "Nueva York", "Queens, NY", countryName, localeCode)
                );
                break;
            // Every Brazilian latitude is negative, meaning south of the equator, and labels end
            // in a two-letter state code after a comma and a space, as in "Natal, RN".
            case "pt":
                cities = ListUtils.listOf(
                    new CityInfo("São Paulo", -23.533773, -46.625290, "São Paulo", "São Paulo, SP", countryName, localeCode),
                    new CityInfo("Rio de Janeiro", -22.908333, -43.196388, "Rio de Janeiro", "Rio de Janeiro, RJ", countryName, localeCode),
                    new CityInfo("Brasília", -15.793889, -47.882778, "Distrito Federal", "Brasília, DF", countryName, localeCode),
                    new CityInfo("Salvador", -12.974722, -38.476665, "Bahia", "Salvador, BA", countryName, localeCode),
                    new CityInfo("Fortaleza", -3.731862, -38.526669, "Ceará", "Fortaleza, CE", countryName, localeCode),
                    new CityInfo("Belo Horizonte", -19.841644, -43.986511, "Minas Gerais", "Belo Horizonte, MG", countryName, localeCode),
                    new CityInfo("Manaus", -3.117034, -60.025780, "Amazonas", "Manaus, AM", countryName, localeCode),
                    new CityInfo("Curitiba", -25.441105, -49.276855, "Paraná", "Curitiba, PR", countryName, localeCode),
                    new CityInfo("Recife", -8.05, -34.900002, "Pernambuco", "Recife, PE", countryName, localeCode),
                    new CityInfo("Goiânia", -16.665136, -49.286041, "Goiás", "Goiânia, GO", countryName, localeCode),
                    new CityInfo("Belém", -1.455833, -48.503887, "Pará", "Belém, PA", countryName, localeCode),
                    new CityInfo("Porto Alegre", -30.033056, -51.230000, "Rio Grande do Sul", "Porto Alegre, RS", countryName, localeCode),
                    new CityInfo("Guarulhos", -23.454163, -46.534096, "São Paulo", "Guarulhos, SP", countryName, localeCode),
                    new CityInfo("Campinas", -22.907104, -47.063240, "São Paulo", "Campinas, SP", countryName, localeCode),
                    new CityInfo("São Luís", -2.529720, -44.302780, "Maranhão", "São Luís, MA", countryName, localeCode),
                    new CityInfo("São Gonçalo", -22.8272883, -43.0637646, "Rio de Janeiro", "São Gonçalo, RJ", countryName, localeCode),
                    new CityInfo("Maceió", -9.648139, -35.717239, "Alagoas", "Maceió, AL", countryName, localeCode),
                    new CityInfo("Duque de Caxias", -22.783146, -43.307419, "Rio de Janeiro", "Duque de Caxias, RJ", countryName, localeCode),
                    new CityInfo("São Bernardo do Campo", -23.694400, -46.565400, "São Paulo", "São Bernardo do Campo, SP", countryName, localeCode),
                    new CityInfo("Natal", -5.795, -35.209440, "Rio Grande do Norte", "Natal, RN", countryName, localeCode)
                );
                break;
            // Italian labels use a three-letter region code with no space, such as "Firenze,TOS",
            // while the region field is written in English, such as "Tuscany".
            case "it":
                cities = ListUtils.listOf(
                    new CityInfo("Roma", 41.891930, 12.511330, "Lazio", "Roma,LAZ", countryName, localeCode),
                    new CityInfo("Milano", 45.464270, 9.189510, "Lombardy", "Milano,LOM", countryName, localeCode),
                    new CityInfo("Napoli", 40.856310, 14.246410, "Campania", "Napoli,CAM", countryName, localeCode),
                    new CityInfo("Torino", 45.070490, 7.686820, "Piedmont", "Torino,PIE", countryName, localeCode),
                    new CityInfo("Palermo", 38.132050, 13.335610, "Sicily", "Palermo,SIC", countryName, localeCode),
                    new CityInfo("Genova", 44.426400, 8.915190, "Liguria", "Genova,LIG", countryName, localeCode),
                    new CityInfo("Bologna", 44.493810, 11.338750, "Emilia-Romagna", "Bologna,EMI", countryName, localeCode),
                    new CityInfo("Firenze", 43.779250, 11.246260, "Tuscany", "Firenze,TOS", countryName, localeCode),
                    new CityInfo("Bari", 41.111480, 16.855400, "Apulia", "Bari,PUG", countryName, localeCode),
                    new CityInfo("Catania", 37.492230, 15.070410, "Sicily", "Catania,SIC", countryName, localeCode),
                    new CityInfo("Verona", 45.429900, 10.984440, "Veneto", "Verona,VEN", countryName, localeCode),
                    new CityInfo("Venezia", 45.437130, 12.332650, "Veneto", "Venezia,VEN", countryName, localeCode),
                    new CityInfo("Messina", 38.193940, 15.552560, "Sicily", "Messina,SIC", countryName, localeCode),
                    new CityInfo("Padova", 45.407970, 11.885860, "Veneto", "Padova,VEN", countryName, localeCode),
                    new CityInfo("Trieste", 45.643250, 13.790300, "Friuli-Venezia Giulia", "Trieste,FRI", countryName, localeCode),
                    new CityInfo("Brescia", 45.535580, 10.214720, "Lombardy", "Brescia,LOM", countryName, localeCode),
                    new CityInfo("Parma", 44.799350, 10.326180, "Emilia-Romagna", "Parma,EMI", countryName, localeCode),
                    new CityInfo("Taranto", 40.416390, 17.254780, "Apulia", "Taranto,PUG", countryName, localeCode),
                    new CityInfo("Prato", 43.873090, 11.082780, "Tuscany", "Prato,TOS", countryName, localeCode),
                    new CityInfo("modenese", 44.647830, 10.925390, "Emilia-Romagna", "modenese,EMI", countryName, localeCode)
                );
                break;
            // Indonesian latitudes change sign: Medan, Batam and Pekanbaru are positive and the
            // other seventeen are negative. Labels use a two-letter province code, as in
            // "Bogor,JB".
            case "id":
                cities = ListUtils.listOf(
                    new CityInfo("Jakarta", -6.214620, 106.845130, "Jakarta", "Jakarta,JK", countryName, localeCode),
                    new CityInfo("Surabaya", -7.249170, 112.750830, "Jawa Timur", "Surabaya,JI", countryName, localeCode),
                    new CityInfo("Medan", 3.583330, 98.666670, "Sumatera Utara", "Medan,SU", countryName, localeCode),
                    new CityInfo("Bandung", -6.903890, 107.618610, "Jawa Barat", "Bandung,JB", countryName, localeCode),
                    new CityInfo("Bekasi", -6.234900, 106.989600, "Jawa Barat", "Bekasi,JB", countryName, localeCode),
                    new CityInfo("Palembang", -2.916730, 104.745800, "Sumatera Selatan", "Palembang,SS", countryName, localeCode),
                    new CityInfo("Tangerang", -6.178060, 106.630000, "Banten", "Tangerang,BT", countryName, localeCode),
                    new CityInfo("Makassar", -5.140000, 119.422100, "Sulawesi Selatan", "Makassar,SN", countryName, localeCode),
                    new CityInfo("Tangerang Selatan", -6.288620, 106.717890, "Banten", "Tangerang Selatan,BT", countryName, localeCode),
                    new CityInfo("Semarang", -6.993200, 110.420300, "Jawa Tengah", "Semarang,JT", countryName, localeCode),
                    new CityInfo("Depok", -6.400000, 106.818610, "Jawa Barat", "Depok,JB", countryName, localeCode),
                    new CityInfo("Batam", 1.045630, 104.030460, "Riau", "Batam,RI", countryName, localeCode),
                    new CityInfo("Padang", -0.949240, 100.354270, "Sumatera Barat", "Padang,SB", countryName, localeCode),
                    new CityInfo("Denpasar", -8.650000, 115.216670, "Bali", "Denpasar,BA", countryName, localeCode),
                    new CityInfo("Bandar Lampung", -5.425440, 105.258030, "Lampung", "Bandar Lampung,LA", countryName, localeCode),
                    new CityInfo("Bogor", -6.594440, 106.789170, "Jawa Barat", "Bogor,JB", countryName, localeCode),
                    new CityInfo("Malang", -7.979700, 112.630400, "Jawa Timur", "Malang,JI", countryName, localeCode),
                    new CityInfo("Pekanbaru", 0.533330, 101.450000, "Riau", "Pekanbaru,RI", countryName, localeCode),
                    new CityInfo("Yogyakarta", -7.782780, 110.360830, "Daerah Istimewa Yogyakarta", "Yogyakarta,YO", countryName, localeCode),
                    new CityInfo("Situbondo", -7.706230, 114.009760, "Jawa Timur", "Situbondo,JI", countryName, localeCode)
                );
                break;
            // Korean names are not unique: 중구 appears twice, once under 서울특별시 and once under
            // 대구광역시, so the region or the coordinates are needed to tell those entries apart.
            case "ko":
                cities = ListUtils.listOf(
                    new CityInfo("중구", 37.56, 126.99, "서울특별시", "중구,서울특별시", countryName, localeCode),
                    new CityInfo("부산광역시", 35.2668, 129.1126, "부산광역시", "부산광역시,부산광역시", countryName, localeCode),
                    new CityInfo("미추홀구", 37.4639, 126.6486, "인천광역시", "미추홀구,인천광역시", countryName, localeCode),
                    new CityInfo("중구", 35.8667, 128.6000, "대구광역시", "중구,대구광역시", countryName, localeCode),
                    new CityInfo("서구", 36.3510, 127.3850, "대전광역시", "서구,대전광역시", countryName, localeCode),
                    new CityInfo("북구", 35.1667, 126.9167, "광주광역시", "북구,광주광역시", countryName, localeCode),
                    new CityInfo("수원시", 37.2858, 127.0100, "경기도", "수원시,경기도", countryName, localeCode),
                    new CityInfo("고양시", 37.6564, 126.8350, "경기도", "고양시,경기도", countryName, localeCode),
                    new CityInfo("창원시", 35.2281, 128.6811, "경상남도", "창원시,경상남도", countryName, localeCode),
                    new CityInfo("성남시", 37.4386, 127.1378, "경기도", "성남시,경기도", countryName, localeCode),
                    new CityInfo("부천시", 37.4989, 126.7831, "경기도", "부천시,경기도", countryName, localeCode),
                    new CityInfo("천안시", 36.8064, 127.1522, "충청남도", "천안시,충청남도", countryName, localeCode),
                    new CityInfo("전주시", 35.8219, 127.1489, "전북특별자치도", "전주시,전북특별자치도", countryName, localeCode),
                    new CityInfo("안산시", 37.3236, 126.8219, "경기도", "안산시,경기도", countryName, localeCode),
                    new CityInfo("안양시", 37.3925, 126.9269, "경기도", "안양시,경기도", countryName, localeCode),
                    new CityInfo("용인시", 37.2408, 127.1758, "경기도", "용인시,경기도", countryName, localeCode),
                    new CityInfo("화성시", 37.1958, 126.8317, "경기도", "화성시,경기도", countryName, localeCode),
                    new CityInfo("남양주시", 37.7388, 127.2019, "경기도", "남양주시,경기도", countryName, localeCode),
                    new CityInfo("제주시", 33.4244, 126.6728, "제주특별자치도", "제주시,제주특별자치도", countryName, localeCode),
                    new CityInfo("포항시", 36.0322, 129.3650, "경상북도", "포항시,경상북도", countryName, localeCode)
                );
                break;
            // Reached by "en", "en_US", every code missing from the map and any mapped code
            // without its own case. The English names here match the es_us list entry for entry.
            default:
                cities = ListUtils.listOf(
                    new CityInfo("New York", 40.7549, -73.9840, "New York", "New York, NY", countryName, localeCode),
                    new CityInfo("Los Angeles", 34.0522, -118.2436, "California", "Los Angeles, CA", countryName, localeCode),
                    new CityInfo("Chicago", 41.8818, -87.6231, "Illinois", "Chicago, IL", countryName, localeCode),
                    new CityInfo("Miami", 25.7616, -80.1917, "Florida", "Miami, FL", countryName, localeCode),
                    new CityInfo("Dallas", 32.7791, -96.8088, "Texas", "Dallas, TX", countryName, localeCode),
                    new CityInfo("Philadelphia", 39.9525, -75.1652, "Pennsylvania", "Philadelphia, PA", countryName, localeCode),
                    new CityInfo("Houston", 29.7499, -95.3584, "Texas", "Houston, TX", countryName, localeCode),
                    new CityInfo("Washington", 38.8951, -77.0364, "District of Columbia", "Washington, DC", countryName, localeCode),
                    new CityInfo("Atlanta", 33.7537, -84.3863, "Georgia", "Atlanta, GA", countryName, localeCode),
                    new CityInfo("Boston", 42.3611, -71.0570, "Massachusetts", "Boston, MA", countryName, localeCode),
                    new CityInfo("Phoenix", 33.4483, -112.0740, "Arizona", "Phoenix, AZ", countryName, localeCode),
                    new CityInfo("Seattle", 47.608013, -122.3351, "Washington", "Seattle, WA", countryName, localeCode),
                    new CityInfo("San Francisco", 37.7739, -122.4312, "California", "San Francisco, CA", countryName, localeCode),
                    new CityInfo("Detroit", 42.331429, -83.045753, "Michigan", "Detroit, MI", countryName, localeCode),
                    new CityInfo("San Diego", 32.7157, -117.1610, "California", "San Diego, CA", countryName, localeCode),
                    new CityInfo("Minneapolis", 44.9866, -93.2581, "Minnesota", "Minneapolis, MN", countryName, localeCode),
                    new CityInfo("Tampa", 27.9641, -82.4526, "Florida", "Tampa, FL", countryName, localeCode),
                    new CityInfo("Denver", 39.742, -104.9915, "Colorado", "Denver, CO", countryName, localeCode),
                    new CityInfo("Brooklyn", 40.650000, -73.949900, "New York", "Brooklyn, NY", countryName, localeCode),
                    new CityInfo("Queens", 40.742, -73.7694, "New York", "Queens, NY", countryName, localeCode)
                );
                break;
        }
        // Every branch of the switch assigns cities, so a list is always returned once the switch
        // is reached; its mutability depends on what ListUtils.listOf builds.
        return cities;
    }
}
