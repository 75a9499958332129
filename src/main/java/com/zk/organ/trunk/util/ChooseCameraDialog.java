/*
 * Builds a titleless dialog from one inflated layout and exposes its three option views so the
 * caller can attach click handlers. The third option and its companion view are shown or hidden
 * together through the two visibility methods.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zk.organ.trunk.R;

public class ChooseCameraDialog extends Dialog {

    private TextView tv_camera;
    private TextView tv_camera_from_phone;
    private TextView tv_camera_from_shoot;
    private View viewShoot;

    public ChooseCameraDialog(@NonNull Context context) {
        super(context, R.style.customdialog);
        // requestWindowFeature must run before setContentView, or the window throws because its
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent, so its root layout params are not applied until
        // setContentView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_camera, null);
        tv_camera = (TextView) view.findViewById(R.id.dialog_camera);
        tv_camera_from_phone = (TextView) view.findViewById(R.id.dialog_camera_from_phone);
        tv_camera_from_shoot = (TextView) view.findViewById(R.id.dialog_shoot);
        viewShoot = view.findViewById(R.id.shoot_view);
        setContentView(view);
    }

    public void setVisibilityShoot(){
        viewShoot.setVisibility(View.VISIBLE);
        tv_camera_from_shoot.setVisibility(View.VISIBLE);
    }

    /**
     * GONE takes both views out of the layout, so the dialog shrinks rather than leaving a blank
     * gap.
     */
    public void setHintShoot(){
        viewShoot.setVisibility(View.GONE);
        tv_camera_from_shoot.setVisibility(View.GONE);
    }

    /**
     * The dialog wires no listeners to these views and does not close itself, so the caller must
     * handle clicks and dismissal.
     */
    public View getTvCamera(){
        return tv_camera;
    }

    public View getTvCameraFromPhone(){
        return tv_camera_from_phone;
    }

    public View getTvShoot(){
        return tv_camera_from_shoot;
    }
}
