/*
 * Runs one shell command by starting the executable at /system/bin/ctsu, writing the command and
 * an exit line to its standard input, and then collecting its standard output and standard error
 * as strings. runCommandWithTimeout does the work. With no timeout it waits for the process on the
 * calling thread and reads both streams. With a positive timeout it hands the process to a
 * ProcessOutputReader thread and polls for that thread's result. Results are a two-element array
 * of stdout then stderr, where an empty stream becomes null; a null array means the executable was
 * unusable, an I/O or interrupt error occurred, or the timeout elapsed.
 */
package com.lorrivia.dev.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

class ShellCommands {
    /**
     * Drains stdout completely before stderr, joining lines with "\n" and dropping the final
     * newline, so the lines "a" and "b" give "a\nb"; if either read throws, the whole result is
     * null.
     */
    private static String[] readOutputs(DataInputStream stdout, DataInputStream stderr) {
        String[] result = new String[2];
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = stdout.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // An empty stream yields null rather than "", and commandSucceedsWithin relies on that
            // to detect a silent stderr.
            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
                result[0] = sb.toString();
            } else {
                result[0] = null;
            }
            sb = new StringBuilder();
            while ((line = stderr.readLine()) != null) {
                sb.append(line).append("\n");
            }
            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
                result[1] = sb.toString();
            } else {
                result[1] = null;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private static Process startProcess(String cmd) throws IOException {
        // When the executable is absent or not executable, nothing is started and the null return
        // is passed up as a null result.
        File file = new File("/system/bin/ctsu");
        if (!file.exists() || !file.canExecute())
            return null;
        Process process = Runtime.getRuntime().exec("/system/bin/ctsu");
        DataOutputStream dos = new DataOutputStream(process.getOutputStream());
        dos.writeBytes(cmd + "\n");
        // The trailing exit ends the spawned shell after the command so that waitFor can return,
        // and closing the stream marks the end of its input.
        dos.writeBytes("exit\n");
        dos.flush();
        dos.close();

        return process;
    }

    public static boolean commandSucceeds(String cmd) {
        return commandSucceedsWithin(cmd, 0);
    }

    /**
     * Success means the command ran and printed nothing to stderr; the process exit value is not
     * read, so a command that writes a warning to stderr counts as false.
     */
    public static boolean commandSucceedsWithin(String cmd, long mills) {
        String[] outputs = runCommandWithTimeout(cmd, mills);
        return outputs != null && outputs.length == 2 && outputs[1] == null;
    }

    public static String[] runCommand(String cmd) {
        return runCommandWithTimeout(cmd, 0);
    }

    /**
     * A mills value of zero or less takes the blocking path with no time limit.
     */
    public static String[] runCommandWithTimeout(String cmd, long mills) {
        System.out.println("cmd "+cmd);
        try {
            Process process = startProcess(cmd);
            if (process == null)
                return null;
            DataInputStream stdout = new DataInputStream(process.getInputStream());
            DataInputStream stderr = new DataInputStream(process.getErrorStream());
            // Timeout path: the reader thread waits for the process and reads the output while
            // this thread polls it through awaitResult.
            if (mills > 0) {
                ProcessOutputReader reader = new ProcessOutputReader(process, mills);
                reader.setStdout(stdout);
                reader.setStderr(stderr);
                reader.start();
                return reader.awaitResult();
            }
            // Waits for the process to exit before draining both streams.
            process.waitFor();
            return readOutputs(stdout, stderr);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Background thread that waits for the process and stores the readOutputs array in the
     * volatile result field for awaitResult to pick up; setStdout and setStderr must be called
     * before start.
     */
    private static class ProcessOutputReader extends Thread {
        private long timeoutMillis;
        private Process process;
        private DataInputStream stdout, stderr;
        /**
         * Declared volatile so that the write in run is seen by the polling thread; it stays null
         * until the process ends, and also stays null if the read fails.
         */
        private volatile String[] result;
        private long startTime;

        public ProcessOutputReader(Process process, long timeoutMillis) {
            this.process = process;
            this.timeoutMillis = timeoutMillis;
        }

        public void setStdout(DataInputStream stdout) {
            this.stdout = stdout;
        }

        public void setStderr(DataInputStream stderr) {
            this.stderr = stderr;
        }

        /**
         * Polls every millisecond and returns result once it is non-null. Once more than
         * timeoutMillis have passed since startTime, it interrupts this reader thread and returns
         * null. For example, with 500 ms and no output, the call returns null after about 501 ms.
         * If readOutputs fails and leaves result null, polling goes on until the timeout.
         */
        public String[] awaitResult() {
            while (result == null) {
                try {
                    sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (System.currentTimeMillis() - startTime > timeoutMillis) {
                    interrupt();
                    return null;
                }
            }
            return result;
        }

        @Override
        public void run() {
            // startTime is set here on the reader thread, and awaitResult measures elapsed time
            // from it.
            startTime = System.currentTimeMillis();
            try {
                process.waitFor();
                result = readOutputs(stdout, stderr);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
