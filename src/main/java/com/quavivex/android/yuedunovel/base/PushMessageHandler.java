/*
 * Handles custom Umeng push payloads: when the push setting allows, the JSON in msg.custom becomes
 * a MyMessageBean tagged with the current user id, is stored through MessageDao, and a broadcast
 * follows.
 */
package com.quavivex.android.yuedunovel.base;

import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import app.bookmark.store.MessageDao;
import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.bean.MyMessageBean;

/**
 * Stores each pushed message as an unread message of the current user, for 我的消息, while the
 * settings switch 开启推送消息 is on.
 */
class PushMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // The setting defaults to true, so pushes are stored until the user turns them off.
        if (!(boolean) PreferenceUtils.get(context, PreferenceUtils.PUSH_MSG_PATH_KEY, true)) {
            return;
        }
        // Only fields of MyMessageBean marked with @Expose are read from the payload.
        MyMessageBean bean = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(msg.custom, MyMessageBean.class);
        bean.userId = UserManager.getInstance().getUserId();
        MessageDao.getInstance(context).insertMessage(bean);
        // The "NEW_MESSAGE" receivers recount the unread messages for the red point.
        context.sendBroadcast(new Intent("NEW_MESSAGE"));
    }
}
