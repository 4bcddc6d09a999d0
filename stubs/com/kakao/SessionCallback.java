// Stand-in for the Kakao SDK's login session callback (SessionCallback). It is not the real
// Kakao SDK; nothing in the stand-ins ever calls it.
package com.kakao;

import com.kakao.exception.KakaoException;

public interface SessionCallback {

	void onSessionOpened();

	void onSessionClosed(KakaoException exception);
}
