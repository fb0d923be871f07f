/*
 * Turns raw counts into short Chinese display strings: seconds into day/hour/minute text, meters
 * into 米/公里, byte counts into KB/MB, and a "#rrggbb" color into RGB integers. All methods are
 * static and keep no state, so they can be called in any order. The time formatters share one
 * pattern: divide by 86400, then 3600, then 60, keeping the remainder each time, then decide which
 * parts to show. They differ in rounding, in whether minutes appear beside days or hours, and in
 * what they return for under a minute. The color variants pass the number and the unit separately
 * through RouteUtil.formatTextToHtml.
 */
package com.baidu.mapframework.common.util;

import android.text.TextUtils;

import com.baidu.baidumaps.route.util.RouteUtil;

/** 格式化string工具类. */
public class StringFormatUtils {

    /**
     * 格式化秒为天/小时/分钟中最大的一个单位
     * 
     * @param secs
     * @return
     */
    public static String formatTimeStringShort(int secs) {
        int time = secs;
        String strDay = "";
        String strHour = "";
        String strMin = "";
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;
        // A positive day count returns right away with only the day part, so 90000 seconds gives
        // "1天".
        iDay = time / (86400);
        if (iDay > 0) {
            strDay = String.format("%d天", iDay);
            if (!TextUtils.isEmpty(strDay)) {
                return strDay;
            }
            time %= 86400;
        }

        // This is reached only with less than a day left, and any hour count returns alone: 7200
        // gives "2小时" and drops the minutes.
        iHour = time / (3600);
        if (iHour > 0) {
            strHour = String.format("%d小时", iHour);
            if (!TextUtils.isEmpty(strHour)) {
                return strHour;
            }
            time %= 3600;
        }

        iMin = time / (60);

        // Under a minute counts as one minute, so 0 or 59 seconds give "1分钟"; -120 leaves iMin at
        // -2, which fails the check below and yields an empty string.
        if (iDay == 0 && iHour == 0 && iMin == 0) {
            iMin = 1;
        }

        if (iDay > 0) {
            iMin = 0;
        }

        if (iMin > 0) {

            if (iHour > 0) {
                strMin = String.format("%d分", iMin);
            } else {
                strMin = String.format("%d分钟", iMin);
            }
            if (!TextUtils.isEmpty(strMin)) {
                return strMin;
            }
        }

        return strDay + strHour + strMin;
    }

    /**
     * 格式化秒为天/小时/分钟
     * 
     * @param secs
     * @return
     */
    public static String formatTimeString(int secs) {
        // Passes minFull as false, so minutes after an hour use "分": 3720 gives "1小时2分".
        return formatTimeString(secs, false);
    }

    /**
     * 格式化秒为天/小时/分钟
     * 
     * @param secs
     * @param minFull
     *            为true时分钟总以“分钟”表示，为false时有小时则以“分”表示
     * @return
     */
    public static String formatTimeString(int secs, boolean minFull) {
        int time = secs;
        String strDay = "";
        String strHour = "";
        String strMin = "";
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;
        iDay = time / (86400);
        if (iDay > 0) {
            strDay = String.format("%d天", iDay);
            time %= 86400;
        }

        iHour = time / (3600);
        if (iHour > 0) {
            strHour = String.format("%d小时", iHour);
            time %= 3600;
        }

        iMin = time / (60);

        // The result is floored at one minute, so 30 seconds gives "1分钟".
        if (iDay == 0 && iHour == 0 && iMin == 0) {
            iMin = 1;
        }

        // When there are days, minutes are dropped but hours are kept: 90061 gives "1天" and 93600
        // gives "1天2小时".
        if (iDay > 0) {
            iMin = 0;
        }

        if (iMin > 0) {

            // The short unit "分" is used only after an hour part. 3720 with minFull set gives
            // "1小时2分钟".
            if (iHour > 0 && !minFull) {
                strMin = String.format("%d分", iMin);
            } else {
                strMin = String.format("%d分钟", iMin);
            }
        }

        return strDay + strHour + strMin;
    }

