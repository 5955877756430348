// Stand-in for the host framework that loads this plug-in: the front proxy, here a folder on this machine
// that holds the bank's receipt files by date.
package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BankReceiptApiUtil {
    /**
     * The folder needs neither the account nor the date.
     */
    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    /**
     * The names in the folder that contain matchString; the second pattern is not used here.
     */
    public List<String> getFileByName(String matchString, String pattern, String path) {
        List<String> names = new ArrayList<>();
        String[] all = new File(path).list();
        for (String name : all == null ? new String[0] : all) {
            if (name.contains(matchString)) {
                names.add(name);
            }
        }
        return names;
    }

    public void downloadReceiptFileWithPath(String path, String fileName, String bakFilePath) {
        try {
            Files.copy(Path.of(path, fileName), Path.of(bakFilePath, fileName), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
