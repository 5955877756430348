/*
 * Builds the shared parts of outgoing messages: the request URI, and the Message skeleton whose
 * Head carries the code and a timestamp and whose Body holds one empty List/Map chain for callers
 * to fill.
 */
package kd.ebg.receipt.banks.gsb.dc.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Packer {

    /**
     * 填充请求配置参数
     *
     * @param factory  配置
     * @param transCode 接口定义
     */
    public static void configFactory(ConnectionFactory factory, String transCode) {
        // For code B2EActTrsQry the URI becomes /reweb/B2EActTrsQry.do?userPassword= followed by
        // the userPassword bank parameter and &SIGDATA=1.
        String uri = "/reweb/" + transCode + ".do?userPassword=";
        // 交易密码： userPassword
        uri += RequestContextUtils.getParameter().getBankParameter("userPassword") + "&SIGDATA=1";
        factory.setUri(uri);
    }

    /**
     * 构造报文头
     *
     * @param trsCode 交易代码
     * @param seqNo 报文参考号
     * @return root
     */
    public static Element buildHead(String trsCode, String seqNo) {
        Element root = new Element("Message");
        Element head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(head, "TrsCode", trsCode);
        // The timestamp is local time at the moment of packing, in yyyy-MM-dd HH:mm:ss form.
        JDomUtils.addChild(head, "ERPTrsTimestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // A null or empty seqNo leaves ERPJnlNo out entirely.
        if (!StringUtils.isEmpty(seqNo)) {
            JDomUtils.addChild(head, "ERPJnlNo", seqNo);
        }
        Element body = JDomUtils.addChild(root, Constant.BODY);
        Element list = JDomUtils.addChild(body, Constant.LIST);
        JDomUtils.addChild(list, Constant.MAP);
        return root;
    }
}
