package com.cyrevel.fjyfx.evaluation.utils;

/**
 * Broadcast action names, each BASE_BROAD plus a suffix, e.g. EVA_GROUP is
 * "com.cyrevel.fjyfx.evaluation.broadcast.EVA_GROUP". Changing BASE_BROAD renames every action.
 * Sender and receiver must use the same constant to match.
 */
public class BroadCastUtils {
    public static final String BASE_BROAD = "com.cyrevel.fjyfx.evaluation.broadcast";


    //刷新学生组列表
    public static final String EVA_GROUP = BASE_BROAD + ".EVA_GROUP";

    //刷新学生列表
    public static final String EVA_STUDENT = BASE_BROAD + ".EVA_STUDENT";

    //刷新学生列表-所在组
    public static final String EVA_ADD_STUDENT = BASE_BROAD + ".EVA_ADD_STUDENT";

    //刷新学生组-名字
    public static final String EVA_EDIT_GROUP_NAME = BASE_BROAD + ".EVA_EDIT_GROUP_NAME";

    //刷新学生组-成员
    public static final String EVA_EDIT_GROUP_STUDENTS = BASE_BROAD + ".EVA_EDIT_GROUP_STUDENTS";

    //删除学生组后刷新学生列表
    public static final String EVA_DELETE_GROUP = BASE_BROAD + ".EVA_DELETE_GROUP";

    //新建计划，日常学习规范
    public static final String CREATE_CLASS_GROUP_TO_PLAN = BASE_BROAD + ".CREATE_CLASS_GROUP_TO_PLAN";

    //设置完班级信息后接受广播，跟新UserModel的信息
    public static final String EVA_EDIT_USER_MODEL_CLASS_INFO = BASE_BROAD + ".EVA_EDIT_USER_MODEL_CLASS_INFO";

    /**
     * 用来接收消息列表的广播
     */
    public static final String UPDATE_MESSAGE = BASE_BROAD + ".UPDATE_MESSAGE";

    /**
     * 修改了任意一个用户信息时,用此广播
     */
    public static final String UPDATE_USER_INFO = BASE_BROAD + ".UPDATE_USER_INFO";


}
