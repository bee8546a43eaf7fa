/*
 * Screen with a text field and a confirm button, whose views ButterKnife binds in onCreate before
 * the listeners are attached. The back icon just closes the screen. Confirm shows a success toast
 * and posts a CommissionEvent on the default EventBus, carrying the entered text when there is
 * any, then closes.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.event.bean.CommissionEvent;
import com.briralix.date.R;
import com.briralix.date.utils.ChatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提成页面activity
 */
public class ZimCommissionActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.btnConfirmationShould)
    Button btnConfirmationShould;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the three fields in it.
        setContentView(R.layout.activity_commission_keyuan_keyuan);
        ChatUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnConfirmationShould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears on every confirm, whether or not text was entered.
                Toast.makeText(ZimCommissionActivity_keyuan.this,"应约成功",Toast.LENGTH_SHORT).show();
                CommissionEvent commissionEvent = new CommissionEvent();
                // Empty input leaves the event's content unset, and the event is posted anyway.
                if(!TextUtils.isEmpty(edtContent.getText().toString())){
                    commissionEvent.setContent(edtContent.getText().toString());
                }
                EventBus.getDefault().post(commissionEvent);
                finish();
            }
        });

    }
}
