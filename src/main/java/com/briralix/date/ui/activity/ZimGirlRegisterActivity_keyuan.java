/*
 * Collects a nickname and an age for registration and stores them through SpUtils, with sex fixed
 * to 2, then closes the screen. onCreate fills the age wheel. onClick handles the next step, back
 * and random-name buttons. The next step stores the values only when the trimmed nickname is
 * non-empty.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briralix.date.R;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.widget.ZimWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 女生注册：昵称、年龄、邀请码
 */
public class ZimGirlRegisterActivity_keyuan extends AppCompatActivity {
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.register_boy_tv)
    TextView boyTv;
    @BindView(R.id.age_wv)
    ZimWheelView age_wv;
    @BindView(R.id.nickName)
    EditText nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_register_keyuan);
        ButterKnife.bind(this);
        List<String> ages = new ArrayList<>();
        // Offers the ages 18 to 45 inclusive as 28 decimal strings; the next step parses the
        // selected one back to an int.
        for (int age = 18; age <= 45; age++) {
            ages.add(String.valueOf(age));
        }
        age_wv.setItems(ages);
    }

    @OnClick({R.id.next_step, R.id.register_back, R.id.random_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                String name = nickName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, R.string.register_nick_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a non-empty trimmed name reaches this line; it is stored under "userName",
                // the key the call and chat screens read as the sender name.
                SpUtils.putString(this, "userName", name);
                // The wheel items are the decimal strings built in onCreate, so a selection of
                // "25" is stored as the int 25.
                SpUtils.putInt(this, "age", Integer.parseInt(age_wv.getSelectedItem()));
                SpUtils.putInt(this, "sex", 2);
                finish();
                break;
            case R.id.register_back:
                finish();
                break;
            case R.id.random_name:
                String[] names = getResources().getStringArray(R.array.register_random_names);
                // nextInt(names.length) yields an index from 0 to length-1, so the resource array
                // must hold at least one name.
                nickName.setText(names[new Random().nextInt(names.length)]);
                break;
        }
    }
}
