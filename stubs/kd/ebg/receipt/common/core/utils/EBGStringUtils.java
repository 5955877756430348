// Stand-in for the host framework that loads this plug-in: the receipt module's string checks.
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils extends kd.ebg.egf.common.utils.string.StringUtils {
}
