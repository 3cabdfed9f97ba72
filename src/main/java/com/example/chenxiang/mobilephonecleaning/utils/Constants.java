/*
 * Holds string constants shared across the app; code elsewhere uses the values as they are, so
 * changing one changes every place that reads it.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

public class Constants {
    /**
     * 错误信息
     */
    public final static String RETURN_CODE_ERROR = "return_code_error";
    /**
     * 转移包返回信息
     */
    public final static String RETURNCODE_MOVE_PACKAGE = "returnCode_move_package:";

    /**
     * su的命令
     */
    public final static String ROOT_SU = "zlsu";

}
