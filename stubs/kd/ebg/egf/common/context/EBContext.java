// Stand-in for the host framework that loads this plug-in: the current customer ID, charset and bank login settings.
package kd.ebg.egf.common.context;

import java.util.Properties;

public class EBContext {
    private static final EBContext CONTEXT = new EBContext();
    private String customID;
    private String charset;
    private Properties bankParameters = new Properties();

    public static EBContext getContext() {
        return CONTEXT;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getBankParameter(String key) {
        return bankParameters.getProperty(key);
    }

    public void setBankParameters(Properties bankParameters) {
        this.bankParameters = bankParameters;
    }
}
