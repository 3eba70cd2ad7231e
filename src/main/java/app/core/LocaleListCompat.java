/*
 * Wraps a platform LocaleList in PlatformLocaleList and builds instances from comma-separated
 * language tags. Null or empty input gets the shared EMPTY instance.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final PlatformLocaleList impl;
    public static final LocaleListCompat EMPTY;

    public LocaleListCompat(PlatformLocaleList impl) {
        this.impl = impl;
    }

    static {
        LocaleList list = LocaleLists.create();
        EMPTY = new LocaleListCompat(new PlatformLocaleList(list));
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality delegates to the PlatformLocaleList wrapper, while hashCode and toString read
        // its localeList directly.
        return obj instanceof LocaleListCompat && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.localeList.toString();
    }

    public static LocaleListCompat forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return LocaleListCompat.EMPTY;
        }
        // The -1 limit keeps trailing empty entries, so "en,fr," yields three tags, and the last
        // one, an empty string, still goes to LocaleTagParser.parse.
        String[] tags = list.split(",", -1);
        Locale[] locales = new Locale[tags.length];
        for (int i = 0; i < locales.length; ++i) {
            locales[i] = LocaleTagParser.parse(tags[i]);
        }
        LocaleListCompat localeListCompat = new LocaleListCompat(new PlatformLocaleList(LocaleLists.create(locales)));
        return localeListCompat;
    }

}
