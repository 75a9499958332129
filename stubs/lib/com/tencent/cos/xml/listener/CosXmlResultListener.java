package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): the outcome of an asynchronous
 * request, called on the request's background thread. On failure exactly one of the two
 * exceptions is non-null.
 */
public interface CosXmlResultListener {

    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException);
}
