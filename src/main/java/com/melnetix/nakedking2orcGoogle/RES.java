package com.melnetix.nakedking2orcGoogle;

/**
 * Drawable id tables (R.drawable, res/drawable-nodpi) and the touch rectangles of the 800x480
 * logical screen. The art is placeholder art: one plain shape per image, sized to how the code
 * draws it.
 */
public class RES {

	// globalImg: 0-39 digit sets 0-3 (k*10+d), 40 "/", 41 reset, 42 "Lv", 43 popup panel, 44 king, 45 king
	// text band, 46 "+", 47/48 MP bar, 49 close, 50 OK, 51 upgrade, 52 start, 53 battle lv, 54 gold, 55
	// won, 56 arrow, 57 light, 58 "=", 59 ">", 60 pedestal, 61 lock, 62 slot, 63 back, 64 "$", 65 tip, 66
	// "x", 67 hero lv, 70-79 digit set 4, 80 loading, 82 ":", 83 skip, 84 gem (85)
	public static final int[] idGlobal = {
		R.drawable.gl_00, R.drawable.gl_01, R.drawable.gl_02, R.drawable.gl_03, R.drawable.gl_04, R.drawable.gl_05, R.drawable.gl_06, R.drawable.gl_07,
		R.drawable.gl_08, R.drawable.gl_09, R.drawable.gl_10, R.drawable.gl_11, R.drawable.gl_12, R.drawable.gl_13, R.drawable.gl_14, R.drawable.gl_15,
		R.drawable.gl_16, R.drawable.gl_17, R.drawable.gl_18, R.drawable.gl_19, R.drawable.gl_20, R.drawable.gl_21, R.drawable.gl_22, R.drawable.gl_23,
		R.drawable.gl_24, R.drawable.gl_25, R.drawable.gl_26, R.drawable.gl_27, R.drawable.gl_28, R.drawable.gl_29, R.drawable.gl_30, R.drawable.gl_31,
		R.drawable.gl_32, R.drawable.gl_33, R.drawable.gl_34, R.drawable.gl_35, R.drawable.gl_36, R.drawable.gl_37, R.drawable.gl_38, R.drawable.gl_39,
		R.drawable.gl_40, R.drawable.gl_41, R.drawable.gl_42, R.drawable.gl_43, R.drawable.gl_44, R.drawable.gl_45, R.drawable.gl_46, R.drawable.gl_47,
		R.drawable.gl_48, R.drawable.gl_49, R.drawable.gl_50, R.drawable.gl_51, R.drawable.gl_52, R.drawable.gl_53, R.drawable.gl_54, R.drawable.gl_55,
		R.drawable.gl_56, R.drawable.gl_57, R.drawable.gl_58, R.drawable.gl_59, R.drawable.gl_60, R.drawable.gl_61, R.drawable.gl_62, R.drawable.gl_63,
		R.drawable.gl_64, R.drawable.gl_65, R.drawable.gl_66, R.drawable.gl_67, R.drawable.blank, R.drawable.blank, R.drawable.gl_70, R.drawable.gl_71,
		R.drawable.gl_72, R.drawable.gl_73, R.drawable.gl_74, R.drawable.gl_75, R.drawable.gl_76, R.drawable.gl_77, R.drawable.gl_78, R.drawable.gl_79,
		R.drawable.gl_80, R.drawable.blank, R.drawable.gl_82, R.drawable.gl_83, R.drawable.gl_84,
	};

	// sale popup: panel with close/buy, title, amp, bundles (6)
	public static final int[] idSalePopup = {
		R.drawable.sale0, R.drawable.sale1, R.drawable.sale2, R.drawable.sale3, R.drawable.sale4, R.drawable.sale5,
	};

	// shop popup: gold, ruby (close X and three buy boxes in the image) (2)
	public static final int[] idShopPopup = {
		R.drawable.shoppop0, R.drawable.shoppop1,
	};

	// review popup: star, KO text, EN text (3)
	public static final int[] idReview = {
		R.drawable.review0, R.drawable.review1, R.drawable.review2,
	};

	// logo: 0-4 letters, 5 caption, 6/7 sparks, 8 footer (9)
	public static final int[] idLogo = {
		R.drawable.logo0, R.drawable.logo1, R.drawable.logo2, R.drawable.logo3, R.drawable.logo4, R.drawable.logo5, R.drawable.logo6, R.drawable.logo7,
		R.drawable.logo8,
	};

	// prologue: 0-7 scenes, 8 backdrop, 9/10 strips, 11 loading (12)
	public static final int[] idPrologue = {
		R.drawable.pro0, R.drawable.pro1, R.drawable.pro2, R.drawable.pro3, R.drawable.pro4, R.drawable.pro5, R.drawable.pro6, R.drawable.pro7,
		R.drawable.pro8, R.drawable.pro9, R.drawable.pro10, R.drawable.pro11,
	};

	// prologue, English (same placeholders) (12)
	public static final int[] idPrologueE = {
		R.drawable.pro0, R.drawable.pro1, R.drawable.pro2, R.drawable.pro3, R.drawable.pro4, R.drawable.pro5, R.drawable.pro6, R.drawable.pro7,
		R.drawable.pro8, R.drawable.pro9, R.drawable.pro10, R.drawable.pro11,
	};

	// title: 0 subtitle, 1 title, 3 KO line, 4 bottom strip, 6 top strip (7)
	public static final int[] idTitle = {
		R.drawable.title0, R.drawable.title1, R.drawable.blank, R.drawable.title3, R.drawable.title4, R.drawable.blank, R.drawable.title6,
	};

	// main menu: 0-5 button words, 6 button frame, 7 portrait frame, 8 help box, 9-14 portraits, 15 door
	// bar (16)
	public static final int[] idMain = {
		R.drawable.main0, R.drawable.main1, R.drawable.main2, R.drawable.main3, R.drawable.main4, R.drawable.main5, R.drawable.main6, R.drawable.main7,
		R.drawable.main8, R.drawable.main9, R.drawable.main10, R.drawable.main11, R.drawable.main12, R.drawable.main13, R.drawable.main14, R.drawable.main15,
	};

	// sub menu UI (29)
	public static final int[] idUi_mainSub = {
		R.drawable.blank, R.drawable.ms1, R.drawable.ms2, R.drawable.ms3, R.drawable.ms4, R.drawable.ms5, R.drawable.ms6, R.drawable.ms7,
		R.drawable.ms8, R.drawable.ms9, R.drawable.ms10, R.drawable.ms11, R.drawable.ms12, R.drawable.ms13, R.drawable.ms14, R.drawable.ms15,
		R.drawable.ms16, R.drawable.blank, R.drawable.blank, R.drawable.ms19, R.drawable.ms20, R.drawable.ms21, R.drawable.ms22, R.drawable.blank,
		R.drawable.ms24, R.drawable.ms25, R.drawable.ms26, R.drawable.blank, R.drawable.ms28,
	};

	// sub menu UI, English (same placeholders) (29)
	public static final int[] idUi_mainSubE = {
		R.drawable.blank, R.drawable.ms1, R.drawable.ms2, R.drawable.ms3, R.drawable.ms4, R.drawable.ms5, R.drawable.ms6, R.drawable.ms7,
		R.drawable.ms8, R.drawable.ms9, R.drawable.ms10, R.drawable.ms11, R.drawable.ms12, R.drawable.ms13, R.drawable.ms14, R.drawable.ms15,
		R.drawable.ms16, R.drawable.blank, R.drawable.blank, R.drawable.ms19, R.drawable.ms20, R.drawable.ms21, R.drawable.ms22, R.drawable.blank,
		R.drawable.ms24, R.drawable.ms25, R.drawable.ms26, R.drawable.blank, R.drawable.ms28,
	};

	// unit select UI (ui_suN) (39)
	public static final int[] idUi_su = {
		R.drawable.ui_su0, R.drawable.ui_su1, R.drawable.ui_su2, R.drawable.ui_su3, R.drawable.ui_su4, R.drawable.ui_su5, R.drawable.ui_su6, R.drawable.ui_su7,
		R.drawable.ui_su8, R.drawable.ui_su9, R.drawable.ui_su10, R.drawable.ui_su11, R.drawable.ui_su12, R.drawable.ui_su13, R.drawable.ui_su14, R.drawable.ui_su15,
		R.drawable.ui_su16, R.drawable.ui_su17, R.drawable.ui_su18, R.drawable.ui_su19, R.drawable.ui_su20, R.drawable.ui_su21, R.drawable.ui_su22, R.drawable.ui_su23,
		R.drawable.ui_su24, R.drawable.ui_su25, R.drawable.ui_su26, R.drawable.ui_su27, R.drawable.ui_su28, R.drawable.ui_su29, R.drawable.ui_su30, R.drawable.ui_su31,
		R.drawable.ui_su32, R.drawable.ui_su33, R.drawable.blank, R.drawable.blank, R.drawable.ui_su36, R.drawable.ui_su37, R.drawable.ui_su38,
	};

	// unit select UI, English (same placeholders) (39)
	public static final int[] idUi_suE = {
		R.drawable.ui_su0, R.drawable.ui_su1, R.drawable.ui_su2, R.drawable.ui_su3, R.drawable.ui_su4, R.drawable.ui_su5, R.drawable.ui_su6, R.drawable.ui_su7,
		R.drawable.ui_su8, R.drawable.ui_su9, R.drawable.ui_su10, R.drawable.ui_su11, R.drawable.ui_su12, R.drawable.ui_su13, R.drawable.ui_su14, R.drawable.ui_su15,
		R.drawable.ui_su16, R.drawable.ui_su17, R.drawable.ui_su18, R.drawable.ui_su19, R.drawable.ui_su20, R.drawable.ui_su21, R.drawable.ui_su22, R.drawable.ui_su23,
		R.drawable.ui_su24, R.drawable.ui_su25, R.drawable.ui_su26, R.drawable.ui_su27, R.drawable.ui_su28, R.drawable.ui_su29, R.drawable.ui_su30, R.drawable.ui_su31,
		R.drawable.ui_su32, R.drawable.ui_su33, R.drawable.blank, R.drawable.blank, R.drawable.ui_su36, R.drawable.ui_su37, R.drawable.ui_su38,
	};

