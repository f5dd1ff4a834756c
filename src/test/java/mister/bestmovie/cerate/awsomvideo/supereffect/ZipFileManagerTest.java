/*
 * Tests ZipFileManager.unZipDirectory on zips built in a JUnit temporary folder. zip writes
 * name/content pairs in order, and read returns a file's UTF-8 text. Each test builds a zip,
 * unpacks it into a target passed with a trailing separator and compares file contents.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.ZipFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.rules.TemporaryFolder;

@RunWith(RobolectricTestRunner.class)
public class ZipFileManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Rule: unzip makes the target folder, writes nested entries (also without folder entries) and overwrites an existing file. */
    @Test
    public void unzipsIntoNewFolderAndOverwrites() throws Exception {
        // Only images/ has a folder entry; sound/a/ has none, so the unzip must create both levels
        // itself.
        File zip = zip("images/", "", "images/image1.txt", "one", "sound/a/b.txt", "two", "system_log", "{}");
        File target = new File(tmp.getRoot(), "data/effect");
        ZipFileManager.unZipDirectory(zip.getPath(), target.getPath() + File.separator);
        assertEquals("one", read(new File(target, "images/image1.txt")));
        assertEquals("two", read(new File(target, "sound/a/b.txt")));
        assertEquals("{}", read(new File(target, "system_log")));

        // The old text is longer than "{}", so any leftover tail after the second unzip would make
        // the read differ; it must return exactly "{}".
        Files.write(new File(target, "system_log").toPath(), "a much longer old text".getBytes(StandardCharsets.UTF_8));
        ZipFileManager.unZipDirectory(zip.getPath(), target.getPath() + File.separator);
        assertEquals("{}", read(new File(target, "system_log")));
    }

    /** Rule: entries escaping the target (also into a sibling sharing its name as prefix) are skipped, the rest still unpacked. */
    @Test
    public void skipsEntriesOutsideTheTarget() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        assertTrue(new File(tmp.getRoot(), "outside").mkdirs());
        // ../outside/evil.txt resolves to tmp/outside/evil.txt. Because tmp/out is a string prefix
        // of tmp/outside, a check on the string prefix alone would let it through.
        File zip = zip("../evil.txt", "x", "../outside/evil.txt", "x", "last.txt", "last");
        ZipFileManager.unZipDirectory(zip.getPath(), target.getPath() + File.separator);
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(tmp.getRoot(), "outside/evil.txt").exists());
        // last.txt comes after both bad entries, so this shows the unzip goes on past them.
        assertEquals("last", read(new File(target, "last.txt")));
    }

    /** A zip of name/content pairs, in order; a name ending in "/" is a folder entry. */
    private File zip(String... entries) throws Exception {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Steps by two, with entries[i] as the name and entries[i + 1] as its content; an odd
            // count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
