/*
 * Callback contract a screen implements to receive paged message or customize-list results, or a
 * failure signal, from MessageModel.
 */
package com.cyrevel.fjyfx.evaluation.message.model;

import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;

import java.util.List;

public interface IMessageModel {

    void getMessageList(List<MessageBean> messageBeans, int current, boolean hasMore);

    void getMessageListError();

    void getCustomizeList(List<CustomizeBean> customizeBeans, int current, boolean hasMore);

    void getCustomizeListError();
}
