/*
 * Shared string keys for intent extras that carry scan modes, results, result type and error
 * details.
 */
package com.fentedex.scanntap;

public interface ZBarConstants {
    String SCAN_MODES = "SCAN_MODES";
    String SCAN_RESULT = "SCAN_RESULT";
    String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    String ERROR_INFO = "ERROR_INFO";
}
