/*
 * Writes calculations as UTF-8 JSON text into the app's private files directory and lists a
 * directory's files in name order. FileUtils reads the files back from the same directory.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Saved calculations are files in the app's files directory.
 */
public class FileStorage {
    public static File getDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * The files in the directory, sorted by name.
     */
    public static List listFiles(String path) {
        // The path must name an existing directory, because File.listFiles returns null otherwise.
        File[] files = new File(path).listFiles();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    public static boolean save(Context context, String name, JSONObject json) throws IOException {
        // An existing file with the same name is overwritten. The finally block closes the stream
        // even when the write throws; an IOException still reaches the caller.
        FileOutputStream out = new FileOutputStream(new File(getDirectory(context), name));
        try {
            out.write(json.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return true;
    }
}
