// Stand-in for the ThinkingData SDK's CrashLogListener: told of each stored crash log file.
package cn.thinkingdata.analytics.crash;

import java.io.File;

public interface CrashLogListener {
    void onFile(File file);
}
