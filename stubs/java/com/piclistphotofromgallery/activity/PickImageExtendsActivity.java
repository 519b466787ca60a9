// Stand-in for the maker's image picker library, written from its callers: a grid of the images
// in the device's Pictures folder (and its subfolders). KEY_ACTION 1: a tap returns that path as
// KEY_PATH_IMAGE_RESULT. KEY_ACTION 0: taps toggle a selection of up to KEY_LIMIT_MAX_IMAGE and
// Done returns the paths in tap order as KEY_DATA_RESULT, refusing fewer than KEY_LIMIT_MIN_IMAGE.
// Back cancels. The ad keys are ignored. Views are built in code.
package com.piclistphotofromgallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PickImageExtendsActivity extends Activity {
    private static final int COLUMNS = 3;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int action;
    private int limitMax;
    private int limitMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getIntExtra("KEY_ACTION", 1);
        limitMax = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 1);
        limitMin = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        final int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(PickImageExtendsActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PickImageExtendsActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(thumbnail(images.get(position), cellSize));
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                int order = selected.indexOf(images.get(position));
                if (order >= 0) {
                    TextView number = new TextView(PickImageExtendsActivity.this);
                    number.setText(String.valueOf(order + 1));
                    number.setTextColor(Color.WHITE);
                    number.setBackgroundColor(0x800000FF);
                    number.setGravity(Gravity.CENTER);
                    cell.addView(number, new FrameLayout.LayoutParams(cellSize, cellSize));
                }
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (action == 1) {
                    setResult(RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", path));
                    finish();
                    return;
                }
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < limitMax) {
                    selected.add(path);
                } else {
                    Toast.makeText(PickImageExtendsActivity.this, String.format(Locale.US,
                            "You can choose up to %d image(s)", limitMax), Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView empty = new TextView(this);
        empty.setText("No images in the Pictures folder");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);

        if (action == 0) {
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected.size() < limitMin) {
                        Toast.makeText(PickImageExtendsActivity.this, String.format(Locale.US,
                                "Choose at least %d image(s)", limitMin), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", selected));
                    finish();
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void listImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                listImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
