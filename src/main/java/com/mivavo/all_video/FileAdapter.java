/*
 * Binds each FileItem of files to a row inflated from file_row that shows its name. Tapping a row
 * opens a popup built from menu_file, whose item handler depends on whether the item's path is a
 * directory: FolderMenuItemListener for folders, FileMenuItemListener otherwise. The list is held
 * by reference, so the owner's changes to it are what the adapter counts and binds.
 */
package com.mivavo.all_video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The files screen's rows: each shows a file's name and opens the row menu when tapped.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    final Activity context;
    final ArrayList<FileItem> files;
    File selectedFile;

    public FileAdapter(Activity context, ArrayList<FileItem> files) {
        this.context = context;
        this.files = files;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FileAdapter adapter;
        final TextView name;

        ViewHolder(FileAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.name = view.findViewById(R.id.filename);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(context).inflate(R.layout.file_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each bind sets a new click listener, replacing the one from the row's previous item, so
        // a recycled row never opens the menu of an older entry.
        final FileItem item = files.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenuInflater().inflate(R.menu.menu_file, popup.getMenu());
                // The directory check runs at tap time, not bind time, so it reflects the file
                // system when the menu opens.
                popup.setOnMenuItemClickListener(new File(item.getPath()).isDirectory()
                        ? new FolderMenuItemListener(holder, item) : new FileMenuItemListener(holder, item));
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
