// Stand-in for the Kakao SDK's KakaoException. It is not the real Kakao SDK.
package com.kakao.exception;

public class KakaoException extends Exception {

	public KakaoException(String message) {
		super(message);
	}
}
