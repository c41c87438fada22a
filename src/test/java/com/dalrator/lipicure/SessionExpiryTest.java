package com.dalrator.lipicure;

import android.content.Intent;

import com.dalrator.lipicure.httprequest.GetDataAsyncTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SessionExpiryTest extends JobTestBase {

    @Test
    public void replyWithCode2OpensLogin() {
        new GetDataAsyncTask("articleList", "com.lipicure.test").execute("1");
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