	// battle UI (40)
	public static final int[] idUi_ui = {
		R.drawable.ui0, R.drawable.ui1, R.drawable.ui2, R.drawable.ui3, R.drawable.ui4, R.drawable.ui5, R.drawable.ui6, R.drawable.ui7,
		R.drawable.ui8, R.drawable.ui9, R.drawable.ui10, R.drawable.ui11, R.drawable.ui12, R.drawable.ui13, R.drawable.ui14, R.drawable.ui15,
		R.drawable.ui16, R.drawable.ui17, R.drawable.ui18, R.drawable.ui19, R.drawable.ui20, R.drawable.ui21, R.drawable.ui22, R.drawable.ui23,
		R.drawable.ui24, R.drawable.ui25, R.drawable.ui26, R.drawable.ui27, R.drawable.blank, R.drawable.ui29, R.drawable.ui30, R.drawable.blank,
		R.drawable.blank, R.drawable.ui33, R.drawable.ui34, R.drawable.ui35, R.drawable.blank, R.drawable.ui37, R.drawable.blank, R.drawable.ui39,
	};

	// result UI (ui_ruiN) (14)
	public static final int[] idUi_rui = {
		R.drawable.ui_rui0, R.drawable.ui_rui1, R.drawable.ui_rui2, R.drawable.ui_rui3, R.drawable.ui_rui4, R.drawable.ui_rui5, R.drawable.ui_rui6, R.drawable.ui_rui7,
		R.drawable.ui_rui8, R.drawable.ui_rui9, R.drawable.ui_rui10, R.drawable.ui_rui11, R.drawable.ui_rui12, R.drawable.ui_rui13,
	};

	// skill icons 0-24, 25 "+" button (26)
	public static final int[] idSicon = {
		R.drawable.sicon0, R.drawable.sicon1, R.drawable.sicon2, R.drawable.sicon3, R.drawable.sicon4, R.drawable.sicon5, R.drawable.sicon6, R.drawable.sicon7,
		R.drawable.sicon8, R.drawable.sicon9, R.drawable.sicon10, R.drawable.sicon11, R.drawable.sicon12, R.drawable.sicon13, R.drawable.sicon14, R.drawable.sicon15,
		R.drawable.sicon16, R.drawable.sicon17, R.drawable.sicon18, R.drawable.sicon19, R.drawable.sicon20, R.drawable.sicon21, R.drawable.sicon22, R.drawable.sicon23,
		R.drawable.sicon24, R.drawable.sicon25,
	};

