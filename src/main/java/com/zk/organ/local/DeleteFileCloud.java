/*
 * Deletes one object from the cloud storage bucket. The app id, region, bucket and credentials
 * come from QFileCloud. The delete runs asynchronously through the storage SDK, and the result
 * goes back to the caller's CosDelObjectPort.
 */
package com.zk.organ.local;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.zk.organ.ui.listener.CosPutObjectPort;

/**
 * @desc 删除云端文件
 */
public class DeleteFileCloud extends QFileCloud{

    /**
     * 打印日志的标签
     */
    private static final String TAG = "DeleteFileCloud";

    /**
     * Builds a new service config and a new service on every call, so each delete also fetches a
     * new credential provider carrying the stored session id. The call returns at once, and the
     * outcome arrives later through the listener.
     */
    public void delCloudObj(Context context, String objkey, final CosPutObjectPort.CosDelObjectPort cosPutDelObjectPort){
                // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                        .setAppidAndRegion(getAppId(), region)
                        .setDebuggable(true)
                        .builder();

                // 删除存储桶中的对象，objectKey 是对象在存储桶中的唯一标识。
                DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(getBucket(), objkey);
                // If getAppId or getBucket failed to decrypt, null values reach the config and the
                // request here.
                CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, getqCloudCredentialProvider(context));
                cosXmlService.deleteObjectAsync(deleteObjectRequest, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // 这里通过 CosPutObjectPort 回调将请求结果返回给上层调用者
                        if(cosPutDelObjectPort!=null) {
                            // The result is forwarded before it is logged, and logging happens
                            // only when a callback was supplied.
                            cosPutDelObjectPort.onSuccess(request,result);
                            String outputString = result.printResult();
                            Log.w("XIAO", "success = " + outputString+"");
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // 这里通过 CosPutObjectPort 回调将请求失败的错误信息返回给上层调用者
                        if(cosPutDelObjectPort!=null) {
                            // When the client exception is null, this branch reads
                            // serviceException, so it assumes the SDK supplies exactly one of the
                            // two exceptions.
                            cosPutDelObjectPort.onFail(request, exception, serviceException);
                            StringBuilder stringBuilder = new StringBuilder();
                            if (exception != null) {
                                stringBuilder.append(exception.getMessage());
                            } else {
                                stringBuilder.append(serviceException.toString());
                            }
                            Log.w("XIAO", "failed = " + stringBuilder.toString());
                        }
                    }
                });

    }
}
