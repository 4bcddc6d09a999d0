// Stand-in for the Kakao SDK's KakaoTalk link message builder (KakaoTalkLinkMessageBuilder). It is
// not the real Kakao SDK: build() gives a plain text message, one part a line, in the order the
// parts were added:
//   text=<text>
//   image=<url> <width>x<height>
//   appButton=<label>
package com.kakao;

import java.util.ArrayList;
import java.util.List;

public class KakaoTalkLinkMessageBuilder {

	private final List<String> parts = new ArrayList<String>();

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) {
		parts.add("text=" + text);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) {
		parts.add("image=" + url + " " + width + "x" + height);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String label) {
		parts.add("appButton=" + label);
		return this;
	}

	/** The assembled message; may be called more than once and gives the same text each time. */
	public String build() throws KakaoParameterException {
		if (parts.isEmpty())
			throw new KakaoParameterException("the message has no parts");

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			if (i > 0)
				sb.append('\n');
			sb.append(parts.get(i));
		}
		return sb.toString();
	}
}
