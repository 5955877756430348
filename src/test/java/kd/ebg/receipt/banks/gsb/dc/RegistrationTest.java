/*
 * Pins down the values the host and other classes rely on. The version ID GSB_DC must agree across
 * the metadata, its property config and FileParser; the charset is GBK, and the handler classes
 * come in a fixed order. The second test feeds DetailImpl.parserDetail a minimal record shaped
 * like GsbBankServer's B2EActTrsQry reply, then parses the receipt name back.
 */
package kd.ebg.receipt.banks.gsb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.gsb.dc.service.FileParser;
import kd.ebg.receipt.banks.gsb.dc.service.api.DetailImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

/**
 * What the host reads from the plug-in's registration, and FileParser reading back
 * the receipt names that DetailImpl makes.
 */
class RegistrationTest {
    @Test
    void hostReadsTheRegistration() {
        GsbMetaDataImpl meta = new GsbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("GSB_DC", meta.getBankVersionID());
        assertEquals(meta.getBankVersionID(), meta.getPropertyConfig().getBankVersionID());
        assertEquals(meta.getBankVersionID(), new FileParser().getBankVersion());
        assertEquals("GBK", meta.getCharSet());
        // Order matters because GsbExample.handle gives a task to the first class that matches.
        assertEquals(List.of(FileReceiptImpl.class, BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class), meta.getBizImplClasses());
        // The first login item must be userPassword, flagged as a password.
        BankLoginConfig item = meta.getBankLoginReceiptBaseConfig().get(0);
        assertEquals("userPassword", item.getKey());
        assertTrue(item.isPassword());
    }

    @Test
    void fileParserReadsTheNameThatDetailImplMakes() {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6228480000000001");
        // Only TrsJnlNo is given. The account and date in the resulting name come from acnt and
        // from the request built for 2026-12-01.
        Element record = new Element("Map").addContent(new Element("List")
                .addContent(new Element("Map").addContent(new Element("TrsJnlNo").setText("T202612010002"))));
        List<DetailInfo> details = new ArrayList<>();
        new DetailImpl().parserDetail(details, record, acnt,
                new BankReceiptFetchListImpl().buildDetailRequest(acnt, LocalDate.of(2026, 12, 1)));

        FileParser parser = new FileParser();
        // For example, 6228480000000001_20261201_T202612010002.pdf splits into the three values
        // checked below.
        parser.parse(details.get(0).getReceiptNo());
        assertEquals("6228480000000001", parser.getAccNo());
        assertEquals(LocalDate.of(2026, 12, 1), parser.getDate());
        assertEquals("T202612010002", parser.getReceiptNo());
    }
}
