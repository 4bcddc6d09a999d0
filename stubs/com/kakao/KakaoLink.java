// Stand-in for the Kakao SDK's KakaoTalk link (KakaoLink). It is not the real Kakao SDK: the
// message is handed on as an ACTION_SEND Intent for the package com.kakao.talk, with the message
// as EXTRA_TEXT, started from the context given to sendMessage.
package com.kakao;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class KakaoLink {

	public static final String KAKAO_PACKAGE = "com.kakao.talk";

	private KakaoLink() {
	}

	public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
		if (context == null)
			throw new KakaoParameterException("context is null");
		return new KakaoLink();
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(String linkContents, Context context) throws KakaoParameterException {
		if (linkContents == null || linkContents.length() == 0)
			throw new KakaoParameterException("the message is empty");
		if (context == null)
			throw new KakaoParameterException("context is null");

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(KAKAO_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, linkContents);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			throw new KakaoParameterException("KakaoTalk is not installed");
		}
	}
}
