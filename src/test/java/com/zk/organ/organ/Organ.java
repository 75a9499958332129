package com.zk.organ.organ;

import android.app.Activity;
import android.content.Intent;

import com.zk.organ.R;
import com.zk.organ.Screens;
import com.zk.organ.ui.activity.CompanyFullNameInfoActivity;

/** The organisation tests start with nothing saved (each saves its state). */
abstract class Organ extends Screens {

    @Override
    protected String savedState() {
        return "first";
    }

    /** Waits for the app's CustomDialog, returns its content and closes it, as its button would. */
    static String closeDialog() throws Exception {
        String text = dialogText();
        dialog().dismiss();
        return text;
    }

    /** Taps the full-name field, types the name on its own screen and hands it back, as a user would. */
    static void pickFullName(Activity caller, int field, String name) throws Exception {
        click(caller, field);
        Intent started = next(caller, CompanyFullNameInfoActivity.class);
        Activity full = open(CompanyFullNameInfoActivity.class, started);
        type(full, R.id.edit_full_company_name, name);
        click(full, R.id.tv_full_name_sure);
        answer(caller, started, full);
    }
}
