/*
 * Builds the chat input bar from one layout and sends every user action to a single listener; each
 * call checks that the listener is not null. A voice toggle swaps the text field and the talk
 * button, and the function grid and phrase list are kept mutually exclusive because each one hides
 * both before opening. Recording is a handshake: pressing the talk button asks the listener for
 * audio, the owner calls audioRecordReday once recording has begun, and the release then reports a
 * duration, or 0 to discard. Function entries are copied into an internal list that backs both the
 * grid adapter and the click lookup.
 */
package com.wellebex.ui.chatwidget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;
import com.wellebex.ui.chatwidget.listener.OnChatOperationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Input bar of a chat: a text field with a send button, a hold-to-talk button (switched with the
 * voice button), a function panel ("+") and a common-phrase panel. Everything the user does goes
 * to the {@link OnChatOperationListener}.
 */
public class ChatInputWidget extends LinearLayout {

    /** Recordings shorter than this are discarded. */
    private static final long MIN_AUDIO_MS = 1000L;

    private final EditText inputText;
    private final Button voiceButton;
    private final Button talkButton;
    private final GridView functionPanel;
    private final ListView phrasePanel;
    /**
     * Backs both the grid adapter and the position lookup on click; setFunctionData refills it in
     * place so the two stay in step.
     */
    private final List<ChatFunctionRes> functions = new ArrayList<>();
    private OnChatOperationListener listener;
    /**
     * True only between audioRecordReday and the next release or cancel; a release while it is
     * false reports nothing.
     */
    private boolean recording;
    /**
     * Uptime in ms at which recording counts as started, set back by the owner's elapsed time.
     */
    private long recordStart;

    public ChatInputWidget(Context context) {
        this(context, null);
    }

    public ChatInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated into this widget and attached, so the findViewById calls below reach the
        // layout's views.
        LayoutInflater.from(context).inflate(R.layout.ui_chat_input_widget, this, true);
        inputText = (EditText) findViewById(R.id.uiChatEtInput);
        voiceButton = (Button) findViewById(R.id.uiChatBtnVoice);
        talkButton = (Button) findViewById(R.id.uiChatBtnTalk);
        functionPanel = (GridView) findViewById(R.id.uiChatGridFunction);
        phrasePanel = (ListView) findViewById(R.id.uiChatListPhrase);