	// unit sprites by id: 0 worker, 1-29 units, 30-37 robots, 38-41 totems, 50-99 enemies, 100-111 bosses,
	// 112-114 menu (115 x 8)
	public static final int[][] idMon_m = {
		{ R.drawable.mon0, R.drawable.mon0, R.drawable.mon0, R.drawable.mon0, R.drawable.mon0, R.drawable.mon0, R.drawable.mon0, R.drawable.mon0 },	// 0
		{ R.drawable.mon1, R.drawable.mon1, R.drawable.mon1, R.drawable.mon1, R.drawable.mon1, R.drawable.mon1, R.drawable.mon1, R.drawable.mon1 },	// 1
		{ R.drawable.mon2, R.drawable.mon2, R.drawable.mon2, R.drawable.mon2, R.drawable.mon2, R.drawable.mon2, R.drawable.mon2, R.drawable.mon2 },	// 2
		{ R.drawable.mon3, R.drawable.mon3, R.drawable.mon3, R.drawable.mon3, R.drawable.mon3, R.drawable.mon3, R.drawable.mon3, R.drawable.mon3 },	// 3
		{ R.drawable.mon4, R.drawable.mon4, R.drawable.mon4, R.drawable.mon4, R.drawable.mon4, R.drawable.mon4, R.drawable.mon4, R.drawable.mon4 },	// 4
		{ R.drawable.mon5, R.drawable.mon5, R.drawable.mon5, R.drawable.mon5, R.drawable.mon5, R.drawable.mon5, R.drawable.mon5, R.drawable.mon5 },	// 5
		{ R.drawable.mon6, R.drawable.mon6, R.drawable.mon6, R.drawable.mon6, R.drawable.mon6, R.drawable.mon6, R.drawable.mon6, R.drawable.mon6 },	// 6
		{ R.drawable.mon7, R.drawable.mon7, R.drawable.mon7, R.drawable.mon7, R.drawable.mon7, R.drawable.mon7, R.drawable.mon7, R.drawable.mon7 },	// 7
		{ R.drawable.mon8, R.drawable.mon8, R.drawable.mon8, R.drawable.mon8, R.drawable.mon8, R.drawable.mon8, R.drawable.mon8, R.drawable.mon8 },	// 8
		{ R.drawable.mon9, R.drawable.mon9, R.drawable.mon9, R.drawable.mon9, R.drawable.mon9, R.drawable.mon9, R.drawable.mon9, R.drawable.mon9 },	// 9
		{ R.drawable.mon10, R.drawable.mon10, R.drawable.mon10, R.drawable.mon10, R.drawable.mon10, R.drawable.mon10, R.drawable.mon10, R.drawable.mon10 },	// 10
		{ R.drawable.mon11, R.drawable.mon11, R.drawable.mon11, R.drawable.mon11, R.drawable.mon11, R.drawable.mon11, R.drawable.mon11, R.drawable.mon11 },	// 11
		{ R.drawable.mon12, R.drawable.mon12, R.drawable.mon12, R.drawable.mon12, R.drawable.mon12, R.drawable.mon12, R.drawable.mon12, R.drawable.mon12 },	// 12
		{ R.drawable.mon13, R.drawable.mon13, R.drawable.mon13, R.drawable.mon13, R.drawable.mon13, R.drawable.mon13, R.drawable.mon13, R.drawable.mon13 },	// 13
		{ R.drawable.mon14, R.drawable.mon14, R.drawable.mon14, R.drawable.mon14, R.drawable.mon14, R.drawable.mon14, R.drawable.mon14, R.drawable.mon14 },	// 14
		{ R.drawable.mon15, R.drawable.mon15, R.drawable.mon15, R.drawable.mon15, R.drawable.mon15, R.drawable.mon15, R.drawable.mon15, R.drawable.mon15 },	// 15
		{ R.drawable.mon16, R.drawable.mon16, R.drawable.mon16, R.drawable.mon16, R.drawable.mon16, R.drawable.mon16, R.drawable.mon16, R.drawable.mon16 },	// 16
		{ R.drawable.mon17, R.drawable.mon17, R.drawable.mon17, R.drawable.mon17, R.drawable.mon17, R.drawable.mon17, R.drawable.mon17, R.drawable.mon17 },	// 17
		{ R.drawable.mon18, R.drawable.mon18, R.drawable.mon18, R.drawable.mon18, R.drawable.mon18, R.drawable.mon18, R.drawable.mon18, R.drawable.mon18 },	// 18
		{ R.drawable.mon19, R.drawable.mon19, R.drawable.mon19, R.drawable.mon19, R.drawable.mon19, R.drawable.mon19, R.drawable.mon19, R.drawable.mon19 },	// 19
		{ R.drawable.mon20, R.drawable.mon20, R.drawable.mon20, R.drawable.mon20, R.drawable.mon20, R.drawable.mon20, R.drawable.mon20, R.drawable.mon20 },	// 20
		{ R.drawable.mon21, R.drawable.mon21, R.drawable.mon21, R.drawable.mon21, R.drawable.mon21, R.drawable.mon21, R.drawable.mon21, R.drawable.mon21 },	// 21
		{ R.drawable.mon22, R.drawable.mon22, R.drawable.mon22, R.drawable.mon22, R.drawable.mon22, R.drawable.mon22, R.drawable.mon22, R.drawable.mon22 },	// 22
		{ R.drawable.mon23, R.drawable.mon23, R.drawable.mon23, R.drawable.mon23, R.drawable.mon23, R.drawable.mon23, R.drawable.mon23, R.drawable.mon23 },	// 23
		{ R.drawable.mon24, R.drawable.mon24, R.drawable.mon24, R.drawable.mon24, R.drawable.mon24, R.drawable.mon24, R.drawable.mon24, R.drawable.mon24 },	// 24
		{ R.drawable.mon25, R.drawable.mon25, R.drawable.mon25, R.drawable.mon25, R.drawable.mon25, R.drawable.mon25, R.drawable.mon25, R.drawable.mon25 },	// 25
		{ R.drawable.mon26, R.drawable.mon26, R.drawable.mon26, R.drawable.mon26, R.drawable.mon26, R.drawable.mon26, R.drawable.mon26, R.drawable.mon26 },	// 26
		{ R.drawable.mon27, R.drawable.mon27, R.drawable.mon27, R.drawable.mon27, R.drawable.mon27, R.drawable.mon27, R.drawable.mon27, R.drawable.mon27 },	// 27
		{ R.drawable.mon28, R.drawable.mon28, R.drawable.mon28, R.drawable.mon28, R.drawable.mon28, R.drawable.mon28, R.drawable.mon28, R.drawable.mon28 },	// 28
		{ R.drawable.mon29, R.drawable.mon29, R.drawable.mon29, R.drawable.mon29, R.drawable.mon29, R.drawable.mon29, R.drawable.mon29, R.drawable.mon29 },	// 29
		{ R.drawable.mon30, R.drawable.mon30, R.drawable.mon30, R.drawable.mon30, R.drawable.mon30, R.drawable.mon30, R.drawable.mon30, R.drawable.mon30 },	// 30
		{ R.drawable.mon31, R.drawable.mon31, R.drawable.mon31, R.drawable.mon31, R.drawable.mon31, R.drawable.mon31, R.drawable.mon31, R.drawable.mon31 },	// 31
		{ R.drawable.mon32, R.drawable.mon32, R.drawable.mon32, R.drawable.mon32, R.drawable.mon32, R.drawable.mon32, R.drawable.mon32, R.drawable.mon32 },	// 32
		{ R.drawable.mon33, R.drawable.mon33, R.drawable.mon33, R.drawable.mon33, R.drawable.mon33, R.drawable.mon33, R.drawable.mon33, R.drawable.mon33 },	// 33
		{ R.drawable.mon34, R.drawable.mon34, R.drawable.mon34, R.drawable.mon34, R.drawable.mon34, R.drawable.mon34, R.drawable.mon34, R.drawable.mon34 },	// 34
		{ R.drawable.mon35, R.drawable.mon35, R.drawable.mon35, R.drawable.mon35, R.drawable.mon35, R.drawable.mon35, R.drawable.mon35, R.drawable.mon35 },	// 35
		{ R.drawable.mon36, R.drawable.mon36, R.drawable.mon36, R.drawable.mon36, R.drawable.mon36, R.drawable.mon36, R.drawable.mon36, R.drawable.mon36 },	// 36
		{ R.drawable.mon37, R.drawable.mon37, R.drawable.mon37, R.drawable.mon37, R.drawable.mon37, R.drawable.mon37, R.drawable.mon37, R.drawable.mon37 },	// 37
		{ R.drawable.mon38, R.drawable.mon38, R.drawable.mon38, R.drawable.mon38, R.drawable.mon38, R.drawable.mon38, R.drawable.mon38, R.drawable.mon38 },	// 38
		{ R.drawable.mon39, R.drawable.mon39, R.drawable.mon39, R.drawable.mon39, R.drawable.mon39, R.drawable.mon39, R.drawable.mon39, R.drawable.mon39 },	// 39
		{ R.drawable.mon40, R.drawable.mon40, R.drawable.mon40, R.drawable.mon40, R.drawable.mon40, R.drawable.mon40, R.drawable.mon40, R.drawable.mon40 },	// 40
		{ R.drawable.mon41, R.drawable.mon41, R.drawable.mon41, R.drawable.mon41, R.drawable.mon41, R.drawable.mon41, R.drawable.mon41, R.drawable.mon41 },	// 41
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 42
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 43
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 44
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 45
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 46
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 47
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 48
		{ R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none },	// 49
		{ R.drawable.mon50, R.drawable.mon50, R.drawable.mon50, R.drawable.mon50, R.drawable.mon50, R.drawable.mon50, R.drawable.mon50, R.drawable.mon50 },	// 50
		{ R.drawable.mon51, R.drawable.mon51, R.drawable.mon51, R.drawable.mon51, R.drawable.mon51, R.drawable.mon51, R.drawable.mon51, R.drawable.mon51 },	// 51
		{ R.drawable.mon52, R.drawable.mon52, R.drawable.mon52, R.drawable.mon52, R.drawable.mon52, R.drawable.mon52, R.drawable.mon52, R.drawable.mon52 },	// 52
		{ R.drawable.mon53, R.drawable.mon53, R.drawable.mon53, R.drawable.mon53, R.drawable.mon53, R.drawable.mon53, R.drawable.mon53, R.drawable.mon53 },	// 53
		{ R.drawable.mon54, R.drawable.mon54, R.drawable.mon54, R.drawable.mon54, R.drawable.mon54, R.drawable.mon54, R.drawable.mon54, R.drawable.mon54 },	// 54
		{ R.drawable.mon55, R.drawable.mon55, R.drawable.mon55, R.drawable.mon55, R.drawable.mon55, R.drawable.mon55, R.drawable.mon55, R.drawable.mon55 },	// 55
		{ R.drawable.mon56, R.drawable.mon56, R.drawable.mon56, R.drawable.mon56, R.drawable.mon56, R.drawable.mon56, R.drawable.mon56, R.drawable.mon56 },	// 56
		{ R.drawable.mon57, R.drawable.mon57, R.drawable.mon57, R.drawable.mon57, R.drawable.mon57, R.drawable.mon57, R.drawable.mon57, R.drawable.mon57 },	// 57
		{ R.drawable.mon58, R.drawable.mon58, R.drawable.mon58, R.drawable.mon58, R.drawable.mon58, R.drawable.mon58, R.drawable.mon58, R.drawable.mon58 },	// 58
		{ R.drawable.mon59, R.drawable.mon59, R.drawable.mon59, R.drawable.mon59, R.drawable.mon59, R.drawable.mon59, R.drawable.mon59, R.drawable.mon59 },	// 59
		{ R.drawable.mon60, R.drawable.mon60, R.drawable.mon60, R.drawable.mon60, R.drawable.mon60, R.drawable.mon60, R.drawable.mon60, R.drawable.mon60 },	// 60
		{ R.drawable.mon61, R.drawable.mon61, R.drawable.mon61, R.drawable.mon61, R.drawable.mon61, R.drawable.mon61, R.drawable.mon61, R.drawable.mon61 },	// 61
		{ R.drawable.mon62, R.drawable.mon62, R.drawable.mon62, R.drawable.mon62, R.drawable.mon62, R.drawable.mon62, R.drawable.mon62, R.drawable.mon62 },	// 62
		{ R.drawable.mon63, R.drawable.mon63, R.drawable.mon63, R.drawable.mon63, R.drawable.mon63, R.drawable.mon63, R.drawable.mon63, R.drawable.mon63 },	// 63
		{ R.drawable.mon64, R.drawable.mon64, R.drawable.mon64, R.drawable.mon64, R.drawable.mon64, R.drawable.mon64, R.drawable.mon64, R.drawable.mon64 },	// 64
		{ R.drawable.mon65, R.drawable.mon65, R.drawable.mon65, R.drawable.mon65, R.drawable.mon65, R.drawable.mon65, R.drawable.mon65, R.drawable.mon65 },	// 65
		{ R.drawable.mon66, R.drawable.mon66, R.drawable.mon66, R.drawable.mon66, R.drawable.mon66, R.drawable.mon66, R.drawable.mon66, R.drawable.mon66 },	// 66
		{ R.drawable.mon67, R.drawable.mon67, R.drawable.mon67, R.drawable.mon67, R.drawable.mon67, R.drawable.mon67, R.drawable.mon67, R.drawable.mon67 },	// 67
		{ R.drawable.mon68, R.drawable.mon68, R.drawable.mon68, R.drawable.mon68, R.drawable.mon68, R.drawable.mon68, R.drawable.mon68, R.drawable.mon68 },	// 68
		{ R.drawable.mon69, R.drawable.mon69, R.drawable.mon69, R.drawable.mon69, R.drawable.mon69, R.drawable.mon69, R.drawable.mon69, R.drawable.mon69 },	// 69
		{ R.drawable.mon70, R.drawable.mon70, R.drawable.mon70, R.drawable.mon70, R.drawable.mon70, R.drawable.mon70, R.drawable.mon70, R.drawable.mon70 },	// 70
		{ R.drawable.mon71, R.drawable.mon71, R.drawable.mon71, R.drawable.mon71, R.drawable.mon71, R.drawable.mon71, R.drawable.mon71, R.drawable.mon71 },	// 71
		{ R.drawable.mon72, R.drawable.mon72, R.drawable.mon72, R.drawable.mon72, R.drawable.mon72, R.drawable.mon72, R.drawable.mon72, R.drawable.mon72 },	// 72
		{ R.drawable.mon73, R.drawable.mon73, R.drawable.mon73, R.drawable.mon73, R.drawable.mon73, R.drawable.mon73, R.drawable.mon73, R.drawable.mon73 },	// 73
		{ R.drawable.mon74, R.drawable.mon74, R.drawable.mon74, R.drawable.mon74, R.drawable.mon74, R.drawable.mon74, R.drawable.mon74, R.drawable.mon74 },	// 74
		{ R.drawable.mon75, R.drawable.mon75, R.drawable.mon75, R.drawable.mon75, R.drawable.mon75, R.drawable.mon75, R.drawable.mon75, R.drawable.mon75 },	// 75
		{ R.drawable.mon76, R.drawable.mon76, R.drawable.mon76, R.drawable.mon76, R.drawable.mon76, R.drawable.mon76, R.drawable.mon76, R.drawable.mon76 },	// 76
		{ R.drawable.mon77, R.drawable.mon77, R.drawable.mon77, R.drawable.mon77, R.drawable.mon77, R.drawable.mon77, R.drawable.mon77, R.drawable.mon77 },	// 77
		{ R.drawable.mon78, R.drawable.mon78, R.drawable.mon78, R.drawable.mon78, R.drawable.mon78, R.drawable.mon78, R.drawable.mon78, R.drawable.mon78 },	// 78
		{ R.drawable.mon79, R.drawable.mon79, R.drawable.mon79, R.drawable.mon79, R.drawable.mon79, R.drawable.mon79, R.drawable.mon79, R.drawable.mon79 },	// 79
		{ R.drawable.mon80, R.drawable.mon80, R.drawable.mon80, R.drawable.mon80, R.drawable.mon80, R.drawable.mon80, R.drawable.mon80, R.drawable.mon80 },	// 80
		{ R.drawable.mon81, R.drawable.mon81, R.drawable.mon81, R.drawable.mon81, R.drawable.mon81, R.drawable.mon81, R.drawable.mon81, R.drawable.mon81 },	// 81
		{ R.drawable.mon82, R.drawable.mon82, R.drawable.mon82, R.drawable.mon82, R.drawable.mon82, R.drawable.mon82, R.drawable.mon82, R.drawable.mon82 },	// 82
		{ R.drawable.mon83, R.drawable.mon83, R.drawable.mon83, R.drawable.mon83, R.drawable.mon83, R.drawable.mon83, R.drawable.mon83, R.drawable.mon83 },	// 83
		{ R.drawable.mon84, R.drawable.mon84, R.drawable.mon84, R.drawable.mon84, R.drawable.mon84, R.drawable.mon84, R.drawable.mon84, R.drawable.mon84 },	// 84
		{ R.drawable.mon85, R.drawable.mon85, R.drawable.mon85, R.drawable.mon85, R.drawable.mon85, R.drawable.mon85, R.drawable.mon85, R.drawable.mon85 },	// 85
		{ R.drawable.mon86, R.drawable.mon86, R.drawable.mon86, R.drawable.mon86, R.drawable.mon86, R.drawable.mon86, R.drawable.mon86, R.drawable.mon86 },	// 86
		{ R.drawable.mon87, R.drawable.mon87, R.drawable.mon87, R.drawable.mon87, R.drawable.mon87, R.drawable.mon87, R.drawable.mon87, R.drawable.mon87 },	// 87
		{ R.drawable.mon88, R.drawable.mon88, R.drawable.mon88, R.drawable.mon88, R.drawable.mon88, R.drawable.mon88, R.drawable.mon88, R.drawable.mon88 },	// 88
		{ R.drawable.mon89, R.drawable.mon89, R.drawable.mon89, R.drawable.mon89, R.drawable.mon89, R.drawable.mon89, R.drawable.mon89, R.drawable.mon89 },	// 89
		{ R.drawable.mon90, R.drawable.mon90, R.drawable.mon90, R.drawable.mon90, R.drawable.mon90, R.drawable.mon90, R.drawable.mon90, R.drawable.mon90 },	// 90
		{ R.drawable.mon91, R.drawable.mon91, R.drawable.mon91, R.drawable.mon91, R.drawable.mon91, R.drawable.mon91, R.drawable.mon91, R.drawable.mon91 },	// 91
		{ R.drawable.mon92, R.drawable.mon92, R.drawable.mon92, R.drawable.mon92, R.drawable.mon92, R.drawable.mon92, R.drawable.mon92, R.drawable.mon92 },	// 92
		{ R.drawable.mon93, R.drawable.mon93, R.drawable.mon93, R.drawable.mon93, R.drawable.mon93, R.drawable.mon93, R.drawable.mon93, R.drawable.mon93 },	// 93
		{ R.drawable.mon94, R.drawable.mon94, R.drawable.mon94, R.drawable.mon94, R.drawable.mon94, R.drawable.mon94, R.drawable.mon94, R.drawable.mon94 },	// 94
		{ R.drawable.mon95, R.drawable.mon95, R.drawable.mon95, R.drawable.mon95, R.drawable.mon95, R.drawable.mon95, R.drawable.mon95, R.drawable.mon95 },	// 95
		{ R.drawable.mon96, R.drawable.mon96, R.drawable.mon96, R.drawable.mon96, R.drawable.mon96, R.drawable.mon96, R.drawable.mon96, R.drawable.mon96 },	// 96
		{ R.drawable.mon97, R.drawable.mon97, R.drawable.mon97, R.drawable.mon97, R.drawable.mon97, R.drawable.mon97, R.drawable.mon97, R.drawable.mon97 },	// 97
		{ R.drawable.mon98, R.drawable.mon98, R.drawable.mon98, R.drawable.mon98, R.drawable.mon98, R.drawable.mon98, R.drawable.mon98, R.drawable.mon98 },	// 98
		{ R.drawable.mon99, R.drawable.mon99, R.drawable.mon99, R.drawable.mon99, R.drawable.mon99, R.drawable.mon99, R.drawable.mon99, R.drawable.mon99 },	// 99
		{ R.drawable.mon100, R.drawable.mon100, R.drawable.mon100, R.drawable.mon100, R.drawable.mon100, R.drawable.mon100, R.drawable.mon100, R.drawable.mon100 },	// 100
		{ R.drawable.mon101, R.drawable.mon101, R.drawable.mon101, R.drawable.mon101, R.drawable.mon101, R.drawable.mon101, R.drawable.mon101, R.drawable.mon101 },	// 101
		{ R.drawable.mon102, R.drawable.mon102, R.drawable.mon102, R.drawable.mon102, R.drawable.mon102, R.drawable.mon102, R.drawable.mon102, R.drawable.mon102 },	// 102
		{ R.drawable.mon103, R.drawable.mon103, R.drawable.mon103, R.drawable.mon103, R.drawable.mon103, R.drawable.mon103, R.drawable.mon103, R.drawable.mon103 },	// 103
		{ R.drawable.mon104, R.drawable.mon104, R.drawable.mon104, R.drawable.mon104, R.drawable.mon104, R.drawable.mon104, R.drawable.mon104, R.drawable.mon104 },	// 104
		{ R.drawable.mon105, R.drawable.mon105, R.drawable.mon105, R.drawable.mon105, R.drawable.mon105, R.drawable.mon105, R.drawable.mon105, R.drawable.mon105 },	// 105
		{ R.drawable.mon106, R.drawable.mon106, R.drawable.mon106, R.drawable.mon106, R.drawable.mon106, R.drawable.mon106, R.drawable.mon106, R.drawable.mon106 },	// 106
		{ R.drawable.mon107, R.drawable.mon107, R.drawable.mon107, R.drawable.mon107, R.drawable.mon107, R.drawable.mon107, R.drawable.mon107, R.drawable.mon107 },	// 107
		{ R.drawable.mon108, R.drawable.mon108, R.drawable.mon108, R.drawable.mon108, R.drawable.mon108, R.drawable.mon108, R.drawable.mon108, R.drawable.mon108 },	// 108
		{ R.drawable.mon109, R.drawable.mon109, R.drawable.mon109, R.drawable.mon109, R.drawable.mon109, R.drawable.mon109, R.drawable.mon109, R.drawable.mon109 },	// 109
		{ R.drawable.mon110, R.drawable.mon110, R.drawable.mon110, R.drawable.mon110, R.drawable.mon110, R.drawable.mon110, R.drawable.mon110, R.drawable.mon110 },	// 110
		{ R.drawable.mon111, R.drawable.mon111, R.drawable.mon111, R.drawable.mon111, R.drawable.mon111, R.drawable.mon111, R.drawable.mon111, R.drawable.mon111 },	// 111
		{ R.drawable.mon112, R.drawable.mon112, R.drawable.mon112, R.drawable.mon112, R.drawable.mon112, R.drawable.mon112, R.drawable.mon112, R.drawable.mon112 },	// 112
		{ R.drawable.mon113, R.drawable.mon113, R.drawable.mon113, R.drawable.mon113, R.drawable.mon113, R.drawable.mon113, R.drawable.mon113, R.drawable.mon113 },	// 113
		{ R.drawable.mon114, R.drawable.mon114, R.drawable.mon114, R.drawable.mon114, R.drawable.mon114, R.drawable.mon114, R.drawable.mon114, R.drawable.mon114 },	// 114
	};

