// Stand-in for the host framework that loads this plug-in: returns the text unchanged.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... params) {
        return text;
    }
}
