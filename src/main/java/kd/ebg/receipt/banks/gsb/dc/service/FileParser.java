/*
 * Maps the underscore-separated parts of a GSB_DC receipt file name, indexed 0 to 2, to the
 * account number, date and receipt number.
 */
package kd.ebg.receipt.banks.gsb.dc.service;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class FileParser extends AbstractFileParser {
    @Override
    public  String getAccNo(){
        return getParsedString(0);
    }
    @Override
    public  LocalDate getDate(){
        // Part 1 is converted to a LocalDate by LocalDateUtil.parserDate.
        return LocalDateUtil.parserDate(getParsedString(1));
    }
    @Override
    public  String getReceiptNo(){
        return getParsedString(2);
    }


    @Override
    public String getFileSplit() {
        // An underscore is the separator that yields the indexed parts above.
        return "_";
    }

    @Override
    public String getBankVersion() {
        return "GSB_DC";
    }

}
