/*
 * Reads one whole file from the app's files directory and decodes it as UTF-8, the same encoding
 * FileStorage writes.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads files saved by FileStorage.
 */
public class FileUtils {
    public static String readFile(Context context, String name) throws IOException {
        File file = new File(FileStorage.getDirectory(context), name);
        // The buffer is sized from the file's length, so readFully reads exactly that many bytes
        // or throws if fewer arrive.
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }
}
