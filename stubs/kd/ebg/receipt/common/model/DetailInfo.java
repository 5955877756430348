// Stand-in for the host framework that loads this plug-in: one transaction detail.
package kd.ebg.receipt.common.model;

public class DetailInfo {
    private String uniqueSeq;
    private String receiptNo;

    public String getUniqueSeq() {
        return uniqueSeq;
    }

    public void setUniqueSeq(String uniqueSeq) {
        this.uniqueSeq = uniqueSeq;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
}
