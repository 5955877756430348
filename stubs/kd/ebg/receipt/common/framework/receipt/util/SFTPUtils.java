// Stand-in for the host framework that loads this plug-in: SFTP downloads on JSch, one open
// channel per bank login.
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();
    private final Map<String, ChannelSftp> channels = new ConcurrentHashMap<>();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp(String bankLoginId) {
        ChannelSftp sftp = channels.get(bankLoginId);
        if (sftp != null && sftp.isConnected()) {
            return sftp;
        }
        BankFtpProperties properties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        try {
            Session session = new JSch().getSession(properties.getSftpUser(), properties.getSftpHost(),
                    Integer.parseInt(properties.getSftpPort()));
            session.setPassword(properties.getSftpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
        } catch (JSchException e) {
            throw new IllegalStateException("SFTP connection failed: " + e.getMessage(), e);
        }
        channels.put(bankLoginId, sftp);
        return sftp;
    }

    public boolean downloadSingleFile(String dir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            sftp.cd(dir);
            sftp.stat(fileName);
            sftp.get(fileName, localDir + File.separator + fileName);
            return true;
        } catch (SftpException e) {
            throw new ReceiptException("cannot download " + dir + "/" + fileName + ": " + e.getMessage(), e);
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            sftp.getSession().disconnect();
        } catch (JSchException e) {
            sftp.disconnect();
        }
    }
}
