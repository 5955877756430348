// Stand-in for the host framework that loads this plug-in: builds a bank login config item.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
                                                       boolean required, boolean readOnly) {
        return new BankLoginConfig(key, name.getDescription());
    }
}
