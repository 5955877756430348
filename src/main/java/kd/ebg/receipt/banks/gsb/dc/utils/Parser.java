/*
 * Reads the IBSReturnCode and IBSReturnMsg texts from a response's Head element into a
 * BankResponse, which both service classes compare with the success code before reading the body.
 */
package kd.ebg.receipt.banks.gsb.dc.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {
    /**
     * 解析报文头并成返回对象
     *
     * @param root 响应报文
     * @return bankResponse
     */
    public static BankResponse parser(Element root) {
        BankResponse bankResponse = new BankResponse();
        Element head = JDomUtils.getChildElement(root, "Head");
        String code = JDomUtils.getChildText(head, "IBSReturnCode");
        String msg = JDomUtils.getChildText(head, "IBSReturnMsg");
        bankResponse.setResponseCode(code);
        bankResponse.setResponseMessage(msg);
        return bankResponse;
    }
}
