// Stand-in for the host framework that loads this plug-in: one business setting.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
