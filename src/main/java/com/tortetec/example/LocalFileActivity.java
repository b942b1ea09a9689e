package com.tortetec.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.movielist.VideoViewBuffer;
import com.dorderex.denver.touchgallery.GalleryUrlActivity;
import com.dorderex.denver.util.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The files downloaded from the camera (FileUtil.downloadPath); a tap opens a photo or a clip. */
public class LocalFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter wraps this same list, so a tapped position in onItemClick indexes the name that
     * row shows.
     */
    private final List<String> names = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        FileUtil.init();
        String[] files = new File(FileUtil.downloadPath).list();
        names.addAll(Arrays.asList(files));
        // String order is case-sensitive, so for example "B.jpg" sorts before "a.jpg".
        java.util.Collections.sort(names);
        ListView list = (ListView) findViewById(R.id.local_files);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = names.get(position);
        // A name is a photo only when FileUtil.isType accepts it as JPG or jpg; every other file,
        // whatever its type, goes to the video player.
        boolean photo = FileUtil.isType(name, "JPG") || FileUtil.isType(name, "jpg");
        Intent intent = new Intent(this, photo ? GalleryUrlActivity.class : VideoViewBuffer.class);
        // The two viewers read the name under different extra keys: "name" for the gallery and
        // "titlename" for the player.
        intent.putExtra(photo ? "name" : "titlename", name);
        intent.putExtra("url", "file://" + FileUtil.downloadPath + "/" + name);
        startActivity(intent);
    }
}
