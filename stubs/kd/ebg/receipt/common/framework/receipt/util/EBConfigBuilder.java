// Stand-in for the host framework that loads this plug-in: builds a settings object from the bank login's
// settings, each field from the setting of the same name.
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;

import kd.ebg.egf.common.context.EBContext;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The context holds one bank login, so bankLoginId picks nothing here.
     */
    public <T> T buildConfig(Class<T> clazz, String bankLoginId) {
        try {
            T config = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                field.set(config, EBContext.getContext().getBankParameter(field.getName()));
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
