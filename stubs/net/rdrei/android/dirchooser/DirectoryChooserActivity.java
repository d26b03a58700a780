// Stand-in for the directory chooser library (served version needs pre-AndroidX support libraries): a small folder chooser.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain view-built activity, whereas the real library hosts its chooser in a fragment.
 */
public class DirectoryChooserActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public static final int RESULT_CODE_DIR_SELECTED = 1;
    public static final String RESULT_SELECTED_DIR = "selected_dir";

    private DirectoryChooserConfig config;
    private File root;
    private File current;
    private TextView pathView;
    private EditText nameEdit;
    private ArrayAdapter<String> adapter;
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads a Serializable config, whereas the real library passes a Parcelable one. A missing
        // extra leaves config null, which fails further down.
        config = (DirectoryChooserConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Always starts at the external storage root, whereas the real chooser can start from an
        // initial directory set in its config.
        root = Environment.getExternalStorageDirectory();
        current = root;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enter(new File(current, names.get(position)));
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        if (config.allowNewDirectoryNameModification) {
            nameEdit = new EditText(this);
            nameEdit.setText(config.newDirectoryName);
            layout.addView(nameEdit);
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, "Up", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File parent = current.getParentFile();
                if (!current.equals(root) && parent != null) {
                    enter(parent);
                }
            }
        });
        addButton(buttons, "New folder", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit != null ? nameEdit.getText().toString().trim() : config.newDirectoryName;
                if (name == null || name.isEmpty()) {
                    return;
                }
                File dir = new File(current, name);
                if (dir.isDirectory() || dir.mkdirs()) {
                    enter(dir);
                }
            }
        });
        addButton(buttons, "Select", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A folder that cannot be written is silently refused unless read-only folders are
                // allowed.
                if (!current.canWrite() && !config.allowReadOnlyDirectory) {
                    return;
                }
                setResult(RESULT_CODE_DIR_SELECTED,
                        new Intent().putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath()));
                finish();
            }
        });
        addButton(buttons, "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(buttons);
        setContentView(layout);
        enter(current);
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void enter(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        names.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        adapter.notifyDataSetChanged();
    }
}
