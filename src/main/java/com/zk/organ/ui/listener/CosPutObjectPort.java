/*
 * Callback contracts for Tencent COS XML object requests: the top-level pair reports a plain
 * success or failure, and nested variants do the same for deletes, add an item position, or report
 * progress. Each success receives the request and its result, and each failure receives the
 * request with the client and service exception arguments.
 */
package com.zk.organ.ui.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosPutObjectPort {

     void onSuccess(CosXmlRequest request, CosXmlResult result);

     void onFail(CosXmlRequest request, CosXmlClientException clientException,
                 CosXmlServiceException serviceException);

    interface CosDelObjectPort { //删除对象的接口
        void onSuccess(CosXmlRequest request, CosXmlResult result);

        void onFail(CosXmlRequest request, CosXmlClientException clientException,
                    CosXmlServiceException serviceException);
    }

    /**
     * Same pair as the top-level one, plus a position passed to both callbacks so one listener can
     * tell which item a result belongs to.
     */
    interface CosUpdateObjectPort {
        void onSuccess(CosXmlRequest request, CosXmlResult result, int position);

        void onFail(CosXmlRequest request, CosXmlClientException clientException,
                    CosXmlServiceException serviceException, int position);
    }

    /**
     * Reports a long progress value together with an int id, so one listener can follow several
     * uploads.
     */
    interface CosProObjectPort {
        void onProgress(long complete, int pro_id);
    }
}
