// Stand-in for the host framework that loads this plug-in: marker type.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
