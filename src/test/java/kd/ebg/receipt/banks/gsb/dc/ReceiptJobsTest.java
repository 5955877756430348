/*
 * Runs the handlers against one GsbBankServer started for the whole class on free ports, fed from
 * stubs/bankserver/transactions.txt. EBContext receives the static login Properties object itself
 * as its bank parameters. So loginSettings resets every key before each test, and a test may
 * change one key, such as userPassword or receiptAchieveWay, for itself alone. Download tests
 * follow the host's order: fetch with a PROCESSING task, save that list under task 7, then
 * download with a DOWNLOADING task. The bank writes receipts under bank/<today>, and downloads
 * land under backup/GSB_DC/<account>/<trade date>.
 */
package kd.ebg.receipt.banks.gsb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bankserver.GsbBankServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.gsb.dc.service.api.DetailImpl;
import kd.ebg.receipt.banks.gsb.dc.service.api.ReceiptRequestImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Detail query, receipt query, fetch list and download through the plug-in's classes against
 * the bank stand-in on free ports.
 */
class ReceiptJobsTest {
    /**
     * The data file must hold transactions T202612010001 and T202612010002 for this account dated
     * DAY; the expected names below depend on both.
     */
    static final String ACC = "6228480000000001";
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    /**
     * GsbBankServer files each receipt in a folder named after the current date in yyyyMMdd form,
     * not the trade date. Tests look for bank files under this name.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    /**
     * Static, so one folder serves the whole class. Bank files and backups from earlier tests
     * stay, and each fetch writes the same receipt files again.
     */
    @TempDir
    static Path dir;
    static GsbBankServer bank;
    static final Properties login = new Properties();

    @BeforeAll
    static void startBank() throws IOException {
        Properties settings = new Properties();
        // Port 0 lets the server pick free ports; loginSettings reads back the ports it got.
        settings.setProperty("bank.httpPort", "0");
        settings.setProperty("bank.sftpPort", "0");
        settings.setProperty("bank.dataFile", "stubs/bankserver/transactions.txt");
        settings.setProperty("bank.fileRoot", dir.resolve("bank").toString());
        // These three must equal userPassword, sftpUser and sftpPassword in loginSettings.
        // Otherwise the bank replies EB0001 and SFTP login is refused.
        settings.setProperty("bank.password", "secret");
        settings.setProperty("bank.sftpUser", "receipt");
        settings.setProperty("bank.sftpPassword", "sftp-secret");
        bank = new GsbBankServer(settings);
        bank.start();
        EBContext.getContext().setCustomID("C1");
        EBContext.getContext().setCharset("GBK");
        // The context keeps this object, not a copy, so later setProperty calls on login are what
        // each request sees.
        EBContext.getContext().setBankParameters(login);
        System.setProperty("receipt.backupRoot", dir.resolve("backup").toString());
        // Saved under C1, the same customer ID set into the context.
        BankAcntService.getInstance().save("C1", acnt(ACC));
    }

    @AfterAll
    static void stopBank() throws IOException {
        bank.stop();
    }

    @BeforeEach
    void loginSettings() {
        login.setProperty("bankHost", "localhost");
        login.setProperty("bankPort", String.valueOf(bank.getHttpPort()));
        login.setProperty("userPassword", "secret");
        login.setProperty("receiptAchieveWay", "sftp");
        login.setProperty("ftpPath", "");
        // The bank's file root on local disk. The bank_login way reads it instead of SFTP in
        // frontProxyDownloadGetsTheSameList.
        login.setProperty("frontProxyPath", dir.resolve("bank").toString());
        login.setProperty("sftpHost", "localhost");
        login.setProperty("sftpPort", String.valueOf(bank.getSftpPort()));
        login.setProperty("sftpUser", "receipt");
        login.setProperty("sftpPassword", "sftp-secret");
    }

