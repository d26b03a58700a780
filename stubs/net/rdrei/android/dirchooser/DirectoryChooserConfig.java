// Stand-in for the directory chooser library (served version needs pre-AndroidX support libraries): chooser settings.
package net.rdrei.android.dirchooser;

import java.io.Serializable;

public class DirectoryChooserConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    final String newDirectoryName;
    final boolean allowNewDirectory;
    final boolean allowRename;

    DirectoryChooserConfig(String newDirectoryName, boolean allowNewDirectory, boolean allowRename) {
        this.newDirectoryName = newDirectoryName;
        this.allowNewDirectory = allowNewDirectory;
        this.allowRename = allowRename;
    }

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private String newDirectoryName = "";
        private boolean allowCreate;
        private boolean allowRename;

        public Builder b(String newDirectoryName) {
            this.newDirectoryName = newDirectoryName;
            return this;
        }

        public Builder b(boolean allowCreate) {
            this.allowCreate = allowCreate;
            return this;
        }

        public Builder a(boolean allowRename) {
            this.allowRename = allowRename;
            return this;
        }

        public DirectoryChooserConfig a() {
            return new DirectoryChooserConfig(newDirectoryName, allowCreate, allowRename);
        }
    }
}
