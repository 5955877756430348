/*
 * Supplies the property configuration for the GSB_DC bank version, whose full list of
 * configuration items is just the bank's additional items.
 */
package kd.ebg.receipt.banks.gsb.dc;

import java.util.List;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return "GSB_DC";
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The complete list is the additional items alone, so this version has no base items of
        // its own.
        return getBankAddtionalPropertyConfigItems();
    }

}
