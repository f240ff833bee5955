/*
 * Callback that receives the File a user picked, as SavedFilesDialog reports it.
 */
package unnamed;

import java.io.File;

public interface FileSelectListener {
    void onFileSelected(File file);
}
