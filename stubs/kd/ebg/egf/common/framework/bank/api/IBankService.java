// Stand-in for the host framework that loads this plug-in: what every bank handler describes of itself.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
