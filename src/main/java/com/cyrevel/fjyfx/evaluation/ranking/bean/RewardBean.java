package com.cyrevel.fjyfx.evaluation.ranking.bean;

import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;

/**
 * A reward; read back as CustomizeBean from "reward_bean".
 */
public class RewardBean extends CustomizeBean {
}