    /**
     * 简单格式化 时间
     * 
     * @param time
     *            单位秒
     * @return
     */
    public static String carFormatTimeString(final int time) {
        // Anything under a minute, including zero or negative input, shows as "1分钟".
        if (time < 60) {
            return "1分钟";
        }
        // There is no day unit here, so 90000 seconds gives "25小时".
        long hour1 = time / 3600;
        long minute1 = (time % 3600) / 60;
        long second1 = time % 60;

        // 如果满30秒，计入1分钟
        if (second1 >= 30) {
            minute1 += 1;
        }

        // 如果大于59分钟，计入1小时
        if (minute1 > 59) {
            // Example: 3599 seconds is 59 minutes 59 seconds; the seconds round it to 60 minutes,
            // which carries over into "1小时".
            hour1 += 1;
            minute1 = 0;
        }

        StringBuffer buf = new StringBuffer();
        if (hour1 < 1) {
            if (minute1 >= 1) {
                buf.append(minute1 + "分钟");
            }
        } else {
            buf.append(hour1 + "小时");
            if (minute1 >= 1) {
                buf.append(minute1 + "分");
            }
        }
        return buf.toString();

    }

    /**
     * 格式化秒为天/小时，不足1小时时显示分
     * 
     * @param secs
     * @return
     */
    public static String formatTimeStringHour(int secs) {
        int time = secs;
        String strDay = "";
        String strHour = "";
        String strMin = "";
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;
        iDay = time / (86400);
        if (iDay > 0) {
            strDay = String.format("%d天", iDay);
            time %= 86400;
        }

        iHour = time / (3600);
        iMin = (time % 3600) / 60;
        // Once there are hours, minutes are never shown; more than 30 of them rounds the hour up,
        // so 5460 gives "2小时" and 5400 gives "1小时".
        if (iHour > 0) {
            if (iMin > 30) {
                iHour++;
            }
            strHour = String.format("%d小时", iHour);
        } else {
            // Seconds are ignored and there is no one-minute floor, so 59 gives an empty string;
            // with days and no hours, 87000 gives "1天10分".
            if (iMin > 0) {
                strMin = String.format("%d分", iMin);
            }
        }

        return strDay + strHour + strMin;
    }

    /**
     * 将秒数转化为分钟
     * 
     * @param secs
     * @return
     */
    public static String formatTimeStringOnlyMinutes(int secs) {
        String strMinutes = "";
        // Integer division truncates, so 119 gives "1分钟" and anything under 60 gives an empty
        // string.
        int minutes = secs / 60;
        if( minutes > 0 ){
            strMinutes = String.format("%d分钟", minutes );
        }
        return strMinutes;
    }

    /**
     * 格式化秒为天/小时/分钟，时间的颜色跟单位的颜色可以自定义
     * 
     * @param secs
     * @param timeColor
     * @param unitColor
     * @return
     */
    public static String formatTimeStringWithTwoTextColor(int secs, String timeColor, String unitColor) {
        int time = secs;
        String strDay = "";
        String strHour = "";
        String strMin = "";
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;
        iDay = time / (86400);
        if (iDay > 0) {
            strDay = String.format("%d", iDay);
            // The number and the unit are formatted separately so each gets its own color; the
            // rules for days, hours and minutes match formatTimeString with minFull false.
            strDay = RouteUtil.formatTextToHtml(timeColor, strDay) + RouteUtil.formatTextToHtml(unitColor, "天");
            time %= 86400;
        }

        iHour = time / (3600);
        if (iHour > 0) {
            strHour = String.format("%d", iHour);
            strHour = RouteUtil.formatTextToHtml(timeColor, strHour) + RouteUtil.formatTextToHtml(unitColor, "小时");
            time %= 3600;
        }

        iMin = time / (60);

        if (iDay == 0 && iHour == 0 && iMin == 0) {
            iMin = 1;
        }

        if (iDay > 0) {
            iMin = 0;
        }

        if (iMin > 0) {

            if (iHour > 0) {
                strMin = String.format("%d", iMin);
                strMin = RouteUtil.formatTextToHtml(timeColor, strMin) + RouteUtil.formatTextToHtml(unitColor, "分");
            } else {
                strMin = String.format("%d", iMin);
                strMin = RouteUtil.formatTextToHtml(timeColor, strMin) + RouteUtil.formatTextToHtml(unitColor, "分钟");
            }
        }

        return strDay + strHour + strMin;
    }

