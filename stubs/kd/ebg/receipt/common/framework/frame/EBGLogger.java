// Stand-in for the host framework that loads this plug-in: the receipt module's logger.
package kd.ebg.receipt.common.framework.frame;

public class EBGLogger extends kd.ebg.egf.common.log.EBGLogger {
    protected EBGLogger(Class<?> clazz) {
        super(clazz);
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(EBGLogger.class);
    }

    @Override
    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(clazz);
    }
}
