package com.zk.organ.organ;

import com.zk.organ.Screens;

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
}
