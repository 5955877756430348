/*
 * Holds the success return code and the Body, List and Map tag names used to build and read
 * messages.
 */
package kd.ebg.receipt.banks.gsb.dc.utils;

public class Constant {
    // 交易成功
    public static final String SUCCESS_CODE = "000000";
    public static final String BODY = "Body";
    public static final String LIST = "List";
    public static final String MAP = "Map";
}
