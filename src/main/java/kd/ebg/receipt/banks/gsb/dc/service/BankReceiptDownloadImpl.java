/*
 * Downloads the receipt files listed for a DOWNLOADING task into one backup directory per account
 * and transaction date, then renames each file. doBiz calls init to fetch the Spring services and
 * loads the task's DownloadListDetail rows. It builds FTP properties from the bank login and calls
 * download for each row, returning only the rows that succeed. download picks SFTP or the front
 * proxy by receiptAchieveWay. It looks first in a directory named for today's date, then in one
 * named for the transaction date. The SFTP channel is closed only while handling the last row.
 */
package kd.ebg.receipt.banks.gsb.dc.service;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    /**
     * Set by init at the start of each doBiz call; it supplies the rows to download for the task.
     */
    public DownloadListDetailService downloadListDetailService;

    public EBCReceiptInfoJsonService receiptInfoJsonService;

    /**
     * Must run before doBiz reads downloadListDetailService, since both fields start null.
     */
    public void init(BankReceiptHandleRequest request) {

        //获取可用数据详情

        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        //获取实体

        receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);

    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Only a non-null request whose status equals DOWNLOADING is handled; a null request or
        // null status returns false.
        if (request == null) {
            return false;
        }
        //判断状态是DOWNLOADING
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status.intValue() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    /**
     * 下载回单文件
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        //基础参数
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // Every file of this task lands in this directory, derived from version ID, account number
        // and formatted transaction date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));
        //数据详情所需参数
        long taskId = request.getTaskId();
        String bankLogin = request.getBankLoginId();
        //获取可用数据详情
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        //ftp参数
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        //遍历可用下载列表数据对象
        for (int i = 0; i < downloadListDetails.size(); i++) {
            DownloadListDetail downloadListDetail = downloadListDetails.get(i);
            // isLastFile is true only for the final index, for example i == 2 of three rows, which
            // is when the SFTP channel gets closed.
            boolean flag = download(downloadListDetail, i == downloadListDetails.size() - 1, bankLogin, bankFtpProperties, bakFilePath);
            if (flag) {//下载成功
                result.add(downloadListDetail);
            } else {
                // A failed row is logged and left out of the result, while the response as a whole
                // still reports success.
                logger.info("下载失败，{}。", downloadListDetail.getFileLink());
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    public boolean download(DownloadListDetail detail, boolean isLastFile, String bankLoginId, BankFtpProperties bankFtpProperties, String bakFilePath) {
        //基础参数
        LocalDate transDate = detail.getTransDate();
        // Today's date in yyyyMMdd form names the first directory tried.
        String localDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String accNo = detail.getAccNo();

        //获取文件源路径
        String fileName = detail.getFileLink();
        String sftp_path = bankFtpProperties.getFtpPath();
        // For example, an FTP path of "/receipt" gives "/receipt/" plus today's date, and an empty
        // path gives "/" plus the date.
        sftp_path = EBGStringUtils.isEmpty(sftp_path) ? "/" + localDate : sftp_path + "/" + localDate;

        //下载是否成功
        boolean flag = false;
        // Any achieve way other than "sftp" or "bank_login" runs neither branch, so flag stays
        // false.
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            ChannelSftp sftp = SFTPUtils.getInstance().getSftp(bankLoginId);
            try {
                //下载单个文件
                flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, detail.getFileLink(), bakFilePath, sftp);
            } catch (ReceiptException e) {
                // A ReceiptException on the first try triggers one retry in the transaction-date
                // directory, built the same way as before.
                try {
                    // 当前日期目录下找不到文件时，改用交易日期目录
                    localDate = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                    sftp_path = bankFtpProperties.getFtpPath();
                    sftp_path = EBGStringUtils.isEmpty(sftp_path) ? "/" + localDate : sftp_path + "/" + localDate;

                    flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, detail.getFileLink(), bakFilePath, sftp);
                } catch (ReceiptException ee) {
                    logger.info("下载失败{}", ee);
                    // When the retry also fails, the channel is closed if this is the last row,
                    // and false is returned before the summary log.
                    if (isLastFile) {
                        SFTPUtils.getInstance().close(sftp);
                    }
                    return false;
                }
            }
            // The file arrives under the bank's file-link name; when present it is renamed to the
            // receipt name and its new path is recorded. flag keeps the download result whatever
            // the rename does.
            File file = FileCommonUtils.getFileByPath(bakFilePath + File.separator + fileName);
            if (file.exists()) {
//            重命名
                logger.info("改名");

                FileCommonUtils.moveFile(file, bakFilePath, detail.getFileName());
                detail.setBankFilePath(bakFilePath + File.separator + detail.getFileName());
            }
            //尝试释放资源

            if (isLastFile) {
                SFTPUtils.getInstance().close(sftp);
            }

        } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
            logger.info("通过代理获取回单文件=====");
            logger.info("通过代理获取回单文件===== transDate {}", localDate);
            // The proxy directory is the front proxy path, a separator and today's date.
            String ftpPath = bankFtpProperties.getFrontProxyPath() + File.separator + localDate;
            List<String> tempFiles = getFileByName(detail.getFileLink(), accNo, transDate, ftpPath);
            logger.info("通过代理获取回单文件===== tempFiles {}", tempFiles.toString());


            // 当前日期目录下找不到文件时，改用交易日期目录
            if (tempFiles.isEmpty()) {
                localDate = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                ftpPath = bankFtpProperties.getFrontProxyPath() + File.separator + localDate;
                tempFiles = getFileByName(detail.getFileLink(), accNo, LocalDate.now(), ftpPath);
            }

            if (tempFiles != null && !tempFiles.isEmpty()) {
                logger.info("-前置机获取返回的文件个数：{}", tempFiles.size());

                // Each listed name containing the file link triggers a download and rename, so
                // flag ends as the result of the last rename; if no name matches, flag stays
                // false.
                for (String tempFileName : tempFiles) {
                    // 判断文件是否包含需要下载的文件，包含则下载。
                    if (tempFileName.contains(fileName)) {
                        BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                        bankReceiptApiUtil.downloadReceiptFileWithPath(ftpPath, fileName, bakFilePath);
                        File file = FileCommonUtils.getFileByPath(bakFilePath + File.separator + fileName);
                        logger.info("通过代理获取回单文件=====使用当前时间获取-isExists:{} fileName {}", file.exists(), detail.getFileName());
                        if (file.exists()) {
                            logger.info("通过代理获取回单文件=====重命名: path:{} ", bakFilePath + detail.getFileName());
                            flag = FileCommonUtils.moveFile(file, bakFilePath, detail.getFileName());
                            logger.info("通过代理获取回单文件====重命名结果:{} ", flag);
                            detail.setBankFilePath(bakFilePath + File.separator + detail.getFileName());
                        }
                    }
                }
            }
        }
        // localDate here holds whichever directory date was used last.
        logger.info("sftp下载-{}-{}：{}-下载是否成功：{}", accNo, localDate, detail.getFileLink(), flag);

        return flag;
    }

    /**
     * Builds a BankReceiptApiUtil for the account and date and lists names under frontProxyPath
     * that match matchString, with an empty second argument.
     */
    private List<String> getFileByName(String matchString, String accNo, LocalDate transDate, String frontProxyPath) {
        BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
        return bankReceiptApiUtil.getFileByName(matchString, "", frontProxyPath);
    }

    @Override
    public String getDeveloper() {
        // A fixed developer code.
        return "567";
    }

    @Override
    public String getBizCode() {
        // The business code under which this handler is identified.
        return "BankReceiptDownload";
    }

    @Override
    public String getBizDesc() {
        return "";
    }


}