	// faces by unit id (frame 0 of the unit) (112)
	public static final int[] idMc = {
		R.drawable.mon0, R.drawable.mon1, R.drawable.mon2, R.drawable.mon3, R.drawable.mon4, R.drawable.mon5, R.drawable.mon6, R.drawable.mon7,
		R.drawable.mon8, R.drawable.mon9, R.drawable.mon10, R.drawable.mon11, R.drawable.mon12, R.drawable.mon13, R.drawable.mon14, R.drawable.mon15,
		R.drawable.mon16, R.drawable.mon17, R.drawable.mon18, R.drawable.mon19, R.drawable.mon20, R.drawable.mon21, R.drawable.mon22, R.drawable.mon23,
		R.drawable.mon24, R.drawable.mon25, R.drawable.mon26, R.drawable.mon27, R.drawable.mon28, R.drawable.mon29, R.drawable.mon30, R.drawable.mon31,
		R.drawable.mon32, R.drawable.mon33, R.drawable.mon34, R.drawable.mon35, R.drawable.mon36, R.drawable.mon37, R.drawable.mon38, R.drawable.mon39,
		R.drawable.mon40, R.drawable.mon41, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon_none,
		R.drawable.mon_none, R.drawable.mon_none, R.drawable.mon50, R.drawable.mon51, R.drawable.mon52, R.drawable.mon53, R.drawable.mon54, R.drawable.mon55,
		R.drawable.mon56, R.drawable.mon57, R.drawable.mon58, R.drawable.mon59, R.drawable.mon60, R.drawable.mon61, R.drawable.mon62, R.drawable.mon63,
		R.drawable.mon64, R.drawable.mon65, R.drawable.mon66, R.drawable.mon67, R.drawable.mon68, R.drawable.mon69, R.drawable.mon70, R.drawable.mon71,
		R.drawable.mon72, R.drawable.mon73, R.drawable.mon74, R.drawable.mon75, R.drawable.mon76, R.drawable.mon77, R.drawable.mon78, R.drawable.mon79,
		R.drawable.mon80, R.drawable.mon81, R.drawable.mon82, R.drawable.mon83, R.drawable.mon84, R.drawable.mon85, R.drawable.mon86, R.drawable.mon87,
		R.drawable.mon88, R.drawable.mon89, R.drawable.mon90, R.drawable.mon91, R.drawable.mon92, R.drawable.mon93, R.drawable.mon94, R.drawable.mon95,
		R.drawable.mon96, R.drawable.mon97, R.drawable.mon98, R.drawable.mon99, R.drawable.mon100, R.drawable.mon101, R.drawable.mon102, R.drawable.mon103,
		R.drawable.mon104, R.drawable.mon105, R.drawable.mon106, R.drawable.mon107, R.drawable.mon108, R.drawable.mon109, R.drawable.mon110, R.drawable.mon111,
	};

