/*
 * One StandInBackend serves the whole class: it starts before the first test and stops after the
 * last. open builds BarrageSendActivity from the intent the player sends for talk 101 at 12000 ms.
 * The first test types text, picks the second colour and sends, then checks the result intent and
 * lists comments through BarrageProxyPresenter to find the text at its time and colour. Another
 * checks that blank text leaves the send button disabled. The last builds WXEntryActivity from a
 * share response plus message extras and checks that it finishes at once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.DanmuRequestCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BarrageSendActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import digixtalk.backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bullet comment screen the player opens: a sent comment comes back to the player and is
 * stored, so the list of the talk's comments at that time shows it. And the WeChat entry screen,
 * which takes WeChat's reply to a share and closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendAndReplyScreensTest {
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, so every test talks to the same backend state.
        backend = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The intent the video player sends, at 12 s into talk 101. */
    private static BarrageSendActivity open() {
        // Id 101 and media type 1 match the content id and type of the listing request below.
        MediaPlayInfo info = new MediaPlayInfo();
        info.setId(101);
        info.setMediaType(1);
        info.setStartPositionMs(12000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarrageSendActivity.class)
            .putExtra("data", info)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(BarrageSendActivity.class, intent).setup().get();
    }


    @Test
    public void aSentCommentIsStoredAndListedAtItsTimeInItsColour() {
        BarrageSendActivity activity = open();
        ((EditText) activity.findViewById(R.id.barrage_send_edit_text)).setText("Great talk");
        // The colour picker's second colour, yellow.
        activity.findViewById(R.id.barrage_color_change_btn).performClick();
        // Index 1 is the second row, since rows count from zero.
        row(activity.findViewById(R.id.barrage_content_send_color_recycler_view), 1).performClick();
        activity.findViewById(R.id.barrage_content_send_btn).performClick();

        // Waits for the screen to finish, which follows the send.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the sent comment as a Parcelable under "data".
        Danmu sent = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("Great talk", sent.getDanmu());

        BarrageReqEntity request = new BarrageReqEntity();
        request.setContentId(101);
        request.setType(1);
        // The listing starts at 10000 ms, 2000 ms before the 12000 ms position the comment was
        // sent at.
        request.setOffset(10000);
        List<Danmu> listed = new ArrayList<>();
        boolean[] answered = new boolean[1];
        // Both callbacks set answered so the await ends on failure too; a failure leaves listed
        // empty and the check below fails.
        new BarrageProxyPresenter().loadBarrage(request, new DanmuRequestCallback() {
            @Override
            public void onBarrageFailed(BarrageReqEntity e, int code, String message) {
                answered[0] = true;
            }

            @Override
            public void onBarrageLoaded(BarrageReqEntity e, DanmuRspEntity danmu) {
                listed.addAll(danmu.getVidoBarrageList());
                answered[0] = true;
            }
        });
        await(() -> answered[0]);
        // The comment must come back with the player's 12000 ms position and the picked colour's
        // value.
        assertTrue(listed.stream().anyMatch(d -> "Great talk".equals(d.getDanmu()) && d.getOffset() == 12000
                && "#F5E56E".equals(d.getBarrageColor())));
    }

    @Test
    public void blankTextCannotBeSent() {
        BarrageSendActivity activity = open();
        ((EditText) activity.findViewById(R.id.barrage_send_edit_text)).setText("   ");
        // Three spaces count as blank, so the send button must stay disabled.
        assertFalse(activity.findViewById(R.id.barrage_content_send_btn).isEnabled());
    }

    @Test
    public void weChatReplyToAShareClosesTheEntry() {
        // The reply as WeChat sends it: the response with WeChat's token and checksum.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        Bundle extras = new Bundle();
        // Writes the response's fields into the Bundle so they travel as intent extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
            .putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"));

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        // The entry screen must finish during setup without any further input.
        assertTrue(activity.isFinishing());
    }
}
