/*
 * Queries the transactions of one account over the request's date range with the B2EActTrsQry
 * message and turns each returned transaction into a DetailInfo whose receipt number names a PDF
 * file. detail drives the fetch loop, pack fills the Map element that Packer.buildHead
 * pre-creates, and parse reads the response, keeping only records whose AcNo equals the requested
 * account. The current-page and last-page flags are state shared between detail and parse: parse
 * sets the last-page flag on every call, so the bank is queried as a single page.
 */
package kd.ebg.receipt.banks.gsb.dc.service.api;

import com.google.common.collect.Lists;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gsb.dc.utils.Constant;
import kd.ebg.receipt.banks.gsb.dc.utils.Packer;
import kd.ebg.receipt.banks.gsb.dc.utils.Parser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

/**
 * 根据账号和日期查询当天底下交易明细，不支持多页查询形式
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail {
    private static EBGLogger log = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        List<DetailInfo> detailInfoList = new ArrayList<>(8);
        // Resets the paging state first, because parse leaves the last-page flag true and a reused
        // instance would otherwise skip the loop entirely.
        setCurrentPage("1");
        setLastPage(false);
        // The loop ends only once the last-page flag is true, which parse sets; if doBiz throws,
        // the exception propagates and no partial list is returned.
        while (!this.isLastPage()) {
            EBBankDetailResponse bizRsp = doBiz(request);
            detailInfoList.addAll(bizRsp.getDetails());
        }
        return new EBBankDetailResponse(detailInfoList);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        Packer.configFactory(factory, "B2EActTrsQry");
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        String accNo = bankDetailRequest.getAcnt().getAccNo();

        // No sequence number is passed, so the head gets no ERPJnlNo; buildHead also creates the
        // Body/List/Map chain that the next lookup relies on.
        Element root = Packer.buildHead("B2EActTrsQry", null);
        Element map = JDomUtils.getChildElement(root, Constant.BODY)
                .getChild(Constant.LIST)
                .getChild(Constant.MAP);
        JDomUtils.addChild(map, "AcNo", accNo);
        JDomUtils.addChild(map, "Currency", bankDetailRequest.getAcnt().getCurrency());
        // Dates are sent dash-separated as yyyy-MM-dd, unlike the basic yyyyMMdd form used later
        // in receipt numbers.
        JDomUtils.addChild(map, "BeginDate", bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        JDomUtils.addChild(map, "EndDate", bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        // The same request charset is used to serialise the request here and to read the response
        // in parse.
        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(root, encoding);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String xml) {
        List<DetailInfo> detailList = new ArrayList<>(1);
        // The flag is set before any parsing, so even when parse throws, detail's loop can end
        // after one call.
        setLastPage(true);
        BankAcnt acnt = request.getAcnt();
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(xml, encoding);
        BankResponse bankResponse = Parser.parser(root);
        // Any head return code other than 000000, a missing one included, throws with the head
        // message.
        if (Constant.SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            Element body = root.getChild(Constant.BODY);
            Element list = body.getChild(Constant.LIST);
            List<Element> records = list.getChildren(Constant.MAP);
            for (int i = 0; i < records.size(); i++) {
                Element record = records.get(i);
                // Records for other accounts are skipped; a matching record whose ReturnCode is
                // not 000000 aborts the whole parse, reporting the head's message.
                if (acnt.getAccNo().equals(record.getChildTextTrim("AcNo"))) {
                    if (!Constant.SUCCESS_CODE.equals(record.getChildTextTrim("ReturnCode"))) {
                        throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细查询失败 :%s", "DetailImpl_0",
                                "ebg-receipt-banks-gsb-dc", new Object[0]), bankResponse.getResponseMessage()));
                    }
                    parserDetail(detailList, record, acnt, request);
                }
            }
            // An empty list is returned when no record matches the account.
            return new EBBankDetailResponse(detailList);
        } else {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细查询失败 :%s", "DetailImpl_0",
                    "ebg-receipt-banks-gsb-dc", new Object[0]), bankResponse.getResponseMessage()));
        }
    }

    public void parserDetail(List<DetailInfo> detailList, Element record, BankAcnt acnt, BankDetailRequest request) {
        Element list = record.getChild(Constant.LIST);
        List<Element> maps = list.getChildren(Constant.MAP);
        // The start date in yyyyMMdd form is used for every transaction in the record, whatever
        // the end date.
        String transDate = request.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (int i = 0; i < maps.size(); i++) {
            Element map = maps.get(i);
            DetailInfo detail = new DetailInfo();
            // The trimmed TrsJnlNo is both the unique sequence and the last part of the receipt
            // file name.
            String trsJnlNo = map.getChildTextTrim("TrsJnlNo");
            detail.setUniqueSeq(trsJnlNo);
            // Example: account A1 with TrsJnlNo J9 gives A1_yyyyMMdd_J9.pdf, with the start date
            // filled in.
            detail.setReceiptNo(String.join("_", Lists.newArrayList(acnt.getAccNo(), transDate, trsJnlNo)) + ".pdf");
            detailList.add(detail);
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Same code as the one passed to buildHead and configFactory, so all three must stay in
        // step.
        return "B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细查询", "DetailImpl_1", "ebg-receipt-banks-gsb-dc", new Object[0]);
    }


}
