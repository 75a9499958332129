/*
 * Shows the signed-in user's membership level: name, avatar, level badge, spendable points, a bar
 * of total over maximum points and a grade image sized to the screen width. onCreate binds views
 * and asks UserDataSource for the data of the user id stored under "UserID". The answer arrives
 * through onIntegralInfoSuccess or onIntegralInfoError, which reach this activity because it
 * registers itself as the result callback before the request. Tapping the points number opens
 * ScoreInfoActivity with the loaded entity, and the back frame closes the screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 会员等级
 */
public class VipLevelActivity extends BaseActivity implements View.OnTouchListener, ResultInterface.IntegralInfoPresent {
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.timeline)
    SeekBar timeline;
    @BindView(R.id.tv_name_user)
    TextView tvName;
    @BindView(R.id.sdv_level)
    SimpleDraweeView sdvLevel;
    @BindView(R.id.sdv_grade)
    SimpleDraweeView sdvGrade;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    private UserDataSource userDataSource;
    /**
     * Null until a successful response arrives; the points click checks it so nothing opens before
     * then.
     */
    private IntegralUserEntity integralUserEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_level_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        userDataSource = UserDataSource.getInstance();
        loadIntegralInfo();
    }

    public void loadIntegralInfo() {
        String UserID = SPUtils.getSp(this, "UserID");
        // Registered before the request so the result has a receiver.
        userDataSource.setIntegralInfoResult(this);
        userDataSource.getIntegralInfo(UserID);
    }


    public Bitmap scaleImage() {
        // Same target width as adjustSdv: screen width minus the d_22 margin.
        int w = BitmapUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.d_22);
        Bitmap bitmap = BitmapUtils.scaleImg(this, R.mipmap.rank_rule, w, 0);

        return bitmap;
    }


    @OnClick({R.id.tv_number, R.id.frame_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_number:
                // Ignores taps that come before the data has loaded.
                if(integralUserEntity==null){
                    return;
                }
                Intent intent= new Intent(this, ScoreInfoActivity.class).putExtra("Entity",integralUserEntity);
                startActivity(intent);

                break;
        }
    }


    private void initLevelInfo(IntegralUserEntity integral) {
        titleInfo.setText(R.string.integral_level_title);
        // Image fields from the server are paths relative to this base and are joined to it by
        // plain string concatenation.
        String uri = "https://cdn.example/";
        tvName.setText(integral.getName());
        sdvLevel.setImageURI(Uri.parse(uri + integral.getUrl()));
        sdvHead.setImageURI(Uri.parse(uri + integral.getHeadImg()));
        tvNumber.setText(String.valueOf(integral.getAvailable()));
        tvLevel.setText(integral.getTips());
        String format = String.format(getResources().getString(R.string.integral_number_math), integral.getTotal(), integral.getMaxIntegral());
        tvIntegral.setText(format);
        //计算进度
        float percent = (float) ((integral.getTotal() * 100.0) / integral.getMaxIntegral());
        // Rounding mode 0 is BigDecimal.ROUND_UP, which rounds away from zero, so 45.2 becomes 46.
        int roundedPercent = new BigDecimal(percent).setScale(0, 0).intValue();
        // The touch listener consumes every event (see onTouch), so the bar only displays progress
        // and cannot be dragged.
        timeline.setOnTouchListener(this);
        timeline.setProgress(roundedPercent);
        String gradeUrl = integral.getIntegralGradePic();
        // Passing the view's current controller as the old one lets Fresco reuse it instead of
        // building a fresh one.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(sdvGrade.getController());
        ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // The view is resized only once the final image has arrived, because only then is
                // its real pixel size known.
                adjustSdv(sdvGrade, imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        };
        AbstractDraweeController gradeController = controller.setControllerListener(controllerListener).setUri(Uri.parse(uri + gradeUrl)).build();
        sdvGrade.setController(gradeController);

    }

    private void adjustSdv(SimpleDraweeView simpleDraweeView, int width, int height) {
        int w = BitmapUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.d_22);
        // Height keeps the image's aspect ratio at the target width: a 600 by 300 image with w of
        // 1000 gets height 500.
        int h = (int) (height / ((float) width) * w);
        // The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        simpleDraweeView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes the event before the SeekBar's own touch handling runs.
        return true;
    }

    @Override
    public void onIntegralInfoSuccess(IntegralUserEntity intergralModelDatail) {
        // A null result is dropped, leaving the screen and the stored entity unchanged.
        if(intergralModelDatail!=null){
            integralUserEntity=intergralModelDatail;
            initLevelInfo(integralUserEntity);
        }

    }

    @Override
    public void onIntegralInfoError(Throwable throwable) {
        // Only TException messages are shown; other errors pass silently.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }
}
