/*
 * Shared millisecond durations and negative int error codes, kept as static constants.
 */
package unnamed;

public class TimeConstants {
    public static final int ZERO = 0;
    public static final long DELAY_300_MILLIS = 300L;

    public static final long MILLIS_1_SECOND = 1000;
    public static final long MILLIS_5_SECONDS = 5000;
    public static final long MILLIS_10_SECONDS = 10000;

    public static final long MILLIS_1_MINUTE = 60000;
    public static final long MILLIS_4_MINUTES = 240000;
    public static final long MILLIS_5_MINUTES = 300000;
    /**
     * Same value as MILLIS_5_MINUTES, so the two names are interchangeable.
     */
    public static final long FIVE_MINUTES_MILLIS = 300000;
    public static final long MILLIS_10_MINUTES = 600000;
    /**
     * Same value as MILLIS_10_MINUTES.
     */
    public static final long TEN_MINUTES_MILLIS = 600000;
    public static final long MILLIS_15_MINUTES = 900000;
    public static final long MILLIS_30_MINUTES = 1800000;
    public static final long MILLIS_HALF_HOUR = 1800000;
    public static final long HALF_HOUR_MILLIS = 1800000;

    public static final long MILLIS_1_HOUR = 3600000;
    public static final long MILLIS_2_HOURS = 7200000;
    /**
     * 12 * 3600000 = 43200000 ms; because MILLIS_1_HOUR is long, the product is computed in long
     * arithmetic.
     */
    public static final long MILLIS_12_HOURS = 12 * MILLIS_1_HOUR;

    /**
     * 24 * 3600000 = 86400000 ms.
     */
    public static final long MILLIS_1_DAY = 24 * MILLIS_1_HOUR;

    /**
     * Boxed zero for places that need a Long object rather than a primitive.
     */
    public static final Long ZERO_LONG = 0L;

    /**
     * Each ERROR_CODE_n equals -n, from -1 to -17.
     */
    public interface ErrorCodes {
        int ERROR_CODE_1 = -1;
        int ERROR_CODE_2 = -2;
        int ERROR_CODE_3 = -3;
        int ERROR_CODE_4 = -4;
        int ERROR_CODE_5 = -5;
        int ERROR_CODE_6 = -6;
        int ERROR_CODE_7 = -7;
        int ERROR_CODE_8 = -8;
        int ERROR_CODE_9 = -9;
        int ERROR_CODE_10 = -10;
        int ERROR_CODE_11 = -11;
        int ERROR_CODE_12 = -12;
        int ERROR_CODE_13 = -13;
        int ERROR_CODE_14 = -14;
        int ERROR_CODE_15 = -15;
        int ERROR_CODE_16 = -16;
        int ERROR_CODE_17 = -17;
    }
}
