// Stand-in for the host framework that loads this plug-in: what the host reads from a bank plug-in.
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();

    BankPropertyConfig getPropertyConfig();

    List<BankLoginConfig> getBankLoginReceiptBaseConfig();

    boolean isSupportTodayReceipt();
}
