// Stand-in for the Kakao SDK's login button (LoginButton). It is not the real Kakao SDK: a plain
// View that logs nobody in.
package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LoginButton extends View {

	public LoginButton(Context context) {
		super(context);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