    /**
     * 格式化米数为 公里/米
     * 
     * @param meters
     * @return
     */
    public static String formatDistanceString(int meters) {
        String strDis = "0米";
        if (meters >= 1000) { // 1公里及以上就用 公里表示
            // The division is done in double and printed to one decimal, so 1234 gives "1.2公里".
            float fdis = (float) ((double)meters / 1000.0);
            strDis = String.format("%.1f公里", fdis);
        } else if (meters > 0) {
            int dis = meters;
            if (dis > 10) {
                // Rounds half up to the nearest ten: 994 gives "990米", while 995 to 999 give
                // "1000米" because the kilometre branch tests the raw input.
                dis = (((meters + 5) / 10) * 10);
            } else {
                // Every value from 1 to 10 meters shows as "10米".
                dis = 10;
            }
            strDis = String.format("%d米", dis);

        } else {
            strDis = "0米";
        }

        return strDis;
    }

    /**
     * 格式化米数为 公里/米，米或公里的颜色可以自定义
     * 
     * @param meters
     * @param numColor
     *            数字颜色
     * @param unitColor
     *            单位颜色
     * @return
     */
    public static String formatDistanceStringWithTwoTextColor(int meters, String numColor, String unitColor) {
        // Uses the same thresholds and rounding as formatDistanceString; zero or negative input
        // keeps "0" with "米".
        String strDis = "0";
        String strUnit = "米";
        if (meters >= 1000) { // 1公里及以上就用 公里表示
            float fdis = (float) ((double)meters / 1000.0);
            strDis = String.format("%.1f", fdis);
            strUnit = "公里";
        } else if (meters > 0) {
            int dis = meters;
            if (dis > 10) {
                dis = (((meters + 5) / 10) * 10);
            } else {
                dis = 10;
            }
            strDis = String.format("%d", dis);
            strUnit = "米";
        }
        return RouteUtil.formatTextToHtml(numColor, strDis) + RouteUtil.formatTextToHtml(unitColor, strUnit);
    }

    /**
     * Treats the input as bytes: below 1048576 it shows kilobytes to one decimal (512 gives
     * "0.5KB"), otherwise megabytes (1572864 gives "1.5MB").
     */
    public static String formatFlowmeterToString(int flowmeter) {
        String rtn = "";
        if (flowmeter < 1024 * 1024) {
            float fLen = (float) (flowmeter / 1024.0);
            rtn = String.format("%.1fKB", fLen);
        } else {
            float fLen = (float) (flowmeter / 1024.0 / 1024);
            rtn = String.format("%.1fMB", fLen);
        }
        return rtn;
    }

    /**
     * 将“#ffffff”格式的颜色汇总的RGB保存到intArray中返回
     * 
     * @param rgb
     * @return
     */
    public static int[] getRGB(String rgb) {
        int[] ret = new int[3];
        // Expects "#" followed by six hex digits; "#ff8000" gives {255, 128, 0}. A shorter string
        // throws StringIndexOutOfBoundsException and a non-hex pair throws NumberFormatException.
        ret[0] = Integer.valueOf(rgb.substring(1, 3), 16);
        ret[1] = Integer.valueOf(rgb.substring(3, 5), 16);
        ret[2] = Integer.valueOf(rgb.substring(5, 7), 16);
        return ret;
    }

}
