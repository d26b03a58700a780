/*
 * Immutable record of a file's path, shown name and modification time, all set in the constructor;
 * FileAdapter reads path and name, FileDateComparator the time.
 */
package com.mivavo.all_video;

/**
 * A media file of the download folder.
 */
public class FileItem {
    private final String path;
    private final String name;
    private final long lastModified;

    public FileItem(String path, String name, long lastModified) {
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getLastModified() {
        return lastModified;
    }
}
