/*
 * Builds the receipt download list for a task in the PROCESSING state. doBiz looks up the account
 * by customer ID and number only to get its currency, which is converted to the bank's code. It
 * then queries one day's transaction details through DetailImpl. For each detail it asks
 * ReceiptRequestImpl for the receipt by the detail's unique sequence. Each response carrying data
 * becomes a DownloadListDetail whose file link is the bank's file name and whose file name is the
 * receipt number. BankReceiptDownloadImpl later uses these two names to fetch and rename the
 * files.
 */
package kd.ebg.receipt.banks.gsb.dc.service;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.gsb.dc.service.api.DetailImpl;
import kd.ebg.receipt.banks.gsb.dc.service.api.ReceiptRequestImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.utils.CurrencyUtils;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Only a non-null request whose status equals PROCESSING is handled.
        if (request == null) {
            return false;
        }
        //判断状态是processing
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {


        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();

        /*从接口获取得到回单清单*/
        List<DownloadListDetail> result = new ArrayList<>(16);

        logger.info("获取电子回单请求信息：\n accNo = " + accNo + " and transDate = " + transDate + "\n");
        //根据账号accNo查询账户
        BankAcnt acnt = new BankAcnt();

        logger.info("即将查询>>>>>>>>" + accNo + "  " + EBContext.getContext().getCustomID());
        // The stored account is read only for its currency.
        BankAcnt mainAcnt = BankAcntService.getInstance().selectByCustomIDAndAccNo(accNo, EBContext.getContext().getCustomID());
        logger.info("查询结果>>>>>>>>" + mainAcnt.getAccNo() + "  " + mainAcnt.getCurrency());
        String currency = mainAcnt.getCurrency();
        // The stored currency is mapped to the bank's own currency code before any request is
        // built.
        String bankCurrency = CurrencyUtils.convert2Bank(currency);

        logger.info("转换结果>>>>>>>>" + mainAcnt.getAccNo() + "  " + bankCurrency);
        acnt.setAccNo(accNo);
        acnt.setCurrency(bankCurrency);

        //页面的日期范围不用
        BankDetailRequest req = buildDetailRequest(acnt, transDate);
        EBBankDetailResponse detailResponse = new DetailImpl().detail(req);
        List<DetailInfo> details = detailResponse.getDetails();
        for (DetailInfo detail : details) {
            // One receipt request is sent per detail, one after another, keyed by the detail's
            // unique sequence.
            BankReceiptResponseEB responseEB = new ReceiptRequestImpl().doBiz(buildReceiptRequest(acnt, transDate, detail.getUniqueSeq()));

            // A detail whose receipt response has no data adds nothing to the list.
            if (Objects.nonNull(responseEB.getData())) {
                // The data is treated as a string map, and its "FileName" entry is the file name
                // on the bank side.
                Map<String, String> info = (Map<String, String>) responseEB.getData();
                String oldFileName = info.get("FileName");
                // The receipt number becomes the local name that the downloader renames the file
                // to.
                String newFileName = detail.getReceiptNo();
                logger.info("回单文件名 {}，新文件名 {}",oldFileName,newFileName);
                DownloadListDetail downloadListDetail = new DownloadListDetail();
                downloadListDetail.setFileName(newFileName);
                downloadListDetail.setFileLink(oldFileName);
                result.add(downloadListDetail);
            }
        }

        // Success is returned even when the list is empty.
        return BankReceiptHandleResponseEB.success(result);

    }

    /**
     * 构建交易明细请求对象
     */
    public BankDetailRequest buildDetailRequest(BankAcnt acnt, LocalDate localDate) {
        // Both start and end dates are set to localDate, so the query covers one day.
        BankDetailRequest request = new BankDetailRequest();
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        request.setHeader(header);
        request.setStartDate(localDate);
        request.setEndDate(localDate);
        return request;
    }

    public BankReceiptRequest buildReceiptRequest(BankAcnt acnt, LocalDate localDate, String seqNo) {
        // requestStr carries the detail sequence number that identifies the receipt.
        BankReceiptRequest req = BankReceiptRequest.builder()
                .accNo(acnt.getAccNo())
                .transDate(localDate)
                .requestStr(seqNo)
                .build();
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        req.setHeader(header);
        return req;
    }


    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // The business code under which this handler is identified.
        return "CDCB_BankReceiptFetchListAndDownloadTheList";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取回单文件列表", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-gsb-dc", new Object[0]);
    }

}