	// boss portraits for the invite list (9)
	public static final int[] idBossMc = {
		R.drawable.bossmc0, R.drawable.bossmc1, R.drawable.bossmc2, R.drawable.bossmc3, R.drawable.bossmc4, R.drawable.bossmc5, R.drawable.bossmc6, R.drawable.bossmc7,
		R.drawable.bossmc8,
	};

	// boss names 0-11, 12-14 boss help words (15)
	public static final int[] idBossName = {
		R.drawable.bossname0, R.drawable.bossname1, R.drawable.bossname2, R.drawable.bossname3, R.drawable.bossname4, R.drawable.bossname5, R.drawable.bossname6, R.drawable.bossname7,
		R.drawable.bossname8, R.drawable.bossname9, R.drawable.bossname10, R.drawable.bossname11, R.drawable.bossname12, R.drawable.bossname13, R.drawable.bossname14,
	};

	// boss names, English (same placeholders) (15)
	public static final int[] idBossNameE = {
		R.drawable.bossname0, R.drawable.bossname1, R.drawable.bossname2, R.drawable.bossname3, R.drawable.bossname4, R.drawable.bossname5, R.drawable.bossname6, R.drawable.bossname7,
		R.drawable.bossname8, R.drawable.bossname9, R.drawable.bossname10, R.drawable.bossname11, R.drawable.bossname12, R.drawable.bossname13, R.drawable.bossname14,
	};

	// unit names by id (38)
	public static final int[] idUnitName = {
		R.drawable.uname0, R.drawable.uname1, R.drawable.uname2, R.drawable.uname3, R.drawable.uname4, R.drawable.uname5, R.drawable.uname6, R.drawable.uname7,
		R.drawable.uname8, R.drawable.uname9, R.drawable.uname10, R.drawable.uname11, R.drawable.uname12, R.drawable.uname13, R.drawable.uname14, R.drawable.uname15,
		R.drawable.uname16, R.drawable.uname17, R.drawable.uname18, R.drawable.uname19, R.drawable.uname20, R.drawable.uname21, R.drawable.uname22, R.drawable.uname23,
		R.drawable.uname24, R.drawable.uname25, R.drawable.uname26, R.drawable.uname27, R.drawable.uname28, R.drawable.uname29, R.drawable.uname30, R.drawable.uname31,
		R.drawable.uname32, R.drawable.uname33, R.drawable.uname34, R.drawable.uname35, R.drawable.uname36, R.drawable.uname37,
	};

	// unit names, English (same placeholders) (38)
	public static final int[] idUnitNameE = {
		R.drawable.uname0, R.drawable.uname1, R.drawable.uname2, R.drawable.uname3, R.drawable.uname4, R.drawable.uname5, R.drawable.uname6, R.drawable.uname7,
		R.drawable.uname8, R.drawable.uname9, R.drawable.uname10, R.drawable.uname11, R.drawable.uname12, R.drawable.uname13, R.drawable.uname14, R.drawable.uname15,
		R.drawable.uname16, R.drawable.uname17, R.drawable.uname18, R.drawable.uname19, R.drawable.uname20, R.drawable.uname21, R.drawable.uname22, R.drawable.uname23,
		R.drawable.uname24, R.drawable.uname25, R.drawable.uname26, R.drawable.uname27, R.drawable.uname28, R.drawable.uname29, R.drawable.uname30, R.drawable.uname31,
		R.drawable.uname32, R.drawable.uname33, R.drawable.uname34, R.drawable.uname35, R.drawable.uname36, R.drawable.uname37,
	};

	// equipment view of unit k+1 (30)
	public static final int[] idEquip = {
		R.drawable.mon1, R.drawable.mon2, R.drawable.mon3, R.drawable.mon4, R.drawable.mon5, R.drawable.mon6, R.drawable.mon7, R.drawable.mon8,
		R.drawable.mon9, R.drawable.mon10, R.drawable.mon11, R.drawable.mon12, R.drawable.mon13, R.drawable.mon14, R.drawable.mon15, R.drawable.mon16,
		R.drawable.mon17, R.drawable.mon18, R.drawable.mon19, R.drawable.mon20, R.drawable.mon21, R.drawable.mon22, R.drawable.mon23, R.drawable.mon24,
		R.drawable.mon25, R.drawable.mon26, R.drawable.mon27, R.drawable.mon28, R.drawable.mon29, R.drawable.mon30,
	};

	// menu items: 0-7 potions, 8 ruby, 9 gold (10)
	public static final int[] idKItem = {
		R.drawable.kitem0, R.drawable.kitem1, R.drawable.kitem2, R.drawable.kitem3, R.drawable.kitem4, R.drawable.kitem5, R.drawable.kitem6, R.drawable.kitem7,
		R.drawable.kitem8, R.drawable.kitem9,
	};

	// battle items: 0-7 potions, 8 coin (3 frames) (9 x 3)
	public static final int[][] idItem = {
		{ R.drawable.item0, R.drawable.item0, R.drawable.item0 },	// 0
		{ R.drawable.item1, R.drawable.item1, R.drawable.item1 },	// 1
		{ R.drawable.item2, R.drawable.item2, R.drawable.item2 },	// 2
		{ R.drawable.item3, R.drawable.item3, R.drawable.item3 },	// 3
		{ R.drawable.item4, R.drawable.item4, R.drawable.item4 },	// 4
		{ R.drawable.item5, R.drawable.item5, R.drawable.item5 },	// 5
		{ R.drawable.item6, R.drawable.item6, R.drawable.item6 },	// 6
		{ R.drawable.item7, R.drawable.item7, R.drawable.item7 },	// 7
		{ R.drawable.coin0, R.drawable.coin1, R.drawable.coin2 },	// 8
	};

	// chips in sets of 4: debris, blood, blood2, bomb, ice, meteor, mine, stars (32)
	public static final int[] idCp = {
		R.drawable.cp0, R.drawable.cp0, R.drawable.cp0, R.drawable.cp0, R.drawable.cp1, R.drawable.cp1, R.drawable.cp1, R.drawable.cp1,
		R.drawable.cp2, R.drawable.cp2, R.drawable.cp2, R.drawable.cp2, R.drawable.cp3, R.drawable.cp3, R.drawable.cp3, R.drawable.cp3,
		R.drawable.cp4, R.drawable.cp4, R.drawable.cp4, R.drawable.cp4, R.drawable.cp5, R.drawable.cp5, R.drawable.cp5, R.drawable.cp5,
		R.drawable.cp6, R.drawable.cp6, R.drawable.cp6, R.drawable.cp6, R.drawable.cp7, R.drawable.cp7, R.drawable.cp7, R.drawable.cp7,
	};

	// buff icons: 0-7 potions, 8-12 status, 13 boss skill (14)
	public static final int[] idBuf = {
		R.drawable.buf0, R.drawable.buf1, R.drawable.buf2, R.drawable.buf3, R.drawable.buf4, R.drawable.buf5, R.drawable.buf6, R.drawable.buf7,
		R.drawable.buf8, R.drawable.buf9, R.drawable.buf10, R.drawable.buf11, R.drawable.buf12, R.drawable.buf13,
	};

	// potion names (8)
	public static final int[] idPotionName = {
		R.drawable.pname0, R.drawable.pname1, R.drawable.pname2, R.drawable.pname3, R.drawable.pname4, R.drawable.pname5, R.drawable.pname6, R.drawable.pname7,
	};

	// potion names, English (same placeholders) (8)
	public static final int[] idPotionNameE = {
		R.drawable.pname0, R.drawable.pname1, R.drawable.pname2, R.drawable.pname3, R.drawable.pname4, R.drawable.pname5, R.drawable.pname6, R.drawable.pname7,
	};

	// shadows small, medium, large (3)
	public static final int[] idShadow = {
		R.drawable.shadow0, R.drawable.shadow1, R.drawable.shadow2,
	};

	// dungeon reward items (15)
	public static final int[] idDungeonItem = {
		R.drawable.ditem0, R.drawable.ditem1, R.drawable.ditem2, R.drawable.ditem3, R.drawable.ditem4, R.drawable.ditem5, R.drawable.ditem6, R.drawable.ditem7,
		R.drawable.ditem8, R.drawable.ditem9, R.drawable.ditem10, R.drawable.ditem11, R.drawable.ditem12, R.drawable.ditem13, R.drawable.ditem14,
	};

	// mission UI: 0 title, 2/3 box, 4-11 type icons (12)
	public static final int[] idUi_mission = {
		R.drawable.mission0, R.drawable.blank, R.drawable.mission2, R.drawable.mission3, R.drawable.mission4, R.drawable.mission5, R.drawable.mission6, R.drawable.mission7,
		R.drawable.mission8, R.drawable.mission9, R.drawable.mission10, R.drawable.mission11,
	};

