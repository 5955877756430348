// Stand-in for the host framework that loads this plug-in: reads the current context.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }

    public static EBContext getParameter() {
        return EBContext.getContext();
    }
}
