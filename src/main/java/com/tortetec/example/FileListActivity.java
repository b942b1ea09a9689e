package com.tortetec.example;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.common.FileItem;
import com.tortetec.common.FileUtil;
import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.CameraApi;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's card in a grid: the camera is put in playback mode (3001 par=2) and its listing (3015)
 * shown with thumbnails. Tap opens a file, long press or the select button selects, download and delete
 * act on the selection, the options button on the one selected file.
 */
public class FileListActivity extends BaseActivity {

    /** 1: tap opens; 2: selecting. */
    static int mode = 1;
    /** Set when the browser was opened: the live view puts the camera back in its mode. */
    static boolean fromFileList;
    GridView fileGrid;
    ArrayList fileList = new ArrayList();
    List selectedFiles = new ArrayList();
    ImageView selectButton;
    /** What the select button does next: 0 select none, 1 select all, 2 end selecting. */
    int selectState;
    TextView selectionCountText;
    Resources resources;
    BaseAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        fromFileList = true;
        mode = 1;
        resources = getResources();
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        fileGrid = (GridView) findViewById(R.id.file_grid);
        selectButton = (ImageView) findViewById(R.id.select_button);
        selectionCountText = (TextView) findViewById(R.id.selection_count);
        adapter = new FileGridAdapter(this, fileList, selectedFiles);
        fileGrid.setAdapter(adapter);
        fileGrid.setOnItemClickListener(new FileListItemClickListener(this));
        fileGrid.setOnItemLongClickListener(new FileListLongClickListener(this));
        selectButton.setOnClickListener(new SelectModeClickListener(this));
        findViewById(R.id.download_button).setOnClickListener(new DownloadSelectedListener(this));
        findViewById(R.id.delete_button).setOnClickListener(new DeleteClickListener(this));
        findViewById(R.id.options_button).setOnClickListener(new FileOptionsClickListener(new FileGridViewHolder((FileGridAdapter) adapter)));
        new Thread(new Runnable() {
            public void run() {
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3001&par=2", 3001);
                final ConfigEntry listing = CameraApi.parseFileList(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3015", 3015));
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (Object o : listing.getFileList() == null ? new ArrayList() : listing.getFileList()) {
                            FileItem item = (FileItem) o;
                            MediaFile file = new MediaFile();
                            file.setName(item.name);
                            file.setPath(item.path);
                            file.setUrl(item.path.replace("A:", "http://" + FileUtil.getHost()).replace("\\", "/"));
                            fileList.add(file);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** Selects or unselects the file at that position (its cell v). */
    void toggleSelect(View v, int position) {
        Object file = fileList.get(position);
        boolean selected = !selectedFiles.remove(file);
        if (selected) {
            selectedFiles.add(file);
        }
        v.findViewById(R.id.edit_icon).setBackgroundResource(selected ? R.drawable.image_confirm : R.drawable.image_unconfirm);
        v.findViewById(R.id.photo_bg).setVisibility(selected ? View.VISIBLE : View.GONE);
        selectionCountText.setText(resources.getString(R.string.gallery_selection_count)
                .replace("$1$", String.valueOf(selectedFiles.size())).replace("$2$", String.valueOf(fileList.size())));
    }

    /** Deletes the selected files from the camera (cmd 4003 with the file's path), then from the grid. */
    void deleteSelectedFiles() {
        final List files = new ArrayList(selectedFiles);
        new Thread(new Runnable() {
            public void run() {
                for (Object o : files) {
                    deleteOnCamera((MediaFile) o);
                }
            }
        }).start();
    }

    /** Deletes one file on the camera; when it is gone, it leaves the grid and the selection. */
    void deleteOnCamera(final MediaFile file) {
        String status = CameraApi.parseResponse(CameraApi.sendCommand(
                "http://192.168.1.254/?custom=1&cmd=4003&str=" + file.getPath(), 4003)).getStatus();
        if ("0".equals(status)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    fileList.remove(file);
                    selectedFiles.remove(file);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
