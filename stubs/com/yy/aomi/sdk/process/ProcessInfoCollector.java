package com.yy.aomi.sdk.process;

/**
 * Stand-in for the monitoring SDK's collector of this process's info (outside code): it knows the
 * process name the SDK was started with.
 */
public class ProcessInfoCollector {

    private final ProcessInfo info;

    public ProcessInfoCollector(String processname) {
        this.info = new ProcessInfo(processname);
    }

    public ProcessInfo getInfo() {
        return info;
    }

    public static class ProcessInfo {

        private final String processname;

        public ProcessInfo(String processname) {
            this.processname = processname;
        }

        public String getProcessname() {
            return processname;
        }
    }
}
