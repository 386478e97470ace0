/*
 * Tests the invitation link the share screen sends, for both share types, and the screen's refusal
 * without a session. The matching button is clicked again on every poll until a chooser is
 * started, because the buttons act only after the doctor's phone has loaded. The last line of the
 * shared text is URL-decoded and checked for the invitation prefix, the phone, and a user type
 * that follows the type extra.
 */
package com.brirario.doctor.activities.mine;

import android.content.Intent;
import android.net.Uri;

import com.brirario.doctor.R;
import com.brirario.doctor.WithServer;
import com.brirario.doctor.util.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends WithServer {

    @Test
    public void invitationLinkCarriesTheDoctorsPhone() throws Exception {
        login(PHONE, PASSWORD);
        // Type 1 clicks ib_haoyou and expects userTypes member. Type 0 clicks ib_pengyouquan and
        // expects doctor.
        for (final int type : new int[]{1, 0}) {
            final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", type)).setup().get();
            // the buttons do nothing until the phone has come
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    share.findViewById(type == 1 ? R.id.ib_haoyou : R.id.ib_pengyouquan).performClick();
                    return shadowOf(share).peekNextStartedActivity() != null;
                }
            });
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // The link is whatever follows the last newline. If there is no newline, lastIndexOf
            // gives -1 and the whole text is taken.
            String link = Uri.decode(text.substring(text.lastIndexOf('\n') + 1));
            assertTrue(link, link.startsWith(UrlConfig.cdnUrl + "shop/invitation/invitation.jhtml?file={"));
            assertTrue(link, link.contains("\"phone\":\"" + PHONE + "\""));
            assertTrue(link, link.contains("\"userTypes\":\"" + (type == 1 ? "member" : "doctor") + "\""));
        }
    }

    @Test
    public void withoutSessionTheScreenCloses() throws Exception {
        // Nothing logs in here, so no session exists and the screen shows its toast and finishes.
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitForToast("请先登录");
        assertTrue(share.isFinishing());
    }
}
