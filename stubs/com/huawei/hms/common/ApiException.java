/*
 * Stand-in for Huawei HMS's ApiException (com.huawei.hms.common, HMS core, served only from
 * Huawei's repository).
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
