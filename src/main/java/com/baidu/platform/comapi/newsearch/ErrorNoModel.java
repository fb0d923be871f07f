/*
 * Builds one error number from a result type and a detail code.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Error numbers raised above the engine (the "upper" errors of ErrNoUtil): 3 TT DDDDDD, with TT the
 * result type's last two digits and DDDDDD the detail (10: the answer could not be handled).
 */
public class ErrorNoModel {
    public static int getBaselineError(int resultType, int detail) {
        // Example: result type 302 with detail 10 gives 300000000 + 2 × 1000000 + 10 = 302000010.
        // Math.abs keeps a negative type's digits positive.
        return 300000000 + Math.abs(resultType % 100) * 1000000 + detail;
    }
}