        findViewById(R.id.uiChatBtnSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent even when blank, leaving the decision to the listener; the
                // field is cleared only when it has non-space content, so a blank draft stays.
                String content = inputText.getText().toString();
                if (listener != null) {
                    listener.onChatSendMessage(content);
                }
                if (content.trim().length() > 0) {
                    inputText.setText("");
                }
            }
        });
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toTalk is true when the talk button is hidden, so the tap switches to voice: the
                // text field goes, the talk button shows and the label offers the keyboard; the
                // next tap reverses this.
                boolean toTalk = talkButton.getVisibility() != VISIBLE;
                talkButton.setVisibility(toTalk ? VISIBLE : GONE);
                inputText.setVisibility(toTalk ? GONE : VISIBLE);
                voiceButton.setText(toTalk ? R.string.ui_chat_keyboard : R.string.ui_chat_voice);
                hideChatInputMore();
                hideKeyboard();
            }
        });
        findViewById(R.id.uiChatBtnMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before hideChatInputMore, which hides the grid; a tap while the grid is
                // open closes it, otherwise it opens with the phrase list closed.
                boolean show = functionPanel.getVisibility() != VISIBLE;
                hideChatInputMore();
                functionPanel.setVisibility(show ? VISIBLE : GONE);
                hideKeyboard();
            }
        });
        talkButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press resets the flag; it turns true only when the owner calls
                        // audioRecordReday, so if the owner never starts recording, the release is
                        // ignored.
                        recording = false;
                        if (listener != null) {
                            listener.onChatRequestAudio();
                        }
                        // Consuming the down event is what makes the following up and cancel
                        // events reach this listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (recording) {
                            recording = false;
                            talkButton.setText(R.string.ui_chat_talk_press);
                            // For example, audioRecordReday(200) at uptime 10000 sets recordStart
                            // to 9800, and a release at 10700 gives 900 ms, under MIN_AUDIO_MS, so
                            // 0 is reported.
                            long duration = SystemClock.uptimeMillis() - recordStart;
                            // Let go above the button (slid away) or too short: discarded.
                            boolean keep = event.getAction() == MotionEvent.ACTION_UP
                                    && event.getY() >= 0 && duration >= MIN_AUDIO_MS;
                            if (listener != null) {
                                // 0 means discard; any other value is the kept length in ms.
                                listener.onChatAudioEnd(keep ? duration : 0L);
                            }
                        }
                        return true;
                    // Moves are consumed too; sliding away is judged only at release, from the y
                    // position.
                    default:
                        return true;
                }
            }
        });
        functionPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The click position indexes functions directly, which matches the adapter's
                    // item order.
                    listener.onChatFunctionSelect(view, functions.get(position));
                }
            }
        });
        phrasePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phrase fills the field with the cursor at its end, the panels close, and the
                // phrase is reported with true.
                String phrase = String.valueOf(parent.getItemAtPosition(position));
                inputText.setText(phrase);
                inputText.setSelection(phrase.length());
                hideChatInputMore();
                if (listener != null) {
                    listener.onChatPhraseSelect(true, phrase);
                }
            }
        });
    }

    public void setOnOperationListener(OnChatOperationListener listener) {
        this.listener = listener;
    }

    /** The entries of the "+" panel. */
    public void setFunctionData(final Context context, List<ChatFunctionRes> data) {
        // Cleared and refilled rather than replaced, so the click listener's reference stays
        // current; null data leaves an empty grid.
        functions.clear();
        if (data != null) {
            functions.addAll(data);
        }
        functionPanel.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return functions.size();
            }

            @Override
            public Object getItem(int position) {
                return functions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when there is one, otherwise creates one with the
                // given context.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                ChatFunctionRes fun = functions.get(position);
                view.setText(fun.getFunName());
                view.setGravity(android.view.Gravity.CENTER);
                view.setPadding(0, 16, 0, 16);
                // The icon is looked up at runtime as a drawable name; a null name, or a name
                // getIdentifier cannot find (it returns 0), shows no icon.
                int icon = fun.getFunIcon() == null ? 0
                        : context.getResources().getIdentifier(fun.getFunIcon(), "drawable", context.getPackageName());
                // 0 on the other three sides means no drawable there.
                view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                return view;
            }
        });
    }

    /** The common phrases listed by {@link #getPhraseRequest()}. */
    public void setPhraseData(List<String> phrases) {
        // A null list shows an empty panel.
        phrasePanel.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                phrases == null ? new ArrayList<String>() : phrases));
    }

    /** Opens the common-phrase panel. */
    public void getPhraseRequest() {
        // Same order as the "+" button: hide both panels, show this one, then hide the keyboard.
        hideChatInputMore();
        phrasePanel.setVisibility(VISIBLE);
        hideKeyboard();
    }

    /** The owner has started recording: the talk button now records until it is let go. */
    public void audioRecordReday(int elapsedMs) {
        recording = true;
        // Setting the start back by elapsedMs counts the time that passed before the owner called
        // this.
        recordStart = SystemClock.uptimeMillis() - elapsedMs;
        talkButton.setText(R.string.ui_chat_talk_release);
    }

    /** Whether a panel of the widget is open. */
    public boolean isChatInputWidgetUsing() {
        // True if either panel is visible; text or voice mode does not count.
        return functionPanel.getVisibility() == VISIBLE || phrasePanel.getVisibility() == VISIBLE;
    }

    /**
     * Every panel opener calls this first, which keeps at most one panel open.
     */
    public void hideChatInputMore() {
        functionPanel.setVisibility(GONE);
        phrasePanel.setVisibility(GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard of this widget's window, whichever view in it has focus.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
