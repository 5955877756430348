// Stand-in for the host framework that loads this plug-in: the receipt info store; nothing here calls it.
package kd.ebg.receipt.common.framework.services.receipt;

public class EBCReceiptInfoJsonService {
}
