/*
 * Connects to the Rong Cloud IM service with the given token and reacts through callbacks. On
 * success it turns on the new-message and unread-message icons; token and connect errors only go
 * to LoggerUtil, whose methods do nothing.
 */
package com.renbevo.doctor.app.utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongIMUtil {
	public static void loginRongIM(String token,String nickname,String imgPath){
		//连接融云
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {
				LoggerUtil.logger("RongIMClient connect onTokenIncorrect");
			}
			
			@Override
			public void onSuccess(String userId) {
				LoggerUtil.logger("RongIMClient connect onSuccess userid:" + userId);
				//设置系统通知可用
				RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
				RongIM.getInstance().enableUnreadMessageIcon(true);//显示未阅读消息
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				LoggerUtil.logger("RongIMClient connect onError errorcode:" + errorCode.getValue());
			}
		});
	}
}
