/*
 * Turns integer search error codes into user-facing message strings, and keeps a small debug log
 * of failed requests. getErrInfo picks a branch by the code's leading digit. Server codes are
 * matched first as whole codes, then by a three-digit prefix, then by their last five digits.
 * Engine and upper-layer codes are matched by their last six digits. saveErrorDetailDebug runs on
 * its own: it queues a background task that appends a JSON record to a text file and trims older
 * records once ten or more are found.
 */
package com.baidu.mapframework.provider.search.util;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class ErrNoUtil {

    /**
     * File name joined to the SysOSAPIv2 output directory; saveErrorDetailDebug is the only method
     * here that reads or writes it.
     */
    private static final String SEARCH_ERROR_TXT = "searchError.txt";

    /**
     * 按错误码首位区分:
     * 服务端 1xxxxxxxx
     * 引擎 2xxxxxxxx
     * 上层 3xxxxxxxx
     * */
    public static String getErrInfo(int errNo) {
        String errorInfo = "";

        // Integer division keeps the leading digit of a nine-digit code, e.g. 211001004 /
        // 100000000 = 2, which goes to the engine branch. Codes below 100000000, negative codes,
        // and codes with a leading digit of 4 or more give other quotients and fall to the default
        // no-result message.
        switch (errNo / 100000000) {
            case 1:
                // 服务端错误
                errorInfo = getServerError(errNo);
                break;
            case 2:
                // 引擎错误
                errorInfo = getEngineError(errNo);
                break;
            case 3:
                // 上层错误
                errorInfo = getUpperError(errNo);
                break;
            default:
                errorInfo = "未搜索到结果";
                break;
        }

        return errorInfo;
    }

    /**
     * 服务端错误
     * 1xxxxxxxx, 113xxxxxx 和 114xxxxxx 单独处理
     */
    private static String getServerError(int errNo) {
        String errorInfo = "服务端错误";

        // Exact whole codes are tried first, and each match returns at once, so they take priority
        // over the prefix and suffix rules below.
        switch (errNo) {
            case 111100001:
                errorInfo = "距离太近，建议步行前往";
                return errorInfo;
            case 111100005:
                errorInfo = "当前城市暂不支持公交服务";
                return errorInfo;
            case 111110902:
            case 111100006:
                errorInfo = "未找到合适的公交方案";
                return errorInfo;
            // 路线规划失败
            case 111100100:
            case 111190001:
                errorInfo = "路线规划失败";
                return errorInfo;

            case 111110002:
            case 111110003:
                errorInfo = "未查询到公交方案";
                return errorInfo;

            case 111111113:
                errorInfo = "没有地铁优先方案";
                return errorInfo;
            case 111190002:
            case 111290001:
                errorInfo = "路线规划失败";
                return errorInfo;
            default:
                break;
        }

        // The first three digits choose the prefix rules, e.g. 111200003 / 1000000 = 111. A 111
        // code not listed here falls through to the five-digit suffix switch at the end.
        int detail = errNo / 1000000;
        if(detail == 111) {
            switch (errNo) {
                case 111200001:
                case 111200002:
                case 111200003:
                case 111200004:
                    errorInfo = "未查询到公交方案";
                    return errorInfo;

                default:
                    break;
            }
        }

        // For the 113 and 114 prefixes only the last five digits count, and every case returns, so
        // these codes never reach the generic suffix switch. For example, 113031162 % 100000 =
        // 31162 gives the indoor-route message.
        if(detail == 113 || detail == 114) {
            detail = errNo % 100000;
            switch (detail) {
                case 10000:
                case 11000:
                case 31110:
                case 31150:
                case 31101:
                case 31102:
                case 31100:
                case 31140:
                    errorInfo = "服务异常，请稍后重试";
                    return errorInfo;
                case 33190:
                    errorInfo = "当前城市暂不支持公交服务";
                    return errorInfo;
                case 31162:
                    errorInfo = "此处不支持室内路线规划";
                    return errorInfo;

                case 11100:
                case 11111:
                case 11110:
                case 20000:
                case 21000:
                case 30000:
                case 31000:
                case 31010:
                    errorInfo = "请求服务失败";
                    return errorInfo;
                default:
                    errorInfo = "未搜索到结果";
                    return errorInfo;
            }
        }

        // Any remaining server code is judged by its last five digits, e.g. 112000403 gives 403
        // and so the request-failed message. Unmatched suffixes get the no-result message.
        detail = errNo % 100000;
        MLog.e("ErrorNo", "后几位: " + detail);

        switch (detail) {
            case 90001:
                errorInfo = "未搜索到结果";
                return errorInfo;
            case 403:
                errorInfo = "请求服务失败";
                return errorInfo;
            case 500:
            case 600:
                errorInfo = "服务异常，请稍后重试";
                return errorInfo;
            default:
                errorInfo = "未搜索到结果";
                return errorInfo;
        }
    }

    /**
     * 引擎错误
     * 2xxxxxxxx
     */
    private static String getEngineError(int errNo) {
        String errorInfo = "引擎端错误";

        // Engine codes use the last six digits, e.g. 211001004 % 1000000 = 1004 gives the
        // cannot-connect message. Unlisted values return the general network-failure text.
        int detail = errNo % 1000000;
        MLog.e("ErrorNo", "后几位: " + detail);

        switch (detail) {
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                errorInfo = "网络无法连接";
                return errorInfo;
            case 1011:
            case 1012:
            case 1014:
            case 1013:
            case 1017:
                errorInfo = "网络连接超时，请稍后重试";
                return errorInfo;
            case 1015:
            case 1016:
            case 1040:
            case 1041:
                errorInfo = "网络连接失败，请检查网络设置";
                return errorInfo;

            case 1008:
            case 1009:
                errorInfo = "网络传输异常";
                return errorInfo;
            case 1020:
            case 1021:
            case 1030:
                errorInfo = "数据解析失败";
                return errorInfo;

            default:
                errorInfo = "网络连接失败，请检查网络设置";
                return errorInfo;
        }
    }

    /**
     * 上层错误
     * 3xxxxxxxx
     */
    public static String getUpperError(int errNo) {
        String UIMsg = "";
        // The last six digits decide, e.g. 300000010 gives 10 and so the data-parse-failure
        // message. Every other value maps to no result.
        int detail = errNo % 1000000;
        MLog.e("ErrorNo", "后几位: " + detail);

        switch (detail) {
            case 1:
            case 2:
            case 10:
                UIMsg = "数据解析失败";
                break;

            default:
                UIMsg = "未搜索到结果";
                break;
        }

        return UIMsg;
    }

    /**
     * Returns as soon as the task is handed to ConcurrentManager, so reading and writing the file
     * happen off the caller's thread.
     */
    public static void saveErrorDetailDebug(final int error, final int requestId) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                File f = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + SEARCH_ERROR_TXT);
                String oldError = "";
                // Any exception from reading, creating or writing the file is caught and dropped,
                // so a failure leaves no record and is not reported to the caller.
                try {
                    if (f.exists()) {
                        oldError = IOUitls.readFile(f, "utf8");
                        // Records are separated by the literal "_$_", and the dollar sign is
                        // escaped because split takes a regex. When at least ten pieces are found,
                        // the substring drops the first piece plus the three characters of one
                        // separator.
                        String[] errors = oldError.split("_\\$_");
                        // 记录达到10条时去掉最前面的一段
                        if (errors.length >= 10) {
                            oldError =
                                    oldError.substring(3 + errors[0].length(), oldError.length());
                        }
                    } else {
                        // A new file starts with oldError empty, so the first record written
                        // begins with the separator.
                        f.createNewFile();
                    }
                    JSONObject errJson = new JSONObject();
                    // The detail text combines the numeric code with SearchResolver's stored
                    // description of the request for requestId.
                    errJson.put("detail", "错误码: (" + error + ")\n"
                    + SearchResolver.getInstance().getRequestInfo(requestId));
                    // Date.toLocaleString formats the time in the device's default locale, so the
                    // format can vary between devices.
                    errJson.put("time", new Date().toLocaleString());
                    // The whole file is rewritten each time: the kept old text, one separator,
                    // then the new JSON record.
                    String newError = oldError + "_$_" + errJson.toString();
                    IOUitls.writeToFile(f, newError, "utf-8");
                } catch (Exception e) {
                }
            }
        };
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                ScheduleConfig.forData());
    }
}
