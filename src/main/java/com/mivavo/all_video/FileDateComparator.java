/*
 * Sorts FileItems by lastModified with the arguments swapped in Long.compare, so items modified at
 * 200 and 100 come out as 200, then 100.
 */
package com.mivavo.all_video;

import java.util.Comparator;

/**
 * Orders the files screen's list newest first.
 */
class FileDateComparator implements Comparator<FileItem> {
    final recyclerview activity;

    FileDateComparator(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FileItem first, FileItem second) {
        return Long.compare(second.getLastModified(), first.getLastModified());
    }
}
