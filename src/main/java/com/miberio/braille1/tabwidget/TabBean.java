/*
 * Keeps a fixed table of tab codes 0 to 13 with their tag names, plus shared static state: seven
 * slots of allocated tab codes with matching tags, and the last resolved code and tag. setTabCode
 * fills the slots, and each slot setter derives that slot's tag from its code through
 * getTagFromClassCode. getCurrentTabAllocationFromClassTag maps a tag to a code and asks
 * CheckAllocation whether slots zero to four hold it. It updates last_code and last_tag only when
 * a slot does. Every member is static except three getters, so all callers share one copy of this
 * state.
 */
package com.miberio.braille1.tabwidget;

public class TabBean {

	/**
	 * These codes are also the case labels in getTagFromClassCode's switch, so each must stay a
	 * distinct compile-time constant.
	 */
	public static final int code_tab_Home = 0;
	public static final int code_tab_Profile = 1;
	public static final int code_tab_Update = 2;
	public static final int code_tab_Notification = 3;
	public static final int code_tab_Settings = 4;
	public static final int code_tab_Friends = 5;
	public static final int code_tab_Wall = 6;
	public static final int code_tab_Message = 7;
	public static final int code_tab_Gallery = 8;
	public static final int code_tab_Chat = 9;
	public static final int code_tab_Groups = 10;
	public static final int code_tab_Poll = 11;
	public static final int code_tab_Blog = 12;
	public static final int code_tab_JReview = 13;

	/**
	 * Tags are compared case-insensitively by getCurrentTabAllocationFromClassTag, so "wall" and
	 * "WALL" both resolve to code_tab_Wall.
	 */
	public static final String tag_tab_Home = "Home";
	public static final String tag_tab_Profile = "Profile";
	public static final String tag_tab_Update = "Update";
	public static final String tag_tab_Notification = "Notification";
	public static final String tag_tab_Settings = "Settings";
	public static final String tag_tab_Friends = "Friends";
	public static final String tag_tab_Wall = "Wall";
	public static final String tag_tab_Message = "Message";
	public static final String tag_tab_Gallery = "Gallery";
	public static final String tag_tab_Chat = "Chat";
	public static final String tag_tab_Groups = "Groups";
	public static final String tag_tab_Poll = "Poll";
	public static final String tag_tab_Blog = "Blog";
	public static final String tag_tab_JReview = "JReview";

	/**
	 * Holds the result of the last lookup that found an allocated slot. last_code keeps its
	 * earlier value when a lookup fails, and last_tag stays null until the first lookup runs.
	 */
	static int last_code = 0;
	static String last_tag = null;

	public static int getLast_code() {
		return last_code;
	}

	public static void setLast_code(int last_code) {
		TabBean.last_code = last_code;
	}

	public static String getLast_tag() {
		return last_tag;
	}

	public static void setLast_tag(String last_tag) {
		TabBean.last_tag = last_tag;
	}

	public static int getCode_tab_Home() {
		return code_tab_Home;
	}

	public static int getCode_tab_Update() {
		return code_tab_Update;
	}

	public static int getCode_tab_Wall() {
		return code_tab_Wall;
	}

	public static int getCode_tab_Notification() {
		return code_tab_Notification;
	}

	public static int getCode_tab_Profile() {
		return code_tab_Profile;
	}

	public static int getCode_tab_Settings() {
		return code_tab_Settings;
	}

	public static int getCode_tab_Friends() {
		return code_tab_Friends;
	}

	public static int getCode_tab_Message() {
		return code_tab_Message;
	}

	public static int getCode_tab_Gallery() {
		return code_tab_Gallery;
	}

	public int getCode_tab_Chat() {
		return code_tab_Chat;
	}

	public static int getCode_Tab_Groups() {
		return code_tab_Groups;
	}

	public static int getCodeTabPoll() {
		return code_tab_Poll;
	}

	public static String getTagTabPoll() {
		return tag_tab_Poll;
	}

	public static int getCodeTabBlog() {
		return code_tab_Blog;
	}

	public static int getCodeTabJreview() {
		return code_tab_JReview;
	}

