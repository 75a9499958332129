/*
 * Declares the message-centre requests that MsgDataSource carries out, each reporting its result
 * through a listener rather than a return value.
 */
package com.zk.organ.present;

public interface MsgDataSourceInterface {
    void getMsgQuestionList(String userId,Integer start,Integer pageSize);

    void getAddMsgQuestionList(String userId,String questionId,Integer questionType,Integer start,Integer pageSize);

    void isRead(String userId,String question,String questionId);

    void getNuMsgNumber(String userId);

    void getSystemList(String userId,Integer start,Integer pageSize);
}
