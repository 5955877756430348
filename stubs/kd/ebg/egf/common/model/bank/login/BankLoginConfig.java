// Stand-in for the host framework that loads this plug-in: one bank login config item.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private boolean password;

    public BankLoginConfig(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public BankLoginConfig set2password() {
        password = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isPassword() {
        return password;
    }
}
