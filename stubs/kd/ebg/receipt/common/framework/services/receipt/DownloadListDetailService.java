// Stand-in for the host framework that loads this plug-in: the download lists saved for receipt tasks, in
// memory by task ID.
package kd.ebg.receipt.common.framework.services.receipt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> lists = new ConcurrentHashMap<>();

    /**
     * Saves a task's list as the host does, with the task's account and date set on each item.
     */
    public void save(long refId, String accNo, LocalDate transDate, List<DownloadListDetail> details) {
        for (DownloadListDetail detail : details) {
            detail.setAccNo(accNo);
            detail.setTransDate(transDate);
        }
        lists.put(refId, new ArrayList<>(details));
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return lists.getOrDefault(refId, new ArrayList<>());
    }
}
