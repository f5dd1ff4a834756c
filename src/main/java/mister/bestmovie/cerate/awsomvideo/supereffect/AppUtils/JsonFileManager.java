/*
 * Reads a whole text file into one string, logging the stack trace and returning an empty string
 * on any failure.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class JsonFileManager {
    public static String readJsonFile(String path) {
        String json;
        try {
            FileInputStream fis = new FileInputStream(new File(path));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            // readLine strips line endings and none are added back, so the result holds no line
            // breaks.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line);
            }

            fis.close();
            json = sb.toString();

        } catch (Throwable t) {
            // An empty result covers a missing file, an unreadable file and any read error alike.
            // Callers cannot tell these apart from an empty file.
            json = "";
            Log.e("FileException>>>>", Log.getStackTraceString(t));
        }

        return json;
    }
}