	/**
	 * Resolves a tag to a code and records it as the last tab when a slot holds that code. A tag
	 * matching no name falls back to code_tab_Home, and a null tag throws NullPointerException at
	 * the first equalsIgnoreCase. The method returns last_code, not the resolved code. After
	 * setTabCode(0, 2, 6, 3, 4, 5, 7), "wall" gives 6, which is in slot two, so last_code becomes
	 * 6 and last_tag becomes "Wall". A following "Gallery" gives 8, which is in no slot, so
	 * last_tag becomes "main" and 6 is returned again.
	 */
	public static int getCurrentTabAllocationFromClassTag(String CurrentClassTag) {

		int current_class_code = getCode_tab_Home();

		if (CurrentClassTag.equalsIgnoreCase(tag_tab_Update)) {
			current_class_code = getCode_tab_Update();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Wall)) {
			current_class_code = getCode_tab_Wall();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Notification)) {
			current_class_code = getCode_tab_Notification();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Profile)) {
			current_class_code = getCode_tab_Profile();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Settings)) {
			current_class_code = getCode_tab_Settings();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Friends)) {
			current_class_code = getCode_tab_Friends();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Message)) {
			current_class_code = getCode_tab_Message();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Gallery)) {
			current_class_code = getCode_tab_Gallery();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Home)) {
			current_class_code = getCode_tab_Home();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Groups)) {
			current_class_code = getCode_Tab_Groups();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Poll)) {
			current_class_code = getCodeTabPoll();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Blog)) {
			current_class_code = getCodeTabBlog();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_JReview)) {
			current_class_code = getCodeTabJreview();
		} else if (CurrentClassTag.equalsIgnoreCase(tag_tab_Chat)) {
			// getCode_tab_Chat is an instance method, so this static method reads the constant
			// directly.
			current_class_code = code_tab_Chat;
		}

		// check whether this tab is allocated or not

		int temp = CheckAllocation(current_class_code);

		// temp is -1 only when no slot from zero to four holds the code; any other value equals
		// the code itself.
		if (temp != -1) {
			setLast_code(current_class_code);

			setLast_tag(getTagFromClassCode(current_class_code));

		} else {
			// The literal "main" is used here, not tag_other, so setTag_other does not change this
			// fallback. last_code keeps its earlier value.
			setLast_tag("main");
		}
		System.out.println("*********** ********* " + temp);
		return getLast_code();

	}

	/**
	 * Returns the code itself when one of slots zero to four holds it, else -1, and slots five and
	 * six are never checked. Before setTabCode runs every slot holds 0, so only code 0 counts as
	 * allocated.
	 */
	public static int CheckAllocation(int code) {

		if (code == getZero_tab_code()) {
			return getZero_tab_code();
		} else if (code == getOne_tab_code()) {
			return getOne_tab_code();
		} else if (code == getTwo_tab_code()) {
			return getTwo_tab_code();
		} else if (code == getThree_tab_code()) {
			return getThree_tab_code();
		} else if (code == getFour_tab_code()) {
			return getFour_tab_code();
		}

		return -1;
	}

	/**
	 * Only Zero_tab_code is public among the slot codes. Writing it directly skips the tag update
	 * that setZero_tab_code performs.
	 */
	public static int Zero_tab_code = 0;
	static int one_tab_code;
	static int two_tab_code;
	static int three_tab_code;
	static int four_tab_code;
	static int five_tab_code;

	/**
	 * Slot tags start empty and are filled from the codes by the code setters. Assigning them
	 * directly can leave a tag out of step with its slot code.
	 */
	public static String Zero_tab_tag = "";
	public static String one_tab_tag = "";
	public static String two_tab_tag = "";
	public static String three_tab_tag = "";
	public static String four_tab_tag = "";
	public static String five_tab_tag = "";
	public static String six_tab_tag = "";

	static int six_tab_code;

	public static String tag_other = "main";

	/**
	 * Fills all seven slots in order from zero to six, and each setter also sets that slot's tag.
	 * A code outside 0 to 13 gets tag_other as its tag.
	 */
	public static void setTabCode(int Zero_tab_code, int one_tab_code,
			int two_tab_code, int three_tab_code, int four_tab_code,
			int five_tab_code, int six_tab_code) {

		setZero_tab_code(Zero_tab_code);
		setOne_tab_code(one_tab_code);
		setTwo_tab_code(two_tab_code);
		setThree_tab_code(three_tab_code);
		setFour_tab_code(four_tab_code);
		setFive_tab_code(five_tab_code);
		setSix_tab_code(six_tab_code);
	}

	public static String getZero_tab_tag() {
		return Zero_tab_tag;
	}

	public static void setZero_tab_tag(String zero_tab_tag) {
		Zero_tab_tag = zero_tab_tag;
	}

	public static String getOne_tab_tag() {
		return one_tab_tag;
	}

	public static void setOne_tab_tag(String one_tab_tag) {
		TabBean.one_tab_tag = one_tab_tag;
	}

	public static String getTwo_tab_tag() {
		return two_tab_tag;
	}

	public static void setTwo_tab_tag(String two_tab_tag) {
		TabBean.two_tab_tag = two_tab_tag;
	}

	public static String getThree_tab_tag() {
		return three_tab_tag;
	}

	public static void setThree_tab_tag(String three_tab_tag) {
		TabBean.three_tab_tag = three_tab_tag;
	}

	public static String getFour_tab_tag() {
		return four_tab_tag;
	}

	public static void setFour_tab_tag(String four_tab_tag) {
		TabBean.four_tab_tag = four_tab_tag;
	}

	public static String getFive_tab_tag() {
		return five_tab_tag;
	}

	public static void setFive_tab_tag(String five_tab_tag) {

		TabBean.five_tab_tag = five_tab_tag;

	}

	public static String getSix_tab_tag() {
		return six_tab_tag;
	}

	public static void setSix_tab_tag(String six_tab_tag) {
		TabBean.six_tab_tag = six_tab_tag;

	}

	public static String getTag_other() {
		return tag_other;
	}

	public static void setTag_other(String tag_other) {
		TabBean.tag_other = tag_other;
	}

	public static int getZero_tab_code() {
		return Zero_tab_code;
	}

	/**
	 * The tag is read from the code at call time, so a later setTag_other does not update slots
	 * that already hold unknown codes.
	 */
	public static void setZero_tab_code(int zero_tab_code) {
		setZero_tab_tag(getTagFromClassCode(zero_tab_code));
		Zero_tab_code = zero_tab_code;
	}

	public static int getOne_tab_code() {
		return one_tab_code;
	}

	public static void setOne_tab_code(int one_tab_code) {
		setOne_tab_tag(getTagFromClassCode(one_tab_code));
		TabBean.one_tab_code = one_tab_code;
	}

	public static int getTwo_tab_code() {
		return two_tab_code;
	}

	public static void setTwo_tab_code(int two_tab_code) {
		setTwo_tab_tag(getTagFromClassCode(two_tab_code));
		TabBean.two_tab_code = two_tab_code;
	}

	public static int getThree_tab_code() {
		return three_tab_code;
	}

	public static void setThree_tab_code(int three_tab_code) {
		setThree_tab_tag(getTagFromClassCode(three_tab_code));
		TabBean.three_tab_code = three_tab_code;
	}

	public static int getFour_tab_code() {
		return four_tab_code;
	}

	public static void setFour_tab_code(int four_tab_code) {
		setFour_tab_tag(getTagFromClassCode(four_tab_code));
		TabBean.four_tab_code = four_tab_code;
	}

	/**
	 * Needs a TabBean instance to call, although it only reads the static slot value.
	 */
	public int getFive_tab_code() {
		return five_tab_code;
	}

	public static void setFive_tab_code(int five_tab_code) {
		setFive_tab_tag(getTagFromClassCode(five_tab_code));
		TabBean.five_tab_code = five_tab_code;

	}

	public int getSix_tab_code() {
		return six_tab_code;
	}

	public static void setSix_tab_code(int six_tab_code) {
		setSix_tab_tag(getTagFromClassCode(six_tab_code));
		TabBean.six_tab_code = six_tab_code;

	}

	/**
	 * Returns the tag name for a code. Any unknown code has no case here, so it gets
	 * getTag_other(), "main" unless changed.
	 */
	public static String getTagFromClassCode(int code) {

		// This initial value is always replaced, because every case and the default assign tag.
		String tag = "";

		switch (code) {
		case code_tab_Home:
			tag = tag_tab_Home;
			break;
		case code_tab_Profile:
			tag = tag_tab_Profile;
			break;
		case code_tab_Update:
			tag = tag_tab_Update;
			break;
		case code_tab_Wall:
			tag = tag_tab_Wall;
			break;
		case code_tab_Notification:
			tag = tag_tab_Notification;
			break;
		case code_tab_Settings:
			tag = tag_tab_Settings;
			break;
		case code_tab_Friends:
			tag = tag_tab_Friends;
			break;
		case code_tab_Message:
			tag = tag_tab_Message;
			break;
		case code_tab_Gallery:
			tag = tag_tab_Gallery;
			break;
		case code_tab_Poll:
			tag = tag_tab_Poll;
			break;
		case code_tab_Blog:
			tag = tag_tab_Blog;
			break;
		case code_tab_Chat:
			tag = tag_tab_Chat;
			break;
		case code_tab_Groups:
			tag = tag_tab_Groups;
			break;
		case code_tab_JReview:
			tag = tag_tab_JReview;
			break;
		default:
			tag = TabBean.getTag_other();
		}

		return tag;
	}
}
