package ffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the bundled FFmpeg JNI library (not served by any registry): run() hands the
 * command line on to the ffmpeg program (system property "ffmpeg.path", else /usr/bin/ffmpeg,
 * else "ffmpeg" on the PATH) and returns its exit code, -1 when it cannot be started.
 * args[0] is the program name, as GifUtil passes it ("ffmpeg ..." split on spaces); an argument
 * array that starts with an option gets the program put in front. Standard input is empty, so
 * ffmpeg does not wait for an answer.
 */
public class FFmpeg {

    private static final String TAG = "FFmpeg";
    private static final int TAIL_LINES = 20;
    private static final FFmpeg INSTANCE = new FFmpeg();

    private FFmpeg() {
    }

    public static FFmpeg getsInstance() {
        return INSTANCE;
    }

    public int run(String[] args) {
        List<String> command = new ArrayList<>();
        command.add(program());
        if (args != null && args.length > 0) {
            boolean named = !args[0].startsWith("-");
            command.addAll(Arrays.asList(args).subList(named ? 1 : 0, args.length));
        }
        LinkedList<String> tail = new LinkedList<>();
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            Process process = builder.start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    tail.add(line);
                    if (tail.size() > TAIL_LINES) {
                        tail.removeFirst();
                    }
                }
            } finally {
                reader.close();
            }
            int code = process.waitFor();
            if (code != 0) {
                Log.w(TAG, "ffmpeg exit " + code + ": " + tail);
            }
            return code;
        } catch (IOException e) {
            Log.w(TAG, "ffmpeg not started: " + e.getMessage());
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private static String program() {
        String path = System.getProperty("ffmpeg.path");
        if (path != null && !path.isEmpty()) {
            return path;
        }
        return new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }
}
