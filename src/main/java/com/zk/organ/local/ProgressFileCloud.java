/*
 * Uploads a local file to the bucket and reports percentage progress and the result, both tagged
 * with a caller-supplied position so the caller can tell which item they belong to. The object key
 * is objectKey followed by QFileCloud.keyTime() and then ".png", or ".mp4" when the instance was
 * built with a non-empty video string.
 */
package com.zk.organ.local;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.CosPutObjectPort;

/**
 * @desc 带进度条的上传
 */
public class ProgressFileCloud extends QFileCloud {
     /**
      * Only checked for emptiness: empty or null selects the .png suffix, and anything else
      * selects .mp4.
      */
     private String video;


    public ProgressFileCloud(String video){
        this.video = video;
    }

    public ProgressFileCloud(){
    }

    /**
     * The upload is asynchronous. path is the local file, objectKey is the key prefix, and
     * position is passed through unchanged to every progress, success and failure callback.
     * updateObjectPort is called without a null check, unlike cosPutObjectPort.
     */
    public void onProgress(Context context, String path,String objectKey, final CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort,
                           final CosPutObjectPort.CosProObjectPort updateObjectPort, int position){
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(getAppId(), region)
                .setDebuggable(true)
                .builder();

        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, getqCloudCredentialProvider(context));
        String cosPath;
        if(StringUtil.isEmpty(video)){
            // objectKey is joined directly to the timestamp with no separator; for example, prefix
            // "img/" and keyTime 1000 give "img/1000.png".
            cosPath = objectKey+keyTime()+ ".png";
        }else {
            cosPath = objectKey+keyTime()+MP;
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(getBucket(), cosPath, path);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            // The float result is truncated toward zero; for example, 700 of 2048 bytes gives
            // 34.18, which is reported as 34.
            @Override
            public void onProgress(long complete, long target) {
                //. progress = completed/target*100 %
                updateObjectPort.onProgress((long) ((float)(complete*100.0/target)),position);
            }
        });

        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 这里通过 CosPutObjectPort 回调将请求结果返回给上层调用者
                if(cosPutObjectPort!=null)
                    cosPutObjectPort.onSuccess(request,result,position);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // 这里通过 CosPutObjectPort 回调将请求失败的错误信息返回给上层调用者
                if(cosPutObjectPort!=null) {
                    cosPutObjectPort.onFail(request,exception,serviceException,position);
                }
                // Logging runs whether or not a callback was supplied, and it assumes
                // serviceException is set whenever the client exception is null.
                if (exception != null) {
                    Log.w("TEST", exception.toString());
                } else {
                    Log.w("TEST", serviceException.toString());
                }
            }
        });
    }
}