	// sub-stage UI (9)
	public static final int[] idUi_stageSub = {
		R.drawable.sstage0, R.drawable.sstage1, R.drawable.sstage2, R.drawable.sstage3, R.drawable.sstage4, R.drawable.sstage5, R.drawable.sstage6, R.drawable.sstage7,
		R.drawable.sstage8,
	};

	// tower menu: 0-5 bases, 6-11 tops, 12-15 info icons (16)
	public static final int[] idUi_bld = {
		R.drawable.tbase0, R.drawable.tbase1, R.drawable.tbase2, R.drawable.tbase3, R.drawable.tbase4, R.drawable.tbase5, R.drawable.ttop0, R.drawable.ttop1,
		R.drawable.ttop2, R.drawable.ttop3, R.drawable.ttop4, R.drawable.ttop5, R.drawable.tinfo0, R.drawable.tinfo1, R.drawable.tinfo2, R.drawable.tinfo3,
	};

	// title options: 0 sound, 1-4 rank/achievements/cafe/more, 5 sign-in box (6)
	public static final int[] idUi_op = {
		R.drawable.opt0, R.drawable.opt1, R.drawable.opt2, R.drawable.opt3, R.drawable.opt4, R.drawable.opt5,
	};

	// title options, English (same placeholders) (6)
	public static final int[] idUi_opE = {
		R.drawable.opt0, R.drawable.opt1, R.drawable.opt2, R.drawable.opt3, R.drawable.opt4, R.drawable.opt5,
	};

	// shop: 0/1 tab, 2-4 tab icons, 5-10 ruby packs, 11-13 extras, 14 ships (15)
	public static final int[] idShop = {
		R.drawable.shop0, R.drawable.shop1, R.drawable.shop2, R.drawable.shop3, R.drawable.shop4, R.drawable.shop5, R.drawable.shop6, R.drawable.shop7,
		R.drawable.shop8, R.drawable.shop9, R.drawable.shop10, R.drawable.shop11, R.drawable.shop12, R.drawable.shop13, R.drawable.shop14,
	};

	// airship screen (15)
	public static final int[] idShip = {
		R.drawable.ship0, R.drawable.ship1, R.drawable.ship2, R.drawable.ship3, R.drawable.blank, R.drawable.ship5, R.drawable.ship6, R.drawable.blank,
		R.drawable.blank, R.drawable.ship9, R.drawable.ship10, R.drawable.ship11, R.drawable.ship12, R.drawable.ship13, R.drawable.ship14,
	};

	// airship screen, English (same placeholders) (15)
	public static final int[] idShipE = {
		R.drawable.ship0, R.drawable.ship1, R.drawable.ship2, R.drawable.ship3, R.drawable.blank, R.drawable.ship5, R.drawable.ship6, R.drawable.blank,
		R.drawable.blank, R.drawable.ship9, R.drawable.ship10, R.drawable.ship11, R.drawable.ship12, R.drawable.ship13, R.drawable.ship14,
	};

	// stage select UI (12)
	public static final int[] idStage = {
		R.drawable.stage0, R.drawable.stage1, R.drawable.stage2, R.drawable.stage3, R.drawable.blank, R.drawable.stage5, R.drawable.stage6, R.drawable.stage7,
		R.drawable.stage8, R.drawable.stage9, R.drawable.stage10, R.drawable.stage11,
	};

	// stage select UI, English (same placeholders) (12)
	public static final int[] idStageE = {
		R.drawable.stage0, R.drawable.stage1, R.drawable.stage2, R.drawable.stage3, R.drawable.blank, R.drawable.stage5, R.drawable.stage6, R.drawable.stage7,
		R.drawable.stage8, R.drawable.stage9, R.drawable.stage10, R.drawable.stage11,
	};

	// stage cards: 0-6 war areas, 7-11 dungeons (ssNN) (12)
	public static final int[] idBg_shot = {
		R.drawable.ss00, R.drawable.ss01, R.drawable.ss02, R.drawable.ss03, R.drawable.ss04, R.drawable.ss05, R.drawable.ss06, R.drawable.ss07,
		R.drawable.ss08, R.drawable.ss09, R.drawable.ss10, R.drawable.ss11,
	};

	// backgrounds: far layer, ground layer (9 x 2)
	public static final int[][] idBg_map = {
		{ R.drawable.bgfar0, R.drawable.bgland0 },	// 0
		{ R.drawable.bgfar1, R.drawable.bgland1 },	// 1
		{ R.drawable.bgfar2, R.drawable.bgland2 },	// 2
		{ R.drawable.bgfar3, R.drawable.bgland3 },	// 3
		{ R.drawable.bgfar4, R.drawable.bgland4 },	// 4
		{ R.drawable.bgfar5, R.drawable.bgland5 },	// 5
		{ R.drawable.bgfar6, R.drawable.bgland6 },	// 6
		{ R.drawable.bgfar7, R.drawable.bgland7 },	// 7
		{ R.drawable.bgfar8, R.drawable.bgland8 },	// 8
	};

	// buildings by ar_buildData kind (18)
	public static final int[] idBld_bld = {
		R.drawable.bld0, R.drawable.bld1, R.drawable.bld2, R.drawable.bld3, R.drawable.bld4, R.drawable.bld5, R.drawable.bld6, R.drawable.bld7,
		R.drawable.bld8, R.drawable.bld9, R.drawable.bld10, R.drawable.bld11, R.drawable.bld12, R.drawable.bld13, R.drawable.bld14, R.drawable.bld15,
		R.drawable.bld16, R.drawable.bld17,
	};

	// daily gift: KO banner, box, EN banner (3)
	public static final int[] idGift = {
		R.drawable.gift0, R.drawable.gift1, R.drawable.gift2,
	};

	// invite panel (8)
	public static final int[] idInvite = {
		R.drawable.invite0, R.drawable.invite1, R.drawable.invite2, R.drawable.invite3, R.drawable.invite4, R.drawable.invite5, R.drawable.invite6, R.drawable.invite7,
	};

	// invite panel, English (same placeholders) (8)
	public static final int[] idInviteE = {
		R.drawable.invite0, R.drawable.invite1, R.drawable.invite2, R.drawable.invite3, R.drawable.invite4, R.drawable.invite5, R.drawable.invite6, R.drawable.invite7,
	};

	// leaderboard icons, 12 boss frame (13)
	public static final int[] idRank = {
		R.drawable.rank0, R.drawable.rank1, R.drawable.rank2, R.drawable.rank3, R.drawable.rank4, R.drawable.rank5, R.drawable.rank6, R.drawable.rank7,
		R.drawable.rank8, R.drawable.rank9, R.drawable.rank10, R.drawable.rank11, R.drawable.rank12,
	};

	// more games / ad (8)
	public static final int[] idMGames = {
		R.drawable.mgame0, R.drawable.mgame1, R.drawable.mgame2, R.drawable.mgame3, R.drawable.mgame4, R.drawable.mgame5, R.drawable.mgame6, R.drawable.mgame7,
	};

	// ending (5)
	public static final int[] idEnding = {
		R.drawable.end0, R.drawable.end1, R.drawable.end2, R.drawable.end3, R.drawable.end4,
	};

	// missiles (24 x 2)
	public static final int[][] idMsl = {
		{ R.drawable.msl0, R.drawable.msl0 },	// 0
		{ R.drawable.msl1, R.drawable.msl1 },	// 1
		{ R.drawable.msl2, R.drawable.msl2 },	// 2
		{ R.drawable.msl3, R.drawable.msl3 },	// 3
		{ R.drawable.msl4, R.drawable.msl4 },	// 4
		{ R.drawable.msl5, R.drawable.msl5 },	// 5
		{ R.drawable.msl0, R.drawable.msl0 },	// 6
		{ R.drawable.msl1, R.drawable.msl1 },	// 7
		{ R.drawable.msl2, R.drawable.msl2 },	// 8
		{ R.drawable.msl3, R.drawable.msl3 },	// 9
		{ R.drawable.msl4, R.drawable.msl4 },	// 10
		{ R.drawable.msl5, R.drawable.msl5 },	// 11
		{ R.drawable.msl0, R.drawable.msl0 },	// 12
		{ R.drawable.msl1, R.drawable.msl1 },	// 13
		{ R.drawable.msl2, R.drawable.msl2 },	// 14
		{ R.drawable.msl3, R.drawable.msl3 },	// 15
		{ R.drawable.msl4, R.drawable.msl4 },	// 16
		{ R.drawable.msl5, R.drawable.msl5 },	// 17
		{ R.drawable.msl0, R.drawable.msl0 },	// 18
		{ R.drawable.msl1, R.drawable.msl1 },	// 19
		{ R.drawable.msl2, R.drawable.msl2 },	// 20
		{ R.drawable.msl3, R.drawable.msl3 },	// 21
		{ R.drawable.msl4, R.drawable.msl4 },	// 22
		{ R.drawable.msl5, R.drawable.msl5 },	// 23
	};

