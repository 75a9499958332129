/*
 * Uploads a local file to the bucket with no progress reporting and reports only success or
 * failure. It builds the key the same way as ProgressFileCloud: objectKey, then keyTime(), then
 * ".png" or ".mp4" depending on the video string. Both callbacks receive -1 as the position.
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
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.CosPutObjectPort;

/**
 * @desc 图片上传到腾讯云
 */
public class UpdateFileCloud extends QFileCloud {


    /**
     * 打印日志的标签
     */
    private static final String TAG = "UpdateFileCloud";
    /**
     * Only checked for emptiness; a non-empty value makes the object key end in .mp4.
     */
    private String video;


    public UpdateFileCloud(String video){
        this.video = video;
    }

    public UpdateFileCloud(){
    }

    /**
     * Returns at once; the upload runs asynchronously, and a null cosPutObjectPort means the
     * result is only logged.
     */
    public void cloud(Context context, String path,String objectKey, final CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort) {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(getAppId(), region)
                .setDebuggable(true)
                .builder();

        String cosPath;
        // For example, objectKey "avatar/" with keyTime 1000 gives "avatar/1000.png", or
        // "avatar/1000.mp4" when video is set.
        if(StringUtil.isEmpty(video)){
            cosPath = objectKey+keyTime()+ ".png";
        }else {
            cosPath = objectKey+keyTime()+MP;
        }
        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, getqCloudCredentialProvider(context));
        PutObjectRequest putObjectRequest = new PutObjectRequest(getBucket(), cosPath, path);

        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 这里通过 CosPutObjectPort 回调将请求结果返回给上层调用者
                Log.w("TEST", "success =" + result.accessUrl);
                // -1 goes in the position slot that ProgressFileCloud fills with the caller's list
                // position.
                if (cosPutObjectPort != null)
                    cosPutObjectPort.onSuccess(request, result,-1);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // 这里通过 CosPutObjectPort 回调将请求失败的错误信息返回给上层调用者
                if (cosPutObjectPort != null) {
                    cosPutObjectPort.onFail(request, exception, serviceException,-1);
                }
                // As in the delete and progress classes, a null client exception is taken to mean
                // serviceException is set.
                if (exception != null) {
                    Log.w("TEST", exception.toString());
                } else {
                    Log.w("TEST", serviceException.toString());
                }
            }

        });
    }

}
