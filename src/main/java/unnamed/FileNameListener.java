package unnamed;

import java.io.File;

/**
 * Passes only the file name, not its path, to loadSession.
 */
class FileNameListener implements FileSelectListener {
    final NavigationItemListener parent;

    FileNameListener(NavigationItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFileSelected(File file) {
        parent.controller.canvasController.loadSession(file.getName());
    }
}
