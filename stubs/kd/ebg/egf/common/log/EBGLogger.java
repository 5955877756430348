// Stand-in for the host framework that loads this plug-in: logs through SLF4J with {} placeholders.
package kd.ebg.egf.common.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBGLogger {
    private final Logger logger;

    protected EBGLogger(Class<?> clazz) {
        logger = LoggerFactory.getLogger(clazz);
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(EBGLogger.class);
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(clazz);
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }
}
