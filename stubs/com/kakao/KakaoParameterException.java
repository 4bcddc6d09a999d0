// Stand-in for the Kakao SDK's KakaoParameterException. It is not the real Kakao SDK.
package com.kakao;

public class KakaoParameterException extends Exception {

	public KakaoParameterException(String message) {
		super(message);
	}
}
