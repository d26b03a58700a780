/*
 * Handles the popup menu of a row with the same actions and rules as FileMenuItemListener: play,
 * rename, move, share or delete the row's path. It works through the view holder's adapter for the
 * context, list and selectedFile. A move records the path in the static recyclerview.sourcePath
 * and starts the directory chooser on the adapter's context with recyclerview.moveRequestCode.
 * Every branch ends by returning true.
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

class FolderMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    final FileAdapter.ViewHolder holder;
    final FileItem item;

    FolderMenuItemListener(FileAdapter.ViewHolder holder, FileItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_play) {
            // A ".gif" suffix, matched case-sensitively, sends the path to gifanimate under the
            // "gif" extra; any other path goes to AppUtils.openFile.
            if (item.getPath().endsWith(".gif")) {
                Intent it = new Intent(holder.adapter.context, gifanimate.class);
                it.putExtra("gif", item.getPath());
                holder.adapter.context.startActivity(it);
            } else {
                AppUtils.openFile(item.getPath(), holder.adapter.context);
            }
        } else if (menuItem.getItemId() == R.id.menu_rename) {
            // Requires the adapter's context to be a FragmentActivity; the dialog cannot be closed
            // by back or an outside touch.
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
            // Stored before launching so it is available when the chooser's result comes back.
            recyclerview.sourcePath = item.getPath();
            holder.adapter.context.startActivityForResult(chooserIntent, recyclerview.moveRequestCode);

        } else if (menuItem.getItemId() == R.id.menu_share) {
            AppUtils.shareFile(item.getPath(), holder.adapter.context);
        } else if (menuItem.getItemId() == R.id.menu_delete) {
            // The row leaves the list and the RecyclerView only after delete returns true; a
            // failure to notify the media store is ignored.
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
