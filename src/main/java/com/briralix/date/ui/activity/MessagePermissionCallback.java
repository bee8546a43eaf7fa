package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;

import java.util.List;

class MessagePermissionCallback implements OnPermission {
        final ZimMessageActivity_keyuan activity;
        MessagePermissionCallback(ZimMessageActivity_keyuan activity) {
            this.activity = activity;
        }
        /**
         * When doNotAskAgain is true, a toast is shown and the app's settings page is opened.
         * Otherwise the result is only logged.
         */
        @Override
        public void noPermission(List<String> permissions, boolean doNotAskAgain) {
            Log.e("devtag","Permission2: "+doNotAskAgain);
            if(doNotAskAgain){
                activity.showToast("打开读写权限才能发送图片");
                XXPermissions.gotoPermissionSettings(activity);
            }
        }

        @Override
        public void hasPermission(List<String> permissions, boolean allGranted) {
            Log.e("devtag","hasPermission: "+allGranted);
            // A partial grant does nothing. The picture picker opens only when all permissions are
            // granted.
            if(allGranted){
                activity.selectPicture();
            }
        }
    }
