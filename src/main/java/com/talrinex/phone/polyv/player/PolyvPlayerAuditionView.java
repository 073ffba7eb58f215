package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layer for an audition prompt (a question of type 1): pauses the lesson like a question.
 */
public class PolyvPlayerAuditionView extends PolyvPlayerQuestionView {

    public PolyvPlayerAuditionView(Context context) {
        this(context, null);
    }

    public PolyvPlayerAuditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessage.setText("语音提问");
    }
}
