/*
 * Shows the shared simple layout titled with the boy-register string, and also carries a public
 * static flag that starts false for the process and is not set within this class.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;

/**
 * 注册页面
 */
public class ZimBoyRegisterActivity_keyuan extends AppCompatActivity {
    // Set once the home tab has cached its first anchor list.
    public static boolean firstListLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the title lookup, or the lookup yields null.
        setContentView(R.layout.activity_simple_keyuan);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_boy_register_keyuan);
    }
}
