// Stand-in for the bank's server (not the bank's code): the bank-enterprise HTTP interface
// (B2EActTrsQry, B2EBillQryDload) and the SFTP server of its receipt files, on this machine.
package bankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Settings: bank.httpPort, bank.sftpPort (0 picks a free port), bank.dataFile (account,date,TrsJnlNo
 * a line), bank.fileRoot (receipt files, also the SFTP root), bank.password (the userPassword it
 * accepts), bank.sftpUser and bank.sftpPassword.
 */
public class GsbBankServer {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String SUCCESS = "000000";
    private final Properties settings;
    private final List<String[]> transactions = new ArrayList<>();
    private final Path fileRoot;
    private HttpServer http;
    private SshServer sftp;

    public GsbBankServer(Properties settings) throws IOException {
        this.settings = settings;
        this.fileRoot = Path.of(settings.getProperty("bank.fileRoot")).toAbsolutePath();
        for (String line : Files.readAllLines(Path.of(settings.getProperty("bank.dataFile")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                transactions.add(line.trim().split(","));
            }
        }
    }

    public void start() throws IOException {
        Files.createDirectories(fileRoot);
        http = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(settings.getProperty("bank.httpPort"))), 0);
        http.createContext("/reweb/", this::handle);
        http.start();
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("localhost");
        sftp.setPort(Integer.parseInt(settings.getProperty("bank.sftpPort")));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> user.equals(settings.getProperty("bank.sftpUser"))
                && password.equals(settings.getProperty("bank.sftpPassword")));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(fileRoot));
        sftp.start();
    }

    public void stop() throws IOException {
        http.stop(0);
        sftp.stop(true);
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSftpPort() {
        return sftp.getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element reply = new Element("Message");
        Element head = new Element("Head");
        reply.addContent(head);
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement();
            String path = exchange.getRequestURI().getPath();
            String code = path.substring("/reweb/".length()).replace(".do", "");
            String query = exchange.getRequestURI().getQuery();
            String password = query == null ? "" : query.replaceAll(".*userPassword=([^&]*).*", "$1");
            if (!password.equals(settings.getProperty("bank.password"))) {
                setReturn(head, "EB0001", "通讯密码错误");
            } else if (!code.equals(request.getChild("Head").getChildText("TrsCode"))) {
                setReturn(head, "EB0002", "交易代码与报文头不符");
            } else if ("B2EActTrsQry".equals(code)) {
                reply.addContent(queryDetails(request.getChild("Body")));
                setReturn(head, SUCCESS, "交易成功");
            } else if ("B2EBillQryDload".equals(code)) {
                String trsJnlNo = request.getChild("Body").getChildText("TrsJnlNo");
                if (transactions.stream().anyMatch(t -> t[2].equals(trsJnlNo))) {
                    reply.addContent(writeReceipt(trsJnlNo));
                    setReturn(head, SUCCESS, "交易成功");
                } else {
                    setReturn(head, "EB0004", "交易流水号不存在");
                }
            } else {
                setReturn(head, "EB0003", "不支持的交易代码");
            }
        } catch (Exception e) {
            setReturn(head, "EB9999", "报文解析失败");
        }
        byte[] body = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(reply)).getBytes(GBK);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void setReturn(Element head, String code, String message) {
        head.addContent(new Element("IBSReturnCode").setText(code));
        head.addContent(new Element("IBSReturnMsg").setText(message));
    }

    private Element queryDetails(Element requestBody) {
        Element list = new Element("List");
        for (Element map : requestBody.getChild("List").getChildren("Map")) {
            String acNo = map.getChildText("AcNo");
            LocalDate begin = LocalDate.parse(map.getChildText("BeginDate"));
            LocalDate end = LocalDate.parse(map.getChildText("EndDate"));
            Element record = new Element("Map").addContent(new Element("AcNo").setText(acNo));
            Element records = new Element("List");
            boolean held = false;
            for (String[] t : transactions) {
                if (t[0].equals(acNo)) {
                    held = true;
                    LocalDate date = LocalDate.parse(t[1]);
                    if (!date.isBefore(begin) && !date.isAfter(end)) {
                        records.addContent(new Element("Map").addContent(new Element("TrsJnlNo").setText(t[2])));
                    }
                }
            }
            record.addContent(new Element("ReturnCode").setText(held ? SUCCESS : "EB0005"));
            list.addContent(record.addContent(records));
        }
        return new Element("Body").addContent(list);
    }

    private Element writeReceipt(String trsJnlNo) throws IOException {
        String folder = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String fileName = "HD" + trsJnlNo + ".pdf";
        Files.createDirectories(fileRoot.resolve(folder));
        Files.writeString(fileRoot.resolve(folder).resolve(fileName), "电子回单 " + trsJnlNo, GBK);
        Element file = new Element("Map").addContent(new Element("FilePath").setText("/" + folder))
                .addContent(new Element("FileName").setText(fileName));
        Element inner = new Element("List").addContent(file);
        return new Element("Body").addContent(new Element("List").addContent(new Element("Map").addContent(inner)));
    }
}
