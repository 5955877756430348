/*
 * Registers the GSB_DC direct-connect receipt version with the receipt framework. The init methods
 * set the connection basics and the display metadata. The other methods list the handler classes,
 * property configuration, login fields and feature flags that the framework reads for this bank.
 * The fetch-list handler builds the download list while a task is PROCESSING. The download handler
 * then fetches those files once the task is DOWNLOADING.
 */
package kd.ebg.receipt.banks.gsb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.gsb.dc.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class GsbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    @Override
    public void baseConfigInit() {
        // TCP exchange with GBK character set; the timeout value is passed as-is to the template.
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("甘肃银行", "GsbMetaDataImpl_0", "ebg-receipt-banks-gsb-dc", new Object[0]));
        setBankVersionID("GSB_DC");
        setBankShortName("GSB");
        setBankVersionName(ResManager.loadKDString("甘肃银行直联版", "GsbMetaDataImpl_1", "ebg-receipt-banks-gsb-dc", new Object[0]));
        // The description reuses resource key GsbMetaDataImpl_0, so it shows the same text as the
        // bank name.
        setDescription(ResManager.loadKDString("甘肃银行", "GsbMetaDataImpl_0", "ebg-receipt-banks-gsb-dc", new Object[0]));
        // An empty key-name list.
        setKeyNames(Lists.newArrayList());
    }



    /**
     * {@link kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl}
     * 子类都要添加到{@link #getBizImplClasses()}中
     */
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Handlers chosen per task: BankReceiptFetchListImpl matches PROCESSING tasks and
        // BankReceiptDownloadImpl matches DOWNLOADING tasks, so one task passes through both in
        // turn.
        return Lists.newArrayList(FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class);
    }

    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch sequence-ID creators are registered for this version.
        return Lists.newArrayList();
    }

    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // No detail sequence-ID creators are registered either.
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is returned on each call.
        return new BankBusinessConfig();
    }


    /**
     * 返回给定银企直联的银行签名+电子回单的登录配置元数据信息
     */
    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        //银企直联登录-电子回单拓展配置信息
        return Lists.newArrayList(
                //新增通讯密码配置项
                BankLoginConfigUtil
                        .getMlBankLoginConfig("userPassword", new MultiLangEnumBridge("通讯密码", "GsbMetaDataImpl_2",
                                "ebg-receipt-banks-gsb-dc"
                        ), "", false, false)
                        .set2password());              //是否是口令类型
    }

    /*判断该银行是否支持当日电子回单，true：支持，false：不支持*/
    @Override
    public boolean isSupportTodayReceipt() {
        // Returning true lets receipts for the current day be requested.
        return true;
    }



}
