/*
 * Declares the share operations a data source offers. Each method starts a request and returns
 * nothing, so in ProveDataSource results come back later through listeners registered on it.
 */
package com.zk.organ.present;

import com.zk.organ.trunk.entity.FileCloudEntity;

import java.util.List;

public interface ProveDataSourceInterface {

    void addEditProve(String id, String userId, String content, String classify, String lng, String lat, String status, List<FileCloudEntity> sharePicList,String classifyTwo,String isNewTag);

    /**
     * offset and limit page the results; in ProveDataSource classify also decides which listener
     * receives them.
     */
    void getProveList(String classify, String loginUserId, String lng, String lat, String content, int offset, int limit, String tag);

    void praise(String userId, String type, String typeId, String flag);

    void getProveInfo(String id, String loginUserId);

    void saveShareComment(String userId, String parentId, String remark, String toUserId, String toUserName);

    void shareCommentList(String loginUserId, String parentId, String flag, String sort, int offset, int limit);

    /**
     * Named content here, but ProveDataSource sends this value as the name field of the user
     * search.
     */
    void searchUserList(String content, String loginUserId, int offset, int limit);

    void getProveDraftList(String userId, int offset, int limit);

    void removeCommentOrReply(String id);

    void removeShare(String id);

    void getShareAttentionList(String userId, int offset, int limit);

    /**
     * Declared as longitude and latitude, while ProveDataSource names them lng and lat; the
     * position of each argument, not its name, is what binds them.
     */
    void getListByShareId(String id, String loginUserId, String userId, String type, String longitude, String latitude, int offset, int limit);

    void getAllTopic();

    void searchTopicList(String id, String name, String parentId, String type);

    void getShareTopicList();

    void getShareAttentionOrDynamic(String loginUserId, String userId, String type, int offset, int limit);

    void collection(String shareId, String type, String userId);
}
