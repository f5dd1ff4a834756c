/*
 * Extracts a zip archive into a folder, creating the folder and any missing parent folders for
 * entries as it goes. Each entry path is built under the target and its canonical form is checked,
 * so entries that would land outside are skipped. Every error, such as a corrupt archive or a
 * failed write, is logged and swallowed, and callers get no signal. Extraction stops at the first
 * failure and files already written stay on disk.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFileManager {
    public static void unZipDirectory(String zippedFilePath, String directoryPath) {
        try {
            if (!new File(directoryPath).isDirectory()) {
                // mkdirs also creates missing parent folders, so a deep target works on its own.
                new File(directoryPath).mkdirs();
            }

            int BUFFER_SIZE = 1024;
            int size;
            byte[] buffer = new byte[BUFFER_SIZE];

            // The trailing separator stops a sibling such as out2 from passing the prefix check as
            // if it were inside out.
            String canonicalDirectory = new File(directoryPath).getCanonicalPath() + File.separator;

            try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zippedFilePath))) {
                ZipEntry zipEntry;
                // getNextEntry returns null after the last entry, which ends the loop.
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {

                    // Built by plain concatenation, so directoryPath must already end with a
                    // separator: "out/" plus "a/b.json" gives "out/a/b.json".
                    String filePath = directoryPath + zipEntry.getName();
                    // skip entries that would be written outside the target directory
                    if (!new File(filePath).getCanonicalPath().startsWith(canonicalDirectory)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        File path = new File(filePath);
                        if (!path.isDirectory()) {
                            path.mkdirs();
                        }
                    } else {
                        // Archives often list no entry for a file's folder, so it is made here.
                        new File(filePath).getParentFile().mkdirs();
                        // false means truncate, so a file with the same name is replaced rather
                        // than appended to.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath, false)) {
                            // read returns -1 at the end of the current entry, not the whole
                            // archive, so each file gets only its own bytes.
                            while ((size = zipInputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, size);
                            }
                            zipInputStream.closeEntry();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(t));
        }
    }
}
