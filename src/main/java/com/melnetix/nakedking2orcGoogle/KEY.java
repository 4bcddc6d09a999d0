/*
 * Fields of an interface are implicitly public static final; the digit values 7–16 and directions
 * 19–22 match Android KeyEvent codes.
 */
package com.melnetix.nakedking2orcGoogle;

public interface KEY {	
	int NOTHING = 0;
	int CLR = 4;
	int NUM0 = 7;
	int NUM1 = 8;
	int NUM2 = 9;
	int NUM3 = 10;
	int NUM4 = 11;
	int NUM5 = 12;
	int NUM6 = 13;
	int NUM7 = 14;
	int NUM8 = 15;
	int NUM9 = 16;
	int CENTER = 82;
	int UP = 19;
	int DOWN = 20;
	int LEFT = 21;
	int RIGHT = 22;
	int OK = 23;
	int VOL_UP = 24;
	int VOL_DOWN = 25;
	
	int VUP = -13;
	int VDOWN = -14;

	int mode = 0;
}