	// effects (efN = row N; 37-39 snow) (42 x 4)
	public static final int[][] idEf = {
		{ R.drawable.ef0, R.drawable.ef0, R.drawable.ef0, R.drawable.ef0 },	// 0
		{ R.drawable.ef1, R.drawable.ef1, R.drawable.ef1, R.drawable.ef1 },	// 1
		{ R.drawable.ef2, R.drawable.ef2, R.drawable.ef2, R.drawable.ef2 },	// 2
		{ R.drawable.ef3, R.drawable.ef3, R.drawable.ef3, R.drawable.ef3 },	// 3
		{ R.drawable.ef4, R.drawable.ef4, R.drawable.ef4, R.drawable.ef4 },	// 4
		{ R.drawable.ef5, R.drawable.ef5, R.drawable.ef5, R.drawable.ef5 },	// 5
		{ R.drawable.ef6, R.drawable.ef6, R.drawable.ef6, R.drawable.ef6 },	// 6
		{ R.drawable.ef7, R.drawable.ef7, R.drawable.ef7, R.drawable.ef7 },	// 7
		{ R.drawable.ef8, R.drawable.ef8, R.drawable.ef8, R.drawable.ef8 },	// 8
		{ R.drawable.ef9, R.drawable.ef9, R.drawable.ef9, R.drawable.ef9 },	// 9
		{ R.drawable.ef10, R.drawable.ef10, R.drawable.ef10, R.drawable.ef10 },	// 10
		{ R.drawable.ef11, R.drawable.ef11, R.drawable.ef11, R.drawable.ef11 },	// 11
		{ R.drawable.ef12, R.drawable.ef12, R.drawable.ef12, R.drawable.ef12 },	// 12
		{ R.drawable.ef13, R.drawable.ef13, R.drawable.ef13, R.drawable.ef13 },	// 13
		{ R.drawable.ef14, R.drawable.ef14, R.drawable.ef14, R.drawable.ef14 },	// 14
		{ R.drawable.ef15, R.drawable.ef15, R.drawable.ef15, R.drawable.ef15 },	// 15
		{ R.drawable.ef16, R.drawable.ef16, R.drawable.ef16, R.drawable.ef16 },	// 16
		{ R.drawable.ef17, R.drawable.ef17, R.drawable.ef17, R.drawable.ef17 },	// 17
		{ R.drawable.ef18, R.drawable.ef18, R.drawable.ef18, R.drawable.ef18 },	// 18
		{ R.drawable.ef19, R.drawable.ef19, R.drawable.ef19, R.drawable.ef19 },	// 19
		{ R.drawable.ef20, R.drawable.ef20, R.drawable.ef20, R.drawable.ef20 },	// 20
		{ R.drawable.ef21, R.drawable.ef21, R.drawable.ef21, R.drawable.ef21 },	// 21
		{ R.drawable.ef22, R.drawable.ef22, R.drawable.ef22, R.drawable.ef22 },	// 22
		{ R.drawable.ef23, R.drawable.ef23, R.drawable.ef23, R.drawable.ef23 },	// 23
		{ R.drawable.ef24, R.drawable.ef24, R.drawable.ef24, R.drawable.ef24 },	// 24
		{ R.drawable.ef25, R.drawable.ef25, R.drawable.ef25, R.drawable.ef25 },	// 25
		{ R.drawable.ef26, R.drawable.ef26, R.drawable.ef26, R.drawable.ef26 },	// 26
		{ R.drawable.ef27, R.drawable.ef27, R.drawable.ef27, R.drawable.ef27 },	// 27
		{ R.drawable.ef28, R.drawable.ef28, R.drawable.ef28, R.drawable.ef28 },	// 28
		{ R.drawable.ef29, R.drawable.ef29, R.drawable.ef29, R.drawable.ef29 },	// 29
		{ R.drawable.ef30, R.drawable.ef30, R.drawable.ef30, R.drawable.ef30 },	// 30
		{ R.drawable.ef31, R.drawable.ef31, R.drawable.ef31, R.drawable.ef31 },	// 31
		{ R.drawable.ef32, R.drawable.ef32, R.drawable.ef32, R.drawable.ef32 },	// 32
		{ R.drawable.ef33, R.drawable.ef33, R.drawable.ef33, R.drawable.ef33 },	// 33
		{ R.drawable.ef34, R.drawable.ef34, R.drawable.ef34, R.drawable.ef34 },	// 34
		{ R.drawable.ef35, R.drawable.ef35, R.drawable.ef35, R.drawable.ef35 },	// 35
		{ R.drawable.ef36, R.drawable.ef36, R.drawable.ef36, R.drawable.ef36 },	// 36
		{ R.drawable.ef37, R.drawable.ef37, R.drawable.ef37, R.drawable.ef37 },	// 37
		{ R.drawable.ef38, R.drawable.ef38, R.drawable.ef38, R.drawable.ef38 },	// 38
		{ R.drawable.ef39, R.drawable.ef39, R.drawable.ef39, R.drawable.ef39 },	// 39
		{ R.drawable.ef40, R.drawable.ef40, R.drawable.ef40, R.drawable.ef40 },	// 40
		{ R.drawable.ef41, R.drawable.ef41, R.drawable.ef41, R.drawable.ef41 },	// 41
	};

	// after-effects (10 x 4)
	public static final int[][] idFEf = {
		{ R.drawable.fef0, R.drawable.fef0, R.drawable.fef0, R.drawable.fef0 },	// 0
		{ R.drawable.fef1, R.drawable.fef1, R.drawable.fef1, R.drawable.fef1 },	// 1
		{ R.drawable.fef2, R.drawable.fef2, R.drawable.fef2, R.drawable.fef2 },	// 2
		{ R.drawable.fef3, R.drawable.fef3, R.drawable.fef3, R.drawable.fef3 },	// 3
		{ R.drawable.fef4, R.drawable.fef4, R.drawable.fef4, R.drawable.fef4 },	// 4
		{ R.drawable.fef5, R.drawable.fef5, R.drawable.fef5, R.drawable.fef5 },	// 5
		{ R.drawable.fef6, R.drawable.fef6, R.drawable.fef6, R.drawable.fef6 },	// 6
		{ R.drawable.fef7, R.drawable.fef7, R.drawable.fef7, R.drawable.fef7 },	// 7
		{ R.drawable.fef8, R.drawable.fef8, R.drawable.fef8, R.drawable.fef8 },	// 8
		{ R.drawable.fef9, R.drawable.fef9, R.drawable.fef9, R.drawable.fef9 },	// 9
	};

	// attack effects (8 x 4)
	public static final int[][] idAEf = {
		{ R.drawable.aef0, R.drawable.aef0, R.drawable.aef0, R.drawable.aef0 },	// 0
		{ R.drawable.aef1, R.drawable.aef1, R.drawable.aef1, R.drawable.aef1 },	// 1
		{ R.drawable.aef2, R.drawable.aef2, R.drawable.aef2, R.drawable.aef2 },	// 2
		{ R.drawable.aef3, R.drawable.aef3, R.drawable.aef3, R.drawable.aef3 },	// 3
		{ R.drawable.aef4, R.drawable.aef4, R.drawable.aef4, R.drawable.aef4 },	// 4
		{ R.drawable.aef5, R.drawable.aef5, R.drawable.aef5, R.drawable.aef5 },	// 5
		{ R.drawable.aef6, R.drawable.aef6, R.drawable.aef6, R.drawable.aef6 },	// 6
		{ R.drawable.aef7, R.drawable.aef7, R.drawable.aef7, R.drawable.aef7 },	// 7
	};

	// level-up effect (1 x 4)
	public static final int[][] idSEf = {
		{ R.drawable.sef0, R.drawable.sef0, R.drawable.sef0, R.drawable.sef0 },	// 0
	};

