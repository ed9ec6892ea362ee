/*
 * Lenient converters from any object to numbers, text and booleans, each falling back to a default
 * supplied by the caller. The class also serves as the background job that reports a battle score
 * through the game hall service's reportData.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class ValueParser implements BackgroundJob {
    ValueParser(GameEndCallback gameEndCallback, String battleId, int score, String extra) {
        this.battleId = battleId;
        this.score = score;
        this.extra = extra;
    }

    private String battleId;
    private int score;
    private String extra;

    public ValueParser() {

    }

    public static double toDouble(Object value, double defaultValue) {
        double d = defaultValue;
        try {
            d = value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (RuntimeException e) {
        }
        return d;
    }

    /**
     * Follows the same rule for ints: toInt(" 42 ", 0) gives 42, while toInt("4.2", 0) gives 0
     * because parseInt rejects a decimal point.
     */
    public static int toInt(Object value, int i) {
        try {
            if (value != null)
                i = Integer.parseInt(value.toString().trim());
            return i;
        } catch (RuntimeException e) {
        }
        return i;

    }

    public static String toText(Object value, String text) {
        try {
            if (value != null)
                text = value.toString().trim();
            return text;
        } catch (RuntimeException e) {
        }
        return text;

    }

    /**
     * Only "0" and "1" map to false and true. Any other integer, null, or text with spaces such as
     * " 1" returns the default, since this method does not trim.
     */
    public static boolean toBoolean(String value, boolean defaultValue) {
        int i;
        try {
            i = Integer.parseInt(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
        if (0 == i)
            return false;
        if (1 == i)
            return true;
        return defaultValue;
    }

    @Override
    public final Object execute() {
        // The score is sent as a decimal string, reportData's return value is discarded, and the
        // job's result is always null.
        Apis.getInstance().getGamehallService().reportData(this.battleId, String.valueOf(this.score), this.extra);
        return null;
    }
}
