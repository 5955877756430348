// Stand-in for the host framework that loads this plug-in: local file helpers.
package kd.ebg.receipt.common.utils;

import java.io.File;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static boolean moveFile(File file, String folder, String newName) {
        return file.renameTo(new File(folder, newName));
    }
}