	// Touch rectangles {x, y, w, h} in the 800x480 logical screen (MMain.isTouch). Unused rows
	// lie off screen.
	public static final int[][] rRect = {
		// 0: title: rank, achievements, cafe, more games (opt1..4)
		{ 15, 405, 70, 70 },	// 0
		{ 95, 405, 70, 70 },	// 1
		{ 175, 405, 70, 70 },	// 2
		{ 255, 405, 70, 70 },	// 3
		// 4: battle shop popup: close X, buy 1..3 (5..7 also title gift boxes, 7 also invite reward)
		{ 585, 85, 50, 50 },	// 4
		{ 195, 140, 140, 180 },	// 5
		{ 340, 140, 140, 180 },	// 6
		{ 485, 140, 140, 180 },	// 7
		// 8: unused
		{ -10, -10, 0, 0 },	// 8
		{ -10, -10, 0, 0 },	// 9
		{ -10, -10, 0, 0 },	// 10
		{ -10, -10, 0, 0 },	// 11
		{ -10, -10, 0, 0 },	// 12
		{ -10, -10, 0, 0 },	// 13
		{ -10, -10, 0, 0 },	// 14
		{ -10, -10, 0, 0 },	// 15
		{ -10, -10, 0, 0 },	// 16
		// 17: stage select: centre stage card (ACTION_UP)
		{ 220, 140, 360, 200 },	// 17
		// 18: unit select: remove from deploy slot 1..5
		{ 186, 386, 84, 84 },	// 18
		{ 272, 386, 84, 84 },	// 19
		{ 358, 386, 84, 84 },	// 20
		{ 444, 386, 84, 84 },	// 21
		{ 530, 386, 84, 84 },	// 22
		// 23: battle: summon slots 0..5
		{ 20, 379, 90, 96 },	// 23
		{ 115, 379, 90, 96 },	// 24
		{ 210, 379, 90, 96 },	// 25
		{ 305, 379, 90, 96 },	// 26
		{ 400, 379, 90, 96 },	// 27
		{ 495, 379, 90, 96 },	// 28
		// 29: battle: item / totem buttons
		{ 615, 325, 70, 70 },	// 29
		{ 695, 325, 70, 70 },	// 30
		{ 615, 405, 70, 70 },	// 31
		{ 695, 405, 70, 70 },	// 32
		// 33: sale popup: close X, buy
		{ 575, 65, 50, 50 },	// 33
		{ 495, 345, 130, 60 },	// 34
		// 35: bottom-right button: start, play, resume, launch, invite, skip, skill reset, ad
		{ 655, 405, 140, 70 },	// 35
		// 36: bottom-left button: menu, back, rank, save
		{ 5, 405, 140, 70 },	// 36
		// 37: top-right button: pause, resume, sound, mode, buy ship
		{ 728, 0, 72, 61 },	// 37
		// 38: battle: item pages
		{ 670, 10, 45, 60 },	// 38
		// 39: stage select: shop
		{ 150, 405, 125, 70 },	// 39
		// 40: unused
		{ -10, -10, 0, 0 },	// 40
		// 41: stage select: message icon (ship popup pack 0 is not covered, see 42/43)
		{ 365, 410, 70, 70 },	// 41
		// 42: ship popup: packs 1, 2
		{ 345, 150, 110, 135 },	// 42
		{ 475, 150, 110, 135 },	// 43
		// 44: unused
		{ -10, -10, 0, 0 },	// 44
		// 45: centre button at (400,340): ship popup / message / item pages close, roulette start
		{ 320, 305, 160, 60 },	// 45
		// 46: unit select: info tab, evolution tab
		{ 50, 284, 80, 36 },	// 46
		{ 50, 320, 80, 36 },	// 47
		// 48: pause menu: exit, skills, help, retry; skill overview: unit cards 1..4
		{ 145, 175, 110, 105 },	// 48
		{ 275, 175, 110, 105 },	// 49
		{ 415, 175, 110, 105 },	// 50
		{ 545, 175, 110, 105 },	// 51
		// 52: popup OK / cancel (defeat: retry / menu, review: rate / close)
		{ 180, 310, 170, 75 },	// 52
		{ 450, 310, 170, 75 },	// 53
		// 54: upgrade stat buttons HP, ATK, DEF
		{ 680, 85, 120, 50 },	// 54
		{ 680, 150, 120, 50 },	// 55
		{ 680, 215, 120, 50 },	// 56
		// 57: results: retry, next
		{ 195, 370, 110, 80 },	// 57
		{ 495, 370, 110, 80 },	// 58
		// 59: unused
		{ -10, -10, 0, 0 },	// 59
		// 60: results: leaderboard; skill tree: +cap, +point
		{ 345, 370, 110, 80 },	// 60
		{ 512, 37, 46, 46 },	// 61
		{ 732, 37, 46, 46 },	// 62
		// 63: unused
		{ -10, -10, 0, 0 },	// 63
		{ -10, -10, 0, 0 },	// 64
		{ -10, -10, 0, 0 },	// 65
		{ -10, -10, 0, 0 },	// 66
		{ -10, -10, 0, 0 },	// 67
		{ -10, -10, 0, 0 },	// 68
		{ -10, -10, 0, 0 },	// 69
		{ -10, -10, 0, 0 },	// 70
		// 71: unit select: shop
		{ 115, 425, 50, 50 },	// 71
		// 72: pause menu: item pages
		{ 15, 95, 50, 50 },	// 72
		// 73: swipe area (battle field, stage cards)
		{ 0, 60, 800, 310 },	// 73
		// 74: unit select: top buttons
		{ 415, 5, 90, 50 },	// 74
		{ 525, 5, 90, 50 },	// 75
		{ 635, 5, 90, 50 },	// 76
		// 77: tutorial: next
		{ 330, 310, 140, 50 },	// 77
		// 78: top-left button: back, close, sign in
		{ 0, 0, 140, 75 },	// 78
		// 79: invite panel: dash rows, tabs, send, close, flick area
		{ 180, 152, 300, 76 },	// 79
		{ 180, 232, 300, 76 },	// 80
		{ 155, 333, 90, 44 },	// 81
		{ 255, 333, 90, 44 },	// 82
		{ 520, 333, 120, 44 },	// 83
		{ 630, 70, 50, 50 },	// 84
		{ 180, 150, 300, 160 },	// 85
		// 86: equipment / upgrade: unit slots 0..9
		{ 2, 390, 76, 76 },	// 86
		{ 82, 390, 76, 76 },	// 87
		{ 162, 390, 76, 76 },	// 88
		{ 242, 390, 76, 76 },	// 89
		{ 322, 390, 76, 76 },	// 90
		{ 402, 390, 76, 76 },	// 91
		{ 482, 390, 76, 76 },	// 92
		{ 562, 390, 76, 76 },	// 93
		{ 642, 390, 76, 76 },	// 94
		{ 722, 390, 76, 76 },	// 95
		// 96: stage select: war / dungeon toggle
		{ 510, 10, 140, 50 },	// 96
		{ 655, 10, 140, 50 },	// 97
		// 98: sub menu: buy, learn, use; 101 upgrade
		{ 560, 145, 120, 50 },	// 98
		{ 560, 85, 120, 50 },	// 99
		{ 558, 203, 134, 54 },	// 100
		{ 670, 290, 130, 70 },	// 101
		// 102: skill tree: 3x3 skills
		{ 385, 95, 90, 90 },	// 102
		{ 525, 95, 90, 90 },	// 103
		{ 665, 95, 90, 90 },	// 104
		{ 385, 195, 90, 90 },	// 105
		{ 525, 195, 90, 90 },	// 106
		{ 665, 195, 90, 90 },	// 107
		{ 385, 295, 90, 90 },	// 108
		{ 525, 295, 90, 90 },	// 109
		{ 665, 295, 90, 90 },	// 110
		// 111: main menu: six buttons
		{ 50, 225, 220, 70 },	// 111
		{ 290, 225, 220, 70 },	// 112
		{ 530, 225, 220, 70 },	// 113
		{ 50, 305, 220, 70 },	// 114
		{ 290, 305, 220, 70 },	// 115
		{ 530, 305, 220, 70 },	// 116
		// 117: sub menu: list slots
		{ 47, 390, 76, 76 },	// 117
		{ 137, 390, 76, 76 },	// 118
		{ 227, 390, 76, 76 },	// 119
		{ 317, 390, 76, 76 },	// 120
		{ 407, 390, 76, 76 },	// 121
		{ 497, 390, 76, 76 },	// 122
		{ 587, 390, 76, 76 },	// 123
		{ 677, 390, 76, 76 },	// 124
		// 125: item install slots
		{ 290, 130, 100, 100 },	// 125
		{ 410, 130, 100, 100 },	// 126
		{ 290, 250, 100, 100 },	// 127
		{ 410, 250, 100, 100 },	// 128
		// 129: unit select: unit boxes 0..11
		{ 410, 61, 84, 96 },	// 129
		{ 499, 61, 84, 96 },	// 130
		{ 588, 61, 84, 96 },	// 131
		{ 677, 61, 84, 96 },	// 132
		{ 410, 163, 84, 96 },	// 133
		{ 499, 163, 84, 96 },	// 134
		{ 588, 163, 84, 96 },	// 135
		{ 677, 163, 84, 96 },	// 136
		{ 410, 265, 84, 96 },	// 137
		{ 499, 265, 84, 96 },	// 138
		{ 588, 265, 84, 96 },	// 139
		{ 677, 265, 84, 96 },	// 140
		// 141: sub-stage grid, 15 stages
		{ 110, 85, 100, 80 },	// 141
		{ 230, 85, 100, 80 },	// 142
		{ 350, 85, 100, 80 },	// 143
		{ 470, 85, 100, 80 },	// 144
		{ 590, 85, 100, 80 },	// 145
		{ 110, 185, 100, 80 },	// 146
		{ 230, 185, 100, 80 },	// 147
		{ 350, 185, 100, 80 },	// 148
		{ 470, 185, 100, 80 },	// 149
		{ 590, 185, 100, 80 },	// 150
		{ 110, 285, 100, 80 },	// 151
		{ 230, 285, 100, 80 },	// 152
		{ 350, 285, 100, 80 },	// 153
		{ 470, 285, 100, 80 },	// 154
		{ 590, 285, 100, 80 },	// 155
		// 156: more games: four icons, close
		{ 40, 180, 120, 120 },	// 156
		{ 240, 180, 120, 120 },	// 157
		{ 440, 180, 120, 120 },	// 158
		{ 640, 180, 120, 120 },	// 159
		{ 740, 110, 60, 60 },	// 160
		// 161: help: tabs, next
		{ 200, 315, 100, 50 },	// 161
		{ 310, 315, 100, 50 },	// 162
		{ 420, 315, 100, 50 },	// 163
		{ 545, 315, 50, 50 },	// 164
		// 165: unused
		{ -10, -10, 0, 0 },	// 165
		{ -10, -10, 0, 0 },	// 166
		{ -10, -10, 0, 0 },	// 167
		{ -10, -10, 0, 0 },	// 168
		// 169: shop: six offers, three tabs
		{ 80, 100, 160, 120 },	// 169
		{ 330, 100, 160, 120 },	// 170
		{ 580, 100, 160, 120 },	// 171
		{ 80, 250, 160, 120 },	// 172
		{ 330, 250, 160, 120 },	// 173
		{ 580, 250, 160, 120 },	// 174
		{ 540, 5, 80, 60 },	// 175
		{ 625, 5, 80, 60 },	// 176
		{ 710, 5, 80, 60 },	// 177
		// 178: title leaderboard: 12 icons
		{ 50, 110, 100, 100 },	// 178
		{ 170, 110, 100, 100 },	// 179
		{ 290, 110, 100, 100 },	// 180
		{ 410, 95, 100, 100 },	// 181
		{ 530, 95, 100, 100 },	// 182
		{ 650, 95, 100, 100 },	// 183
		{ 50, 215, 100, 100 },	// 184
		{ 170, 215, 100, 100 },	// 185
		{ 290, 215, 100, 100 },	// 186
		{ 410, 215, 100, 100 },	// 187
		{ 530, 215, 100, 100 },	// 188
		{ 650, 215, 100, 100 },	// 189
	};

}
