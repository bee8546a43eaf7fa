/*
 * Shows the shared simple layout and sets its title to the album title string; nothing else
 * happens.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;

/**
 * 我的相册页面
 */
public class ZimAlbumActivity_keyuan extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the title lookup; otherwise the lookup yields null and the cast call
        // throws.
        setContentView(R.layout.activity_simple_keyuan);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_album_keyuan);
    }
}