    static BankAcnt acnt(String accNo) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        acnt.setCurrency("CNY");
        return acnt;
    }

    /**
     * Builds the detail request the fetch-list handler would send for DAY and returns the receipt
     * numbers DetailImpl makes, one per transaction.
     */
    static List<String> detailNames(String accNo) {
        BankDetailRequest request = new BankReceiptFetchListImpl().buildDetailRequest(acnt(accNo), DAY);
        return new DetailImpl().detail(request).getDetails().stream().map(DetailInfo::getReceiptNo).collect(Collectors.toList());
    }

    /**
     * Task ID 7, version GSB_DC and DAY match the key fetchAndSaveList saves under. status may be
     * null so match can be tested on it.
     */
    static BankReceiptHandleRequest task(Integer status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskStatus(status);
        request.setTaskId(7L);
        request.setBankVersionId("GSB_DC");
        request.setBankLoginId("login-1");
        request.setAccNo(ACC);
        request.setTransDate(DAY);
        return request;
    }

    /** Runs the fetch-list task and saves its list for the task, as the host does. */
    static List<DownloadListDetail> fetchAndSaveList() {
        // Fetching also makes the bank write each receipt file under bank/<today>, which the
        // download tests then read.
        List<DownloadListDetail> list = new BankReceiptFetchListImpl().doBiz(task(TaskStatus.PROCESSING.getId())).getData();
        SpringContextUtil.getBean(DownloadListDetailService.class).save(7L, ACC, DAY, list);
        return list;
    }

    /**
     * Expected backup location, e.g.
     * backup/GSB_DC/6228480000000001/20261201/6228480000000001_20261201_T202612010001.pdf.
     */
    static Path backup(String name) {
        return dir.resolve("backup").resolve("GSB_DC").resolve(ACC).resolve("20261201").resolve(name);
    }

    @Test
    void detailNamesEachTransactionOfTheDay() {
        // Each name is account_yyyyMMdd_TrsJnlNo.pdf, in the data file's order.
        assertEquals(List.of(ACC + "_20261201_T202612010001.pdf", ACC + "_20261201_T202612010002.pdf"), detailNames(ACC));
    }

    @Test
    void detailBankErrorsThrow() {
        login.setProperty("userPassword", "wrong");
        // A wrong password gets EB0001 from the bank, and the thrown exception's message carries
        // the bank's return message.
        assertTrue(assertThrows(RuntimeException.class, () -> detailNames(ACC)).getMessage().contains("通讯密码错误"));
        // Restored here because the next call in this test reads the same login object.
        login.setProperty("userPassword", "secret");
        // An account with no line in the data file gets its record marked EB0005, which also
        // throws.
        assertThrows(RuntimeException.class, () -> detailNames("6228480000009999"));
    }

    @Test
    void receiptQueryReturnsTheFileTheBankWrote() {
        ReceiptRequestImpl receipt = new ReceiptRequestImpl();
        BankReceiptFetchListImpl fetch = new BankReceiptFetchListImpl();
        // The bank names the file HD plus the journal number and writes it under today's folder;
        // the next two checks confirm both.
        Map<?, ?> info = (Map<?, ?>) receipt.doBiz(fetch.buildReceiptRequest(acnt(ACC), DAY, "T202612010002")).getData();
        assertEquals("HDT202612010002.pdf", info.get("FileName"));
        assertTrue(Files.exists(dir.resolve("bank").resolve(TODAY).resolve("HDT202612010002.pdf")));
        // A journal number not in the data file gets EB0004 and throws.
        assertThrows(RuntimeException.class, () -> receipt.doBiz(fetch.buildReceiptRequest(acnt(ACC), DAY, "T0")));
    }

    @Test
    void fetchListTakesProcessingTasksAndListsEachReceipt() {
        BankReceiptFetchListImpl fetch = new BankReceiptFetchListImpl();
        assertTrue(fetch.match(task(TaskStatus.PROCESSING.getId())));
        assertFalse(fetch.match(task(TaskStatus.DOWNLOADING.getId())));
        // A null status gives false rather than throwing.
        assertFalse(fetch.match(task(null)));
        List<DownloadListDetail> list = fetch.doBiz(task(TaskStatus.PROCESSING.getId())).getData();
        // FileLink holds the bank's file name; FileName holds the local name, built the same way
        // as DetailImpl's receipt numbers.
        assertEquals(List.of("HDT202612010001.pdf", "HDT202612010002.pdf"),
                list.stream().map(DownloadListDetail::getFileLink).collect(Collectors.toList()));
        assertEquals(List.of(ACC + "_20261201_T202612010001.pdf", ACC + "_20261201_T202612010002.pdf"),
                list.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList()));
    }

    @Test
    void sftpDownloadRetriesTheTradeDateFolderAndLeavesOutMissingFiles() throws IOException {
        List<DownloadListDetail> list = fetchAndSaveList();
        // Moves the second receipt into the trade-date folder, so the download must look there as
        // well as under today's folder.
        Files.createDirectories(dir.resolve("bank/20261201"));
        Files.move(dir.resolve("bank").resolve(TODAY).resolve("HDT202612010002.pdf"), dir.resolve("bank/20261201/HDT202612010002.pdf"));
        DownloadListDetail never = new DownloadListDetail();
        never.setFileLink("HDT0.pdf");
        never.setFileName(ACC + "_20261201_T0.pdf");
        // Overwrites the saved list for this key with an entry for a file the bank never wrote,
        // placed between the two real ones.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(7L, ACC, DAY, List.of(list.get(0), never, list.get(1)));

        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        assertTrue(download.match(task(TaskStatus.DOWNLOADING.getId())));
        assertFalse(download.match(task(TaskStatus.PROCESSING.getId())));
        List<DownloadListDetail> result = download.doBiz(task(TaskStatus.DOWNLOADING.getId())).getData();
        // The missing entry is dropped, and the task still returns the two real ones in their
        // order.
        assertEquals(List.of(list.get(0), list.get(1)), result);
        for (DownloadListDetail detail : result) {
            // Each entry's bankFilePath is set to its backup path.
            assertEquals(backup(detail.getFileName()).toString(), detail.getBankFilePath());
            assertTrue(Files.exists(backup(detail.getFileName())));
        }
    }

    @Test
    void frontProxyDownloadGetsTheSameList() {
        // bank_login reads frontProxyPath instead of SFTP. Both files stay under today's folder,
        // so the whole list comes back.
        login.setProperty("receiptAchieveWay", "bank_login");
        List<DownloadListDetail> list = fetchAndSaveList();
        List<DownloadListDetail> result = new BankReceiptDownloadImpl().doBiz(task(TaskStatus.DOWNLOADING.getId())).getData();
        assertEquals(list, result);
        for (DownloadListDetail detail : result) {
            assertTrue(Files.exists(backup(detail.getFileName())));
        }
    }
}
