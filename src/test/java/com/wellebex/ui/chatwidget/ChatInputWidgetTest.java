/*
 * Tests ChatInputWidget inside a bare Activity. A listener records each callback as a short string
 * in calls, so each test asserts the exact sequence. A request for audio is answered within the
 * same callback by calling audioRecordReday(0). The static talk helper simulates a hold: a down
 * event, the main looper advanced by the hold time, then an up event at a chosen y.
 */
package com.wellebex.ui.chatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;
import com.wellebex.ui.chatwidget.listener.OnChatOperationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatInputWidgetTest {

    private ChatInputWidget widget;
    /**
     * Callback log; JUnit makes a new test instance, and so a new list, for each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        widget = new ChatInputWidget(activity);
        activity.setContentView(widget);
        widget.setOnOperationListener(new OnChatOperationListener() {
            @Override
            public void onChatSendMessage(String content) {
                calls.add("send " + content);
            }

            @Override
            public void onChatAudioEnd(long duration) {
                // Durations of one second or more are logged as kept so that exact timing does not
                // matter; shorter ones are logged as a number, such as 0.
                calls.add("audio " + (duration >= 1000 ? "kept" : String.valueOf(duration)));
            }

            @Override
            public void onChatPhraseSelect(boolean success, String phrase) {
                calls.add("phrase " + phrase);
            }

            @Override
            public void onChatRequestAudio() {
                calls.add("request");
                widget.audioRecordReday(0);
            }

            @Override
            public void onChatFunctionSelect(View view, ChatFunctionRes funRes) {
                calls.add("fun " + funRes.getFunId());
            }
        });
    }

    private void talk(float upY, long heldMs) {
        talk(widget, upY, heldMs);
    }

    /** Holds the widget's talk button for heldMs and lets go at upY (above the button cancels). */
    public static void talk(View widget, float upY, long heldMs) {
        View talk = widget.findViewById(R.id.uiChatBtnTalk);
        // Event times come from SystemClock.uptimeMillis, which idling the looper advances, so the
        // up event comes heldMs after the down event.
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(heldMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        t = SystemClock.uptimeMillis();
        // x stays at 10, so only upY decides whether the finger slid off; a negative value lies
        // above the button.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, upY, 0));
    }

    @Test
    public void recordingsThatAreShortOrSlidAwayAreDiscarded() {
        // Each hold first requests audio. A 1.5 s hold released in place is kept, while a 0.3 s
        // hold and a 1.5 s hold released 50 px above are both reported as 0.
        talk(10, 1500);
        talk(10, 300);
        talk(-50, 1500);
        assertEquals("[request, audio kept, request, audio 0, request, audio 0]", calls.toString());
    }

    @Test
    public void sendFunctionAndPhrase() {
        EditText input = (EditText) widget.findViewById(R.id.uiChatEtInput);
        input.setText("hi");
        // Send reports the text and then empties the input.
        widget.findViewById(R.id.uiChatBtnSend).performClick();
        assertEquals("", input.getText().toString());

        ChatFunctionRes fun = new ChatFunctionRes();
        fun.setFunId(3);
        fun.setFunName("words");
        widget.setFunctionData(widget.getContext(), Arrays.asList(fun));
        widget.setPhraseData(Arrays.asList("hello doctor"));
        // The more button opens the panel, so the widget reports itself in use; picking a phrase
        // closes it and puts the phrase in the input.
        widget.findViewById(R.id.uiChatBtnMore).performClick();
        assertTrue(widget.isChatInputWidgetUsing());
        widget.getPhraseRequest();
        ListView phrases = (ListView) widget.findViewById(R.id.uiChatListPhrase);
        phrases.performItemClick(null, 0, 0);
        assertFalse(widget.isChatInputWidgetUsing());
        assertEquals("hello doctor", input.getText().toString());
        // Only the send and phrase callbacks fired; setting and opening functions produced no
        // entry.
        assertEquals("[send hi, phrase hello doctor]", calls.toString());
    }
}
