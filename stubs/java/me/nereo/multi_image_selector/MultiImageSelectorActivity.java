// Stands in for me.nereo.multi_image_selector.MultiImageSelectorActivity (nereo's multi-image-selector 1.2, not
// served by any registry here): a grid of the device's images, newest first, after an optional camera cell; the
// picked paths go back in EXTRA_RESULT. Single mode returns on the first tap; multi mode (the default) toggles up
// to 9 images and returns them with the button under the grid. A camera shot is returned at once.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub shows one flat grid with no folder list, and it marks picked
 * images with a tint rather than a check indicator.
 */
public class MultiImageSelectorActivity extends Activity {

    static final String EXTRA_SELECT_MODE = "select_count_mode";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;

    /**
     * The limit is fixed in this stub. The library reads the limit from an EXTRA_SELECT_COUNT
     * extra, with 9 as its default.
     */
    private static final int MAX_COUNT = 9;
    private static final int REQUEST_CAMERA = 100;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean single;
    private int cellSize;
    private File cameraFile;
    private GridAdapter adapter;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        ArrayList<String> origin = savedInstanceState != null ? savedInstanceState.getStringArrayList("selected")
                : getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (!single && origin != null) {
            selected.addAll(origin);
        }
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter = new GridAdapter());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (!single) {
            submit = new TextView(this);
            submit.setGravity(Gravity.CENTER);
            submit.setPadding(0, cellSize / 10, 0, cellSize / 10);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
            root.addView(submit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateSubmit();
        }
        setContentView(root);
        setTitle("选择图片");
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", selected);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.SIZE + ">0 AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?)",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).exists()) {
                            found.add(path);
                        }
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * The camera app writes the shot into this app's cache through MultiImageSelectorFileProvider.
     */
    private void openCamera() {
        File dir = new File(getCacheDir(), "mis_camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".mis.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri(null, uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            cameraFile = null;
            Toast.makeText(this, "没有找到相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile.length() > 0) {
            selected.add(cameraFile.getAbsolutePath());
            finishWith(selected);
        } else {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    private void updateSubmit() {
        submit.setText("完成(" + selected.size() + "/" + MAX_COUNT + ")");
        submit.setEnabled(!selected.isEmpty());
        submit.setTextColor(selected.isEmpty() ? Color.GRAY : 0xFF2196F3);
    }

    /**
     * Null for the camera cell.
     */
    private String pathAt(int position) {
        return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
    }

    private void onCellClicked(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String path = pathAt(position);
        if (path == null) {
            openCamera();
        } else if (single) {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(path);
            finishWith(picked);
        } else if (selected.remove(path) || selected.size() < MAX_COUNT && selected.add(path)) {
            adapter.notifyItemChanged(position);
            updateSubmit();
        } else {
            Toast.makeText(this, "最多只能选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            view.setBackgroundColor(0xFFE0E0E0);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClicked(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            String path = pathAt(position);
            if (path == null) {
                Picasso.with(view.getContext()).cancelRequest(view);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.clearColorFilter();
                return;
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(view.getContext()).load(new File(path)).resize(cellSize, cellSize).centerCrop().into(view);
            if (selected.contains(path)) {
                // Picked images are tinted blue.
                view.setColorFilter(0x802196F3, PorterDuff.Mode.SRC_ATOP);
            } else {
                view.clearColorFilter();
            }
        }
    }
}
