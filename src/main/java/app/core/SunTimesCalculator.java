/*
 * Computes two times around the solar transit nearest a given instant for a latitude and
 * longitude, and stores them with a state flag in fields instead of returning them. A day count
 * from a fixed reference instant feeds a chain of sine corrections that give the transit day and
 * the declination. An hour angle is then solved from these, and the two times are transit minus
 * and plus that angle.
 */
package app.core;

public final class SunTimesCalculator {
    // 0 while dateMillis lies between the two computed times, 1 otherwise
    public int state;
    /**
     * Both times are -1 when the hour-angle equation has no solution for that day.
     */
    public long sunriseMillis;
    public long sunsetMillis;
    public static SunTimesCalculator instance;

    public final void computeSunTimes(double latitude, double longitude, long dateMillis) {
        // Days since the reference instant, since 8.64E07 is milliseconds per day. As a float near
        // 9,000 days, it resolves to about a thousandth of a day.
        float daysSinceEpoch = (dateMillis - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        // Longitude as a fraction of a day with the sign flipped; for example, longitude 90 gives
        // -0.25.
        double longitudeOffset = -longitude / 360.0;
        // Rounding to a whole day count makes the transit land on the day nearest the given
        // instant.
        double approxTransit = Math.round(daysSinceEpoch - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitStep = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitStep;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRadians = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRadians);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRadians);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // acos needs an argument strictly inside (-1, 1). At or beyond either bound, no times
        // exist, so both become -1 and only state tells the two cases apart.
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
            return;
        }
        // Half-arc as a fraction of a day. For example, cosHourAngle 0 gives acos of π/2, so 0.25
        // day, which puts the two times 21,600,000 ms (6 hours) either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        // Transit plus the half-arc is the later time. sunriseMillis, as transit minus it, is
        // always the earlier.
        this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // An instant exactly equal to either time counts as outside and yields state 1.
        if (this.sunriseMillis < dateMillis && this.sunsetMillis > dateMillis) {
            this.state = 0;
            return;
        }
        this.state = 1;
    }
}
