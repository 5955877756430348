// Stand-in for the host framework that loads this plug-in: a receipt file that can't be had.
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {
    public ReceiptException(String message, Throwable cause) {
        super(message, cause);
    }
}
