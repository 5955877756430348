// Stand-in for the host framework that loads this plug-in: the backup folder of receipt files, under the
// root that the setting receipt.backupRoot names.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        File folder = new File(System.getProperty("receipt.backupRoot"), bankVersionId + File.separator + accNo + File.separator + date);
        folder.mkdirs();
        return folder.getPath();
    }
}
