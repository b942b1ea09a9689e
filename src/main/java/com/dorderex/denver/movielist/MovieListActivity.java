/*
 * Builds a list of the camera card's files from listing replies and lets the user select and
 * delete them. Replies arrive in onReply, which fills fileList and folderList and posts message
 * 1282 to MovieListHandler; delete replies count down deletesLeft and post 1281 after the last
 * one. MovieListAdapter draws fileList, and ThumbnailThread fills each file's thumbnail through
 * loadThumbnail, so these share fileList, selectedList and the static viewMode. onDestroy sets
 * stopped, which ThumbnailThread checks after each fetch.
 */
package com.dorderex.denver.movielist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.entity.FileState;
import com.dorderex.denver.entity.MediaFile;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.ui.BaseActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The camera's card: lists every folder under IntentKeys.ROOT_PATH in turn (MovieListHandler), photos then
 * clips, opens them, and deletes the selected ones on the camera.
 */
public class MovieListActivity extends BaseActivity implements CameraEventListener, View.OnClickListener {
    /** 1 browse, 2 select. */
    static int viewMode = 1;
    Resources resources;
    CameraCommander connection;
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new MovieListHandler(this);
    BaseAdapter adapter;
    /**
     * Every listed file, in the order replies bring them; the adapter draws it, ThumbnailThread
     * reads and writes it back, and select-all copies it.
     */
    List<MediaFile> fileList = new ArrayList<MediaFile>();
    List<MediaFile> imageList = new ArrayList<MediaFile>();
    List<MediaFile> videoList = new ArrayList<MediaFile>();
    /**
     * Files picked in select mode; contains and remove compare by identity, because MediaFile
     * keeps Object's equals.
     */
    List<MediaFile> selectedList = new ArrayList<MediaFile>();
    List<String> folderList = new ArrayList<String>();
    int folderIndex;
    String currentPath;
    boolean firstLoad = true;
    boolean stopped;
    boolean running;
    int thumbIndex;
    int thumbEnd;
    /** 1: the button selects all, 2: it clears the selection. */
    int selectAllState = 1;
    ImageView selectAllImage;
    TextView selectionCountText;
    int downloadStart;
    List<FileState> downloadList = new ArrayList<FileState>();
    View downloadLayout;
    /**
     * Delete replies still awaited; it is set from the selection's size before any delete is sent.
     */
    private int deletesLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        resources = getResources();
        // viewMode is static and outlives a screen, so it is put back to browse here in case an
        // earlier instance left it in select mode.
        viewMode = 1;
        ListView list = (ListView) findViewById(R.id.movie_list);
        adapter = new MovieListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this));
        selectAllImage = (ImageView) findViewById(R.id.select_all);
        selectionCountText = (TextView) findViewById(R.id.selection_count);
        downloadLayout = findViewById(R.id.download_layout);
        selectAllImage.setOnClickListener(this);
        findViewById(R.id.select_mode).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.download_delete).setOnClickListener(new DeleteClickListener(this));
        connection = new CameraCommander(this);
        running = true;
        new KeepAliveThread(this).start();
        showProgress();
        // The root's listing names the folders; MovieListHandler then lists them one by one.
        connection.listFiles(IntentKeys.ROOT_PATH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        // ThumbnailThread checks stopped after each fetch and leaves its loop on it.
        stopped = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_mode:
                // Toggles between browse (1) and select (2); leaving select mode empties the
                // selection, so select mode starts again with nothing picked.
                viewMode = viewMode == 2 ? 1 : 2;
                if (viewMode == 1) {
                    resetSelection();
                    selectedList.clear();
                }
                showCount();
                break;
            case R.id.select_all:
                // Both branches empty the selection first, so the second press leaves nothing
                // selected while staying in select mode. Example: with 10 files, the first press
                // selects 10 and sets the state to 2; the next press leaves 0 selected and sets it
                // back to 1.
                selectedList.clear();
                if (selectAllState == 1) {
                    viewMode = 2;
                    selectedList.addAll(fileList);
                    selectAllState = 2;
                } else {
                    selectAllState = 1;
                }
                showCount();
                break;
            case R.id.delete:
                // With an empty selection nothing happens and no dialog opens.
                if (!selectedList.isEmpty()) {
                    new AlertDialog.Builder(this).setMessage(R.string.delete_selected)
                            .setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    deleteSelected();
                                }
                            }).setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
                }
                break;
        }
    }

    /** Deletes the selected files on the camera; the last reply posts 1281. */
    void deleteSelected() {
        showProgress();
        // Each 1281 reply counts one down, including failures that onResponse passes on, and the
        // message goes out only when the count hits zero. Example: 3 selected files send 3
        // deletes, and the third reply posts 1281.
        deletesLeft = selectedList.size();
        for (MediaFile file : selectedList) {
            connection.deleteFile(file.getPath());
        }
    }

    void selectItem(View view, int position) {
        MediaFile file = fileList.get(position);
        // remove returns false when the file was not selected, so one call toggles: a selected
        // file leaves and any other joins.
        if (!selectedList.remove(file)) {
            selectedList.add(file);
        }
        showCount();
    }

    /** Leaves the select mode. */
    void resetSelection() {
        viewMode = 1;
    }

    private void showCount() {
        // Example: with 3 of 10 files selected, "$1$" becomes 3 and "$2$" becomes 10 in the count
        // text, which shows only in select mode.
        selectAllImage.setImageResource(selectAllState == 1 ? R.drawable.select_all : R.drawable.select_none);
        selectionCountText.setVisibility(viewMode == 2 ? View.VISIBLE : View.GONE);
        selectionCountText.setText(resources.getString(R.string.gallery_selection_count)
                .replace("$1$", String.valueOf(selectedList.size())).replace("$2$", String.valueOf(fileList.size())));
        // Redrawing the rows makes the check marks follow the selection.
        adapter.notifyDataSetChanged();
    }

    /** The thumbnail of a file: a photo scaled down, or a frame of a clip (null when none can be had). */
    Bitmap loadThumbnail(String url) {
        try {
            // Clips are recognised by a ".MP4" ending in any letter case; their thumbnail is a
            // frame read from the stream, and the retriever is released in finally either way.
            if (url.toUpperCase().endsWith(".MP4")) {
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                try {
                    retriever.setDataSource(url, new java.util.HashMap<String, String>());
                    return retriever.getFrameAtTime();
                } finally {
                    retriever.release();
                }
            }
            InputStream in = new URL(url).openStream();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding at 1/8 per side keeps memory down: a 4000x3000 photo comes out as
                // 500x375.
                options.inSampleSize = 8;
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, whether network or decode, gives null, and the adapter then shows the
            // stock icon.
            return null;
        }
    }

    @Override
    public void onReply(CameraCommand command, JSONObject reply) {
        if (command.getType() == 1281) {
            if (--deletesLeft == 0) {
                HandlerMessages.sendMessage(1281, null, messageHandler);
            }
            return;
        }
        if (command.getType() != 1282) {
            return;
        }
        // "listing" holds one-key objects: a folder ("name/") or a file ("name": "size bytes|time");
        // "param" is the folder's address on the camera's web server.
        JSONArray listing = reply.optJSONArray("listing");
        for (int i = 0; listing != null && i < listing.length(); i++) {
            JSONObject item = listing.optJSONObject(i);
            String name = item.keys().next();
            if (name.endsWith("/")) {
                folderList.add(name);
            } else {
                MediaFile file = new MediaFile();
                file.setName(name);
                file.setTitle(item.optString(name));
                // path is the file's place on the card and is what deleteSelected sends; url is
                // what loadThumbnail fetches. Example: currentPath "A/" and name "B.JPG" give path
                // "A/B.JPG".
                file.setPath(currentPath + name);
                file.setUrl(reply.optString("param") + name);
                fileList.add(file);
            }
        }
        // Posted after every listing, even an empty one, so MovieListHandler hears each time a
        // listing has been handled.
        HandlerMessages.sendMessage(1282, null, messageHandler);
    }

    @Override
    public void onResponse(CameraCommand command, JSONObject request) {
        // A file the camera could not delete still counts toward the end of the delete.
        onReply(command, new JSONObject());
    }

    @Override
    public void onPush(JSONObject notification) {
    }
}
