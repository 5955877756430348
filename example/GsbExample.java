// The start: does the host framework's part, and no more, to run this plug-in once against the
// bank stand-in. Args: account number and trade date (yyyy-MM-dd). Settings: example/gsb.properties.
import bankserver.GsbBankServer;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.gsb.dc.GsbMetaDataImpl;
import kd.ebg.receipt.banks.gsb.dc.service.FileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class GsbExample {
    /**
     * Loads example/gsb.properties from the working directory, starts GsbBankServer, runs one
     * fetch-and-download pass, and always stops the server. args[0] is the account. args[1] must
     * be an ISO date such as 2026-12-01, or LocalDate.parse throws.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of("example/gsb.properties"))) {
            settings.load(in);
        }
        // A JVM system property replaces a key only if the file already has that key; a -D
        // property the file lacks is never copied in. Example: bank.httpPort=8080 in the file and
        // -Dbank.httpPort=9090 gives 9090.
        for (String key : settings.stringPropertyNames()) {
            settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
        }
        // The server and the plug-in read the same merged settings but through different keys.
        // bank.httpPort and bankPort must agree, so bank.httpPort cannot be 0 here.
        GsbBankServer bank = new GsbBankServer(settings);
        bank.start();
        try {
            run(settings, args[0], LocalDate.parse(args[1]));
        } finally {
            bank.stop();
        }
    }

    static void run(Properties settings, String accNo, LocalDate transDate) throws Exception {
        // Initialised in the same order RegistrationTest uses before it reads any getter.
        GsbMetaDataImpl meta = new GsbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        // The version ID and the property config's version ID print side by side; RegistrationTest
        // requires both to be GSB_DC.
        System.out.printf("Bank %s, %s, version %s (business config %s), short name %s%n", meta.getBankName(),
                meta.getBankVersionName(), meta.getBankVersionID(), meta.getPropertyConfig().getBankVersionID(), meta.getBankShortName());
        System.out.printf("Channel %s, timeout %d, %s; today's receipts: %b%n", meta.getExchangeProtocol(), meta.getTimeOut(),
                meta.getCharSet(), meta.isSupportTodayReceipt());
        for (BankLoginConfig item : meta.getBankLoginReceiptBaseConfig()) {
            System.out.println("Login item " + item.getKey() + " (" + item.getName() + ")" + (item.isPassword() ? ", password" : ""));
        }

        EBContext.getContext().setCustomID(settings.getProperty("customID"));
        EBContext.getContext().setCharset(meta.getCharSet());
        EBContext.getContext().setBankParameters(settings);
        System.setProperty("receipt.backupRoot", settings.getProperty("receipt.backupRoot"));
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        acnt.setCurrency(settings.getProperty("currency"));
        // Accounts are kept by customer ID plus account number, so this one is saved under the
        // same customID put into the context above.
        BankAcntService.getInstance().save(settings.getProperty("customID"), acnt);

        List<IBankReceiptHandle> handlers = new ArrayList<>();
        // Each registered class is built through its no-argument constructor; a class without one
        // makes getDeclaredConstructor throw and ends the run. Classes that are not
        // IBankReceiptHandle are printed but never used.
        for (Class<? extends IBankService> clazz : meta.getBizImplClasses()) {
            System.out.println("Handler " + clazz.getName());
            IBankService service = clazz.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle) {
                handlers.add((IBankReceiptHandle) service);
            }
        }
        BankReceiptHandleRequest task = new BankReceiptHandleRequest();
        task.setTaskId(1L);
        task.setBankVersionId(meta.getBankVersionID());
        task.setBankLoginId("gsb-login");
        task.setAccNo(accNo);
        task.setTransDate(transDate);
        // PROCESSING is the status BankReceiptFetchListImpl.match accepts, so this first pass
        // builds the download list.
        task.setTaskStatus(TaskStatus.PROCESSING.getId());
        List<DownloadListDetail> list = handle(handlers, task);
        System.out.println("Download list:");
        for (DownloadListDetail detail : list) {
            System.out.println("  " + detail.getFileLink() + " -> " + detail.getFileName());
        }
        // The download pass works from the list saved here under this task ID, account and date.
        // This save must therefore come before the status switch below.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getTaskId(), accNo, transDate, list);

        // DOWNLOADING makes BankReceiptDownloadImpl take the same task; only files it could fetch
        // come back.
        task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        System.out.println("Downloaded (" + settings.getProperty("receiptAchieveWay") + "):");
        FileParser parser = new FileParser();
        for (DownloadListDetail detail : handle(handlers, task)) {
            // FileParser splits the local name back into its parts. For example,
            // 6228480000000001_20261201_T202612010002.pdf gives account 6228480000000001, date
            // 2026-12-01 and receipt T202612010002. One parser is reused, so its getters reflect
            // the last parse.
            parser.parse(detail.getFileName());
            System.out.println("  " + detail.getBankFilePath() + ": account " + parser.getAccNo() + ", date "
                    + parser.getDate() + ", receipt " + parser.getReceiptNo());
        }
    }

    /** Runs the task through the handler whose match() takes it. */
    static List<DownloadListDetail> handle(List<IBankReceiptHandle> handlers, BankReceiptHandleRequest task) {
        // The first handler whose match() is true wins, so registration order decides if two
        // accept the same status. The handler's data is returned unchanged.
        for (IBankReceiptHandle handler : handlers) {
            if (handler.match(task)) {
                return handler.doBiz(task).getData();
            }
        }
        throw new IllegalStateException("No handler takes the task");
    }
}
