/*
 * Item handler for SavedFilesDialog that passes the File at the tapped position to the dialog's
 * FileSelectListener.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

class SavedFileClickListener implements DialogInterface.OnClickListener {
    final SavedFilesDialog dialog;

    SavedFileClickListener(SavedFilesDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Position i indexes files because fileNames was filled from files in the same order.
        File file = (File) dialog.files.get(i);
        dialog.listener.onFileSelected(file);
    }
}
