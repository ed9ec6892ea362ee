package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class ValueParser implements BackgroundJob {
    ValueParser(GameEndCallback gameEndCallback, String paramString1, int paramInt, String paramString2) {
        this.name = paramString1;
        this.score = paramInt;
        this.extra = paramString2;
    }

    private String name;
    private int score;
    private String extra;

    public ValueParser() {

    }

    public static double toDouble(Object paramObject, double paramDouble) {
        double d = paramDouble;
        try {
            d = paramObject == null ? paramDouble : Double.parseDouble(paramObject.toString().trim());
        } catch (RuntimeException localRuntimeException) {
        }
        return d;
    }

    public static int toInt(Object paramObject, int i) {
        try {
            if (paramObject != null)
                i = Integer.parseInt(paramObject.toString().trim());
            return i;
        } catch (RuntimeException localRuntimeException) {
        }
        return i;

    }

    public static String toText(Object paramObject, String paramString) {
        try {
            if (paramObject != null)
                paramString = paramObject.toString().trim();
            return paramString;
        } catch (RuntimeException localRuntimeException) {
        }
        return paramString;

    }

    public static boolean toBoolean(String paramString, boolean paramBoolean) {
        int i;
        try {
            i = Integer.parseInt(paramString);
        } catch (RuntimeException localRuntimeException) {
            return paramBoolean;
        }
        if (0 == i)
            return false;
        if (1 == i)
            return true;
        return paramBoolean;
    }

    @Override
    public final Object execute() {
        Apis.getInstance().getGamehallService().reportData(this.name, String.valueOf(this.score), this.extra);
        return null;
    }
}
