// Stand-in for the host framework that loads this plug-in: one HTTP POST to the bank host and port of
// the bank login's settings, body and reply in the context's charset.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.EBContext;

public class ConnectionFactory {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String send(String body) {
        EBContext context = EBContext.getContext();
        Charset charset = Charset.forName(context.getCharset());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + context.getBankParameter("bankHost")
                    + ":" + context.getBankParameter("bankPort") + uri).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset.name());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
