/*
 * Lists the files in FileStorage's directory and shows their names in an AlertDialog. Tapping one
 * hands its File to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.List;

public class SavedFilesDialog {
    private Context context;
    private AlertDialog.Builder builder;
    private CharSequence[] fileNames;
    List files;
    FileSelectListener listener;
    public SavedFilesDialog(Context context, FileSelectListener listener) {
        this.listener = listener;
        this.context = context;
        // The list is read only once, in the constructor, so files saved later appear only in a
        // new dialog.
        files = FileStorage.listFiles(FileStorage.getDirectory(this.context).getPath());
        fileNames = new CharSequence[files.size()];
        int i = 0;
        for(Object f : files)
            fileNames[i++] = ((File)f).getName();
    }

    public void show() {
        builder = new AlertDialog.Builder(context);
        // fileNames and files share indices, and SavedFileClickListener relies on that.
        builder.setItems(fileNames, new SavedFileClickListener(this));

        builder.show();
    }
}
