/*
 * Shared keys and codes that let screens agree on Intent extras, request codes and type values. A
 * sender and a receiver must use the same constant for a value to arrive. The String constants are
 * extra keys, while the int groups are either values carried inside an extra or
 * startActivityForResult request codes. Some int groups are derived from a base constant plus an
 * offset, so changing the base shifts the whole group.
 */
package com.cyrevel.fjyfx.evaluation.utils;

public class ConstantUtils {
    /**
     * Not only the edit/create pair below travels under this key; ActivityOpenUtils also sends the
     * value 5 with it.
     */
    public static final String EXTRA_TAG = "extra_tag";
    // 1:编辑 2:创建
    public static final int EXTRA_TAG_EDIT = 1;
    public static final int EXTRA_TAG_CREATE = 2;
    public static final String EXTRA_TAG_2 = "extra_tag_2";
    /**
     * "data" and "bundle" are generic key strings, so one Intent cannot carry two different values
     * under either of them.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_BUNDLE = "bundle";


    public static final String EXTRA_INDEX = "index";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_IMG_URL = "img_url";
    public final static String EXTRA_DATA_LIST = "data_list";
    public static final String EXTRA_USER_TYPE = "user_type";
    public static final String SHARE_UPLOAD_NAME = "share_upload";
    public static final String EXTRA_DATE1 = "date_1";
    public static final String EXTRA_DATE2 = "date_2";

    public static final String EXTRA_REPORT_BEAN = "report_bean";//护眼提醒
    public static final String EXTRA_MAIN_BEAN = "main_bean";

    //----纪律评比
    public static final String EXTRA_REWORD_BEAN = "reward_bean";
    public static final String EXTRA_CLASS_BEAN = "class_bean";
    public static final String EXTRA_GRADE = "grade";
    public static final String EXTRA_CLASS_ID = "class_id";
    public static final String EXTRA_CLASS_CODE = "class_code";
    public static final String EXTRA_CLASS_POS = "class_pos";
    public static final String EXTRA_DISCIPLINE_DATA = "discipline_data";
    public static final String EXTRA_DISCIPLINE_CODE = "discipline_code";
    public static final String EXTRA_DISCIPLINE_NAME = "discipline_name";
    public static final String EXTRA_DISCIPLINE_BEAN = "discipline_bean";

    /**
     * 指数统计--所有班级的光荣榜respons
     */
    public static final String EXTRA_PLAN_BEAN = "plan_bean";
    /**
     * 指数统计--所有班级的光荣榜里面的--一个班级的排名respons
     */
    public static final String EXTRA_EVA_BEAN = "eva_bean";
    /**
     * Carries one of the four values 0 to 3 defined just below.
     */
    public static final String EXTRA_EVA_TYPE = "eva_type";
    public static final int EXTRA_EVA_TYPE_CLASS = 0;
    public static final int EXTRA_EVA_TYPE_ACTION = 1;
    public static final int EXTRA_EVA_TYPE_POST = 2;
    public static final int EXTRA_EVA_TYPE_ON_DUTY = 3;

    /**
     * 指数统计--光荣榜--个人评价对象
     */
    public static final String EXTRA_EVA_OPTION_BEAN = "eva_option_bean";

    /**
     * 指数统计--光荣榜--荣誉学生
     */
    public static final String EXTRA_HONOUR_BEAN = "honour_bean";
    public static final String EXTRA_HONOUR_BEAN_LIST = "honour_bean_list";
    /**
     * Carries one of the values 1, 2 or 3 defined just below.
     */
    public static final String EXTRA_HONOUR_TYPE = "honour_type";
    public static final int EXTRA_HONOUR_TYPE_SUN_BABY = 1;
    public static final int EXTRA_HONOUR_TYPE_EXCELLENT_CLASS = 2;
    public static final int EXTRA_HONOUR_TYPE_SELF_3 = 3;

    /**
     * REQUEST_ADD_GROUP_PLAN is derived as 100 + 1 = 101, and the remaining codes are fixed at
     * 1003 to 1005, so all five request codes are distinct.
     */
    public static final int REQUEST_EDIT_EXTRA_CLASS = 100;
    public static final int REQUEST_ADD_GROUP_PLAN = REQUEST_EDIT_EXTRA_CLASS + 1;
    public static final int REQUEST_REVOKE = 1003;
    public static final int REQUEST_REPAIR = 1004;
    public static final int REQUEST_ADD_EVA = 1005;

    /**
     * 用来告知图片、群等的修改或删除成功
     */
    public static final String EXTRA_SUCCESS = "success";


    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_USER_LOGO = "user_logo";
    public static final String EXTRA_GROUP_STUDENTS_LIST = "list_group_student";
    public static final String EXTRA_STUDENT_ID = "student_id";
    public static final String EXTRA_USER_BEAN = "user_bean";
    public static final String EXTRA_STUDENT_NAME = "student_name";
    public static final String EXTRA_STUDENT_IDS = "student_ids";
    public static final String EXTRA_STUDENT_LIST = "list_student";
    public static final String EXTRA_REMOVE_STUDENT_LIST = "remove_list_student";
    public static final String EXTRA_IGNORE_CLASS = "ignore_class";//POST点开的classcode
    public static final String EXTRA_IS_ALL_CLASS = "is_all_class"; //是否是所有班级
    /**
     * The key for data returned to a caller, separate from EXTRA_DATA, whose key is "data".
     */
    public static final String RESULT_DATA = "result_data";
    public static final String EXTRA_IS_INTEREST = "is_interest";//兴趣爱好是否发送新的
    public static final String EXTRA_IS_PRAISE = "is_praise"; //选择兴趣爱好是否是赞扬
    public static final int EXTRA_STYLE_HOR = 1;
    public static final int EXTRA_STYLE_VER = 2;
    public static final String EXTRA_REMOVE = "remove";
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";

    /**
     * The key under which ActivityOpenUtils attaches the whole UserMenu for statistics screens.
     */
    public static final String EXTRA_USER_MENU = "user_menu";

    /**
     * The statistics group counts up from 1: FLOW_LIVENESS is 2, SUN_BABY is 3, HONOUR_CLASS is 4
     * and DISCIPLINE is 5.
     */
    public static final int EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS = 1;
    public static final int EXTRA_DATA_STATISTICS_FLOW_LIVENESS = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 1;
    public static final int EXTRA_DATA_STATISTICS_SUN_BABY = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 2;
    public static final int EXTRA_DATA_STATISTICS_HONOUR_CLASS = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 3;
    public static final int EXTRA_DATA_STATISTICS_DISCIPLINE = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 4;

    /**
     * The MIX_EVA values continue the same count as 6, 7 and 8, so they never collide with the
     * statistics values above.
     */
    public static final int EXTRA_DATA_MIX_EVA_SCORE_REPORT = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 5;
    public static final int EXTRA_DATA_MIX_EVA_DISCIPLINE = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 6;
    public static final int EXTRA_DATA_MIX_EVA_END = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 7;

    /**
     * 成长手册
     */
    public static final int EXTRA_DATA_GROW_UP_MANUAL = EXTRA_DATA_STATISTICS_PLATFORM_LIVENESS + 8;
}
