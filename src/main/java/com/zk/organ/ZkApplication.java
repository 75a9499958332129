/*
 * Application entry point that, at process start, configures the Tencent live and short-video
 * SDKs, installs a VmPolicy, reads third-party share and push keys from string resources,
 * registers Umeng sharing platforms and push handlers, starts Fresco with a custom network
 * fetcher, and hands the context to RequestApi and ModelFlv. It also forwards activity tracking
 * and finishing to the FinishActivityManager singleton, so screens can be closed one at a time, by
 * class, as a list or all together.
 */
package com.zk.organ;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.zk.organ.http.ElnImageDownloaderFetcher;
import com.zk.organ.http.RequestApi;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.push.PushMessage;
import com.zk.organ.push.PushRegister;
import com.zk.organ.push.PushUHandler;
import com.zk.organ.ui.activity.FinishActivityManager;
import com.zk.organ.video.videoeditor.utils.ModelFlv;

import java.util.List;

public class ZkApplication extends Application {

    /**
     * 第三方APP的APPID弄
     */
    private String mWXAppId;
    /**
     * These keys are filled from string resources in onCreate, and initUM and the TXUGCBase
     * licence call read them, so they hold values only after those getString calls.
     */
    private String mWXAppSecret;
    private String mWBAppId;
    private String mWBAppSecret;
    private String mQQAppId;
    private String mQQAppSecret;
    private String mUmPushSecret;
    private String mUmAppKey;
    private String ugcKey;
    private String ugcLicenceUrl;

    private FinishActivityManager managerActivity;


    /**
     * Order matters: the key fields are loaded before setLicence and initUM read them, and
     * RequestApi gets the context before any request, since BaseClient reads the stored session_id
     * through it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();


        //设置是否已控制台的方式输出sdk 日志
        TXLiveBase.setConsoleEnabled(true);
        //设置sdk 输出日志级别,详见 LOG_LEVEL 定义
        TXLiveBase.setLogLevel(1);
        //设置唯一标识 输出log 日志。
        TXLiveBase.setAppID(QFileCloud.getAppId());


        // 设置空的 VmPolicy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy comes from a fresh builder, so the installed VmPolicy replaces the default
        // one with no detections enabled.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        mWXAppId = getString(R.string.wx_app_id);
        mWXAppSecret = getString(R.string.wx_app_Secret);
        mWBAppId = getString(R.string.wb_app_id);
        mWBAppSecret = getString(R.string.wb_app_Secret);
        mQQAppId = getString(R.string.qq_app_id);
        mQQAppSecret = getString(R.string.qq_app_Secret);
        mUmPushSecret = getString(R.string.um_push_secret);
        mUmAppKey = getString(R.string.um_push_AppKey);
        ugcKey = getString(R.string.ugcKey);
        ugcLicenceUrl = getString(R.string.ugcLicenceUrl);
        // TencentLive设置Licence
        TXUGCBase.getInstance().setLicence(this, ugcLicenceUrl, ugcKey);

        // Must run after the key fields above are loaded, because it passes them to PlatformConfig
        // and UMConfigure.
        initUM();


        managerActivity = FinishActivityManager.getManager();

        //配置设置http加载图片
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new ElnImageDownloaderFetcher())
                .build());

        //请求url前缀
        RequestApi.getInstance().setContext(this);
        ModelFlv.setContext(this);
    }

    private void initUM() {
        PlatformConfig.setWeixin(mWXAppId, mWXAppSecret);
        PlatformConfig.setQQZone(mQQAppId, mQQAppSecret);
        PlatformConfig.setSinaWeibo(mWBAppId, mWBAppSecret, "http://open.weibo.com/apps/YOUR_WEIBO_APP_ID/privilege/oauth");
        UMConfigure.setLogEnabled(true);
        // Share platform keys are registered before UMConfigure.init, and the push agent below is
        // set up after it.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, mUmPushSecret);

        // Incoming messages go to PushMessage, notification taps go to PushUHandler, and the
        // registration result goes to PushRegister; register is called last, after both handlers
        // are attached.
        PushAgent mPushAgent = PushAgent.getInstance(this);

        PushMessage messageHandler = new PushMessage(this);
        mPushAgent.setMessageHandler(messageHandler);

        PushUHandler pushUHandler = new PushUHandler();
        mPushAgent.setNotificationClickHandler(pushUHandler);

        PushRegister pushRegister = new PushRegister(this);
        mPushAgent.register(pushRegister);


    }

    /**
     * activity 加入到管理类中
     *
     * @param activity
     */
    public void addActivity_(Activity activity) {
        // managerActivity is assigned in onCreate, so each of these forwarding methods depends on
        // onCreate having run, which Android does before any activity is created.
        managerActivity.addActivity(activity);
    }

    /**
     * 移除单个activity
     *
     * @param activity
     */
    public void removeActivity_(Activity activity) {
        managerActivity.finishActivity(activity);
    }

    /**
     * 移除全部activity
     */
    public void removeALLActivity_() {
        managerActivity.finishAllActivity();
    }

    /**
     * 根据指定的Clazz移除activity
     */

    public void removeClassActivity_(Class<?> cls) {
        managerActivity.finishActivity(cls);
    }

    /**
     * 移除列表中的activity
     */

    public void removeListActivity_(List<Activity> list) {
        managerActivity.finishListActivity(list);
    }


}
