package com.zk.organ.post;

import android.content.Intent;

import com.zk.organ.Screens;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.util.RequestBuilder;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the post-area tests: the parent 13800000001 (u1) logged in; posts published, rows stored. */
@RunWith(RobolectricTestRunner.class)
public abstract class PostScreens extends Screens {

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Whether the table holds a row with both values. */
    boolean stored(String table, String k1, String v1, String k2, String v2) {
        return !rows(table, o -> v1.equals(s(o, k1)) && v2.equals(s(o, k2))).isEmpty();
    }

    /** Publishes a text post as u1, as an earlier run of the app did. */
    static void publish(String content, String classify, String topic) {
        RequestApi.getInstance().requestKey("share/save", RequestBuilder.newBuilder().content(content)
                .classify(classify).classifyTwo(topic).status("Y").build(), Object.class).toBlocking().single();
    }
}
