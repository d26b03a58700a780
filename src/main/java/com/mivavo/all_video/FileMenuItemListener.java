/*
 * Handles the popup menu of one file row: play, rename, move, share or delete that row's file. It
 * reaches the adapter's context, file list and selectedFile through the view holder. For a move it
 * stores the file's path in the static recyclerview.sourcePath and starts the directory chooser
 * with recyclerview.moveRequestCode, so the result arrives at the activity rather than here. Every
 * choice returns true, marking the click as handled, including an unmatched id.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import utils.AppUtils;

class FileMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    final FileAdapter.ViewHolder holder;
    final FileItem item;

    FileMenuItemListener(FileAdapter.ViewHolder holder, FileItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Paths ending in ".gif" open in the gifanimate activity under the "gif" extra; the test
        // is case-sensitive, so ".GIF" goes to AppUtils.openFile instead.
        if (menuItem.getItemId() == R.id.menu_play) {
            if (item.getPath().endsWith(".gif")) {
                Intent it = new Intent(holder.adapter.context, gifanimate.class);
                it.putExtra("gif", item.getPath());
                holder.adapter.context.startActivity(it);
            } else {
                AppUtils.openFile(item.getPath(), holder.adapter.context);
            }
        } else if (menuItem.getItemId() == R.id.menu_rename) {
            // The cast needs the adapter's context to be a FragmentActivity; the rename dialog is
            // made non-cancelable, so back and outside touches do not close it.
            FragmentManager fm = ((FragmentActivity) holder.adapter.context).getSupportFragmentManager();
            DialogFragment alertDialogFragment = RenameFileDialogFragment.newInstance(item.getPath());
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(fm, "fragment_alert");
        } else if (menuItem.getItemId() == R.id.menu_movefile) {
            Intent chooserIntent = new Intent(holder.adapter.context, DirectoryChooserActivity.class);
            final net.rdrei.android.dirchooser.DirectoryChooserConfig config = net.rdrei.android.dirchooser.DirectoryChooserConfig.builder()
                    .newDirectoryName("newfile")
                    .allowReadOnlyDirectory(true)
                    .allowNewDirectoryNameModification(true)
                    .build();
            chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);
            // Set before the chooser starts so the path is already in place when the chooser
            // result arrives.
            recyclerview.sourcePath = item.getPath();

            holder.adapter.context.startActivityForResult(chooserIntent, recyclerview.moveRequestCode);

        } else if (menuItem.getItemId() == R.id.menu_share) {
            AppUtils.shareFile(item.getPath(), holder.adapter.context);
        } else if (menuItem.getItemId() == R.id.menu_delete) {
            // The file is deleted from disk first; the list and the RecyclerView change only when
            // delete returns true, and a failure of the media notification does not stop the row's
            // removal.
            holder.adapter.selectedFile = new File(item.getPath());
            if (holder.adapter.selectedFile.exists()) {
                if (holder.adapter.selectedFile.delete()) {
                    try {
                        AppUtils.notifyFileRemoved(holder.adapter.selectedFile, holder.adapter.context);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    holder.adapter.files.remove(holder.getAdapterPosition());
                    holder.adapter.notifyItemRemoved(holder.getAdapterPosition());
                    holder.adapter.notifyItemRangeChanged(holder.getAdapterPosition(), holder.adapter.files.size());
                }
            }
        }
        return true;
    }
}
