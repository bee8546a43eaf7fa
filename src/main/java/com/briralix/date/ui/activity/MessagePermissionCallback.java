package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.OooO;
import com.hjq.permissions.OooO00o_2;

import java.util.List;

class MessagePermissionCallback implements OooO00o_2 {
        final ZimMessageActivity_keyuan activity;
        MessagePermissionCallback(ZimMessageActivity_keyuan activity) {
            this.activity = activity;
        }
        /**
         * When doNotAskAgain is true, a toast is shown and OooO.OooO00o is called with the
         * activity. Otherwise the result is only logged.
         */
        @Override
        public void OooO00o(List<String> permissions, boolean doNotAskAgain) {
            Log.e("devtag","Permission2: "+doNotAskAgain);
            if(doNotAskAgain){
                activity.showToast("打开读写权限才能发送图片");
                OooO.OooO00o(activity);
            }
        }

        @Override
        public void OooO0O0(List<String> permissions, boolean allGranted) {
            Log.e("devtag","hasPermission: "+allGranted);
            // A partial grant does nothing. The picture picker opens only when all permissions are
            // granted.
            if(allGranted){
                activity.selectPicture();
            }
        }
    }
