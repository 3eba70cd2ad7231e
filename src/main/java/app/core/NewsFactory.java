/*
 * Builds News objects that carry only an id, time, title and summary; every other field gets a
 * fixed empty string, zero, false or null.
 */
package app.core;

import info.garlalix.news.model.News;

public final class NewsFactory {
    public static News createNews(long id, long time, String title, String summary) {
        // A null title or summary becomes an empty string, so the News never holds null for
        // either.
        return new News(id,
                title == null ? "" : title,
                "",
                "",
                summary == null ? "" : summary,
                "",
                0,
                0,
                time,
                0l,
                "",
                "",
                0,
                "",
                false,
                false,
                false,
                false,
                null,
                0l,
                null,
                false);
    }

    // Bit 2 of the mask defaults the title, bit 4 the summary, to an empty string.
    public static News createNews$default(NewsFactory factory, long id, String title, String summary, int mask) {
        String resolvedTitle = (mask & 2) != 0 ? "" : title;
        String resolvedSummary = (mask & 4) != 0 ? "" : summary;
        // Time is always 0 here; mask 6 yields a News with an empty title and an empty summary.
        return createNews(id, 0L, resolvedTitle, resolvedSummary);
    }
}
