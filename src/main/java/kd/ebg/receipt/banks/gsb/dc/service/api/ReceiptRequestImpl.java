/*
 * Requests one electronic receipt with the B2EBillQryDload message and returns where the bank put
 * the file. pack sends the account, currency, a one-day window on the transaction date and the
 * request string as TrsJnlNo. parse checks the head return code through Parser and then reads
 * FilePath and FileName from the first nested record. The transaction code is repeated in pack,
 * configFactory and getBizCode, so the three must stay in step.
 */
package kd.ebg.receipt.banks.gsb.dc.service.api;

import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gsb.dc.utils.Constant;
import kd.ebg.receipt.banks.gsb.dc.utils.Packer;
import kd.ebg.receipt.banks.gsb.dc.utils.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

/**
 * 按交易流水号（TrsJnlNo）查询并下载回单
 */
public class ReceiptRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptRequestImpl.class);


    @Override
    public String pack(BankReceiptRequest request) {
        String accNo = request.getAcnt().getAccNo();

        Element root = Packer.buildHead("B2EBillQryDload", null);
        Element body = JDomUtils.getChildElement(root, Constant.BODY);
        // Fields go directly under Body, not inside the List/Map that buildHead adds, so the
        // request still carries that empty List/Map chain.
        JDomUtils.addChild(body, "AcNo", accNo);
        JDomUtils.addChild(body, "Currency", request.getAcnt().getCurrency());
        // Begin and end are both the transaction date, limiting the query to that single day.
        JDomUtils.addChild(body, "BeginDate", request.getTransDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        JDomUtils.addChild(body, "EndDate", request.getTransDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        // The request string is sent as the journal number that picks which receipt to fetch.
        JDomUtils.addChild(body, "TrsJnlNo", request.getRequestStr());

        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(root, encoding);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        Packer.configFactory(factory, "B2EBillQryDload");
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String xml) {
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(xml, encoding);
        BankResponse bankResponse = Parser.parser(root);
        // Any head code other than 000000, null included, throws with the head message.
        if (Constant.SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            Element body = root.getChild(Constant.BODY);
            Element list = body.getChild(Constant.LIST);
            // Only the first Map at each of the two List levels is read; if any level is absent,
            // getChild returns null and the next call throws NullPointerException.
            Element record = list.getChild(Constant.MAP);
            list = record.getChild(Constant.LIST);
            record = list.getChild(Constant.MAP);
            String filePath = record.getChildTextTrim("FilePath");
            String fileName = record.getChildTextTrim("FileName");
            // The map keys mirror the XML tag names; a missing tag puts null in the map rather
            // than failing.
            Map<String, String> info = new HashMap<>(2);
            info.put("FilePath", filePath);
            info.put("FileName", fileName);
            return BankReceiptResponseEB.success(info);
        } else {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("回单下载出现异常，错误信息：%s", "ReceiptRequestImpl_0",
                    "ebg-receipt-banks-gsb-dc", new Object[0]), bankResponse.getResponseMessage()));
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "B2EBillQryDload";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联电子回单查询下载", "ReceiptRequestImpl_1", "ebg-receipt-banks-gsb-dc", new Object[0]);
    }
}
