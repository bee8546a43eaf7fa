/*
 * Shows the rules screen. onCreate binds the views with ButterKnife and fills the title and
 * content from string resources, and the back button closes the screen.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briralix.date.R;

/**
 * 规则页面
 */
public class ZimGuiZeActivity_keyuan extends AppCompatActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ze_keyuan);
        ButterKnife.bind(this);
        mTitle.setText(R.string.guize_title);
        content.setText(R.string.guize_content);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // @OnClick registers only R.id.back, so this check is what keeps other ids from finishing
        // the screen if they are added.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
